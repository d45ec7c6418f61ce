package com.weltarix.processor;

/**
 * Extends LibraryLoader so that its static block loads the native libraries before either native
 * method here is bound.
 */
public class ChipsetConfig extends LibraryLoader {

    /**
     * Initialize the device authorization module and complete the parameter configuration during authorization
     *
     * @param licensePath The full path to the authorization file
     * @param errCode     Error code passed to the authorization module
     * @return Initialize the result
     */
    public static native boolean LicenseParamInit(String licensePath, int errCode);

    /**
     * Gets some information identifier (crypecode) after encryption
     *
     * @param checkCode The certification code
     * @return Returns true for success, false for failure
     */
    public static native boolean SendTest(byte[] checkCode);

}

/*
 * Shared request constants, including the 100000 ms timeout ByteArrayRequest uses, plus a mutable
 * static byte cache.
 */
package com.jl.request;

public class RequestConfig {
    public static final String TAG = "volley";
    public static final int PAGESIZE = 30;		//请求页面数量
    public static final int TIMEOUT = 100000;  //超时时间
    public static final int CURRENT_STAFF_VALIDATE_CODE = 9876;

    public static byte[] cache = null; 
}

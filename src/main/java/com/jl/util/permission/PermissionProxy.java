/*
 * Callback contract through which a permission request reports one granted-or-denied outcome for
 * each request code.
 */
package com.jl.util.permission;

/**
 * Receives the outcome of an MPermissions request: sign 65535 granted, 65536 denied; requestCode
 * 255 location, 256 camera, 257 storage, 258 phone state.
 */
public interface PermissionProxy {
	void OnPermissionProxyResult(int sign, int requestCode);
}

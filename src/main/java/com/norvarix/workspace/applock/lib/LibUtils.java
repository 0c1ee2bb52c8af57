/*
 * Loads the tigerJni native library when the class initializes and exposes three of its
 * string-returning native functions through public static wrappers.
 */
package com.norvarix.workspace.applock.lib;

public class LibUtils {
	public static String getAppLock(){
		return applock();
	}
	public static String findApp(){
		return getLockApp();
	}
	public static String getApp(){
		return addApp();
	}

	static {
		System.loadLibrary("tigerJni");
	}
	static native String applock();
	static native String getLockApp();
	static native String addApp();

}

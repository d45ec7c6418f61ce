/*
 * Holds one login-success flag in a static field, loaded from private SharedPreferences when the
 * class initializes and defaulting to true; setIsLoginSuccess updates the field and commits the
 * value synchronously.
 */
package cn.valrevan.base.abs.obj;

import android.content.Context;
import android.content.SharedPreferences;

import com.jl.application.AndroidApplication;

public class ForceLoginAgent {

	private ForceLoginAgent(){

	}

	private final static String FLA = "fla";
	private final static String ISLS = "isls";

	private static SharedPreferences sp = AndroidApplication.getInstance().getSharedPreferences(FLA, Context.MODE_PRIVATE);

	private static boolean isLoginSuccess = sp.getBoolean(ISLS, true);

	public static boolean getIsLoginSuccess(){
		return isLoginSuccess;
	}

	public static void setIsLoginSuccess(boolean isLoginSuc){
		isLoginSuccess = isLoginSuc;
		sp.edit().putBoolean(ISLS, isLoginSuc).commit();
	}

}

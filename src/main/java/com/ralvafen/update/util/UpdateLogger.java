/*
 * Debug logging gate: both methods turn a null message into "exception" and write only while the
 * static enabled flag is true, to logcat or to a log file.
 */
package com.ralvafen.update.util;

import android.content.Context;
import android.util.Log;

public class UpdateLogger {
	
	private static boolean enabled = false;
	
	
	public static void log(String msg){
		if(msg==null)
			msg="exception";
		if(enabled)
			Log.d("UpdateLogger", msg);
	}

	/**
	 *  记录报错/异常等信息到log文件
	 * @param context
	 * @param msg
	 */
	public static void logToFile(Context context,String msg){
		if(msg==null)
			msg="exception";
		if(enabled)
			UpdateUtils.writeLogFile(context,msg);
	}


}

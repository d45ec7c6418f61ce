/*
 * Static helpers for the updater. They locate and create an update folder on external storage or
 * in the app cache, check a downloaded apk against its expected MD5, read the app's version code
 * and icon, and append log entries. getApkFile and writeLogFile both reach the folder through
 * getStorageDirPath. No state is shared between calls.
 */
package com.ralvafen.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Date;

/**
 *	功能：一些通用接口
 *	
 */
public class UpdateUtils {
	
	
	/**
	 * 功能：获取文件的MD5码
	 * @param file
	 * @return
	 */
	public static String getFileMd5 (File file){  
		// Reads in 1024-byte chunks, so a large apk is never held in memory whole.
		int bufferSize = 1024;  
		byte[] buffer = new byte[bufferSize];  
		MessageDigest messagedigest = null; 
		try {  
		    // A directory or missing path returns an empty string, while a read or digest failure
		    // returns null. equalsIgnoreCase in getApkFile is false for both.
		    if(file.isFile()){
		    	messagedigest = MessageDigest.getInstance("MD5");  
		    }else{
		    	return "";
		    }
	        FileInputStream fis = new FileInputStream(file);  
	        int readCount;  
	        while((readCount = fis.read(buffer,0,bufferSize))!=-1){
	        	messagedigest.update(buffer,0,readCount);  
	        }
	        fis.close();
		} catch (Exception e) {  
			e.printStackTrace();
		   return null;
		}  
		// BigInteger(1, …) treats the digest as positive, and %1$032x left-pads the hex to 32
		// digits, so a digest starting with a zero byte still gives a full 32-character string.
		return String.format("%1$032x", new BigInteger(1,messagedigest.digest()));  
	}
	
	/**
	 * 功能：根据MD5码，判断apk文件是否已经下载
	 * @param context
	 * @param new_md5
	 * @return
	 */
	public static File getApkFile(Context context,String new_md5) {
		// The expected md5 is also the file name, so a file counts as downloaded only when a file
		// with that name exists and its computed digest matches new_md5, ignoring case.
		String fileName = new_md5+".apk";
		try{
			File updateDir=getUpdateDir(context);
			File file=new File(updateDir.getAbsolutePath(),fileName);
			if (file.exists()&&new_md5.equalsIgnoreCase(getFileMd5(file)))
				return file;
			else
				return null;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 获取更新目录，如果不存在则创建
	 * @param context
	 * @return
	 */
	public static File getUpdateDir(Context context){
		// The folder is created as a side effect of getStorageDirPath.
		return new File(getStorageDirPath(context,"ebao_update"));
	}
	
	/**
	 * 获取外置存储卡路径，如果不存在则创建
	 *
	 * @param context
	 * @return
	 */
	public static File getExternalStorageDir(Context context) {
		File result=new File(Environment.getExternalStorageDirectory().getPath());
		if (!result.exists()) {
			result.mkdirs();  
		}
		return result;
	}
	
	/**
	 * 判断SD卡是否可用，不可用则宝存到内存
	 * @param context
	 * @return
	 */
	public static String getStorageDirPath(Context context,String subTitle) {
		// 判断SD卡是否可用，不可用则宝存到内存
		boolean useExternal = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())
				|| !isStorageRemovable();
		// External storage is used when it is mounted or when it is not removable; otherwise files
		// go to the app cache dir under the same subfolder name.
		File cacheDir;
		if (useExternal) {
			cacheDir = getExternalStorageDir(context);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} else {
			cacheDir = context.getCacheDir();
		}
		File subDirFile=new File(cacheDir.getPath() + File.separator + subTitle);
		if(!subDirFile.exists()){
			subDirFile.mkdirs();
		}
		return subDirFile.getAbsolutePath();
	}
	
	/**
	 * 判断该存储卡是否可以移走
	 * 
	 * @return
	 */
	public static boolean isStorageRemovable() {
		if (isGingerbreadOrLater()) {
			return Environment.isExternalStorageRemovable();
		}
		// Below API 9 the removable check is unavailable, so storage is treated as removable and
		// only the mounted state decides in getStorageDirPath.
		return true;
	}

	/**
	 * 判断手机版本是否支持2.3及以后版本
	 * 
	 * @return true 是2.3或以后版本 false 是2.3一下的版
	 */
	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= 9 ? true : false;
	}
	
	/**
	 * 获取程序版本信息
	 * 
	 * @return
	 */
	public static int getVersionCode(Context mContext) {
		// Stays 0 when the context is null or the package lookup fails.
		int version = 0;
		if (mContext != null) {
			PackageManager packageManager = mContext
					.getApplicationContext().getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(
						mContext.getPackageName(), 0);
				version = packageInfo.versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return version;
	}
	
	/**
	 * 获取app图标
	 * 
	 * @return
	 */
	public static Drawable getAppIcon(Context mContext) {
		if (mContext != null) {
			PackageManager packageManager = mContext.getApplicationContext()
					.getPackageManager();
			try {
				return packageManager.getApplicationIcon(mContext
						.getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static void  writeLogFile(Context context,String msg){
		// Appends to _logic_log in the update folder. Each entry is a local timestamp line, the
		// message, then a blank line.
		File file=new File(getStorageDirPath(context,"ebao_update"),"_logic_log");
		FileOutputStream os=null;
		try {
			os=new FileOutputStream(file,true);
			String tmp=new Date().toLocaleString();
			os.write((tmp+"\n").getBytes());
			os.write(msg.getBytes());
			os.write("\n\n".getBytes());
			os.flush();
		} catch (IOException e) {
			if(os!=null){
				try {
					os.close();
				} catch (IOException e1) {
				}
			}
		}finally{
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
		return;
	}


}

/*
 * Holds one update-check reply from the server, filled from a JSONObject in the constructor. The
 * "1"/other string flags become booleans and the version string becomes an int, while the other
 * values stay as strings.
 */
package com.ralvafen.update.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EbaoUpdateInfo implements Serializable{
	
	private static final long serialVersionUID = 3725863450812874964L;
	
	public String code;//返回码
    
	public String message;//与code相对应的解释信息
    
	public String new_md5;//要更新的文件的md5
    
	public boolean force;//是否强制更新
    
	public boolean isUpdate;//是否需要更新
    
	public String url;//要更新的文件url
    
	public int versionCode;//当前服务端的版本信息
    
	public String app_info;//版本信息
    
	public String size;//apk文件大小
    
	public String ver_name;//服务端版本信息

    public String channel;//渠道号
	
	/**
	 * 服务器json转换
	 */
	public EbaoUpdateInfo(JSONObject jObj){		
		// On null input every field keeps its default: null strings, false flags and versionCode
		// 0.
		if(jObj!=null){
			try {
				//解析json字符串
				
				this.code = jObj.getString("code");
				
				this.message = jObj.getString("message");
				
				this.new_md5 = jObj.getString("md5");// md5值唯一标识每个版本的apk文件
				
				// Only the exact string "1" sets force; "0", "true" or any other value gives
				// false.
				if("1".equals(jObj.getString("is_compel")))
					this.force = true;
				else
					this.force = false;
				
				if("1".equals(jObj.getString("need_upd")))
					this.isUpdate = true;
				else
					this.isUpdate = false;
				
				this.url = jObj.getString("url");
				String vsString=jObj.getString("version");
				
				
				// A non-numeric version such as "2.1" is caught here and versionCode falls back to
				// 1, and the remaining keys are still read.
				try{
					this.versionCode = Integer.parseInt(vsString);					
				}catch(NumberFormatException e){
					this.versionCode =1;
					e.printStackTrace();
				}
				
				this.app_info = jObj.getString("app_info");
				this.size = jObj.getString("size");
				this.ver_name = jObj.getString("ver_name");

                this.channel = jObj.getString("channel");
			} catch (JSONException e) {
				// A JSONException from a missing key stops parsing at that key. Fields read before
				// it stay set, later ones keep their defaults, and nothing is thrown to the
				// caller.
				e.printStackTrace();
			}
		
			
		}
	}
}

/*
 * Checks the server for a newer build, then downloads and installs it. isHaveUpdate sends the
 * current version name and type code on a background thread. startM reads apkLink from the reply
 * and messages handler with NO_UPDATE, UPDATA_CLIENT or GET_UNDATAINFO_ERROR. UPDATA_CLIENT runs
 * downLoadApk on the handler's thread, which shows pd and streams the package on another thread.
 * isVerifiedPackage then checks the package before installApk launches the installer. The static
 * check_num is shared by every instance, so the check-once flag survives new VersionUpdate
 * objects.
 */
package com.bh.hnfaceidentification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jl.util.JsonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VersionUpdate {
	private Activity mActivity;
	private String apkName;
	private String version_addr;
	private String update_apk_addr;
	private ProgressDialog pd;  //下载进度条
	private boolean isDownLoad = false;  //下载时
	private boolean isUpdate = false;   //更新时
	/**
	 * Counts answers to the upgrade dialog across all instances, until resetCheckUpdate zeroes it.
	 */
	private static int check_num = 0; //检查更新次数 

	private static final int GET_UNDATAINFO_ERROR = 8738;
	private static final int DOWN_ERROR = 13107; 
	
	private static final int NO_UPDATE = 17476;  //无更新
	private static final int UPDATA_CLIENT = 4369;  //下载中
	private Handler handler;
	
	//构造方法
	public VersionUpdate(Activity mActivity,String apkName,String version_addr,String update_apk_addr,ProgressDialog pd){
		this.mActivity = mActivity;
		this.apkName = apkName;
		this.version_addr = version_addr;
		this.pd = pd;
		this.update_apk_addr = update_apk_addr;
		// Handler() binds to the constructing thread's looper, so construct this on the main
		// thread; toasts and the progress dialog then run there.
		handler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		switch (msg.what) {
	    		//无更新
				case NO_UPDATE:
					break;
				case UPDATA_CLIENT:
					downLoadApk();  //下载新版本
					break;
				case GET_UNDATAINFO_ERROR:
					//服务器超时
					Toast.makeText(mActivity.getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
					break;
				case DOWN_ERROR:
					//下载apk失败
					Toast.makeText(mActivity.getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		};
		
	}
	
	public void deleteApkBeforeDownload(){
    	String packageURI="package:com.bh.hnfaceidentification";
    	Uri packageUri=Uri.parse(packageURI);
    }
	
	/**
	 * 检测软件更新
	 */
	public void isHaveUpdate() {
		// Stays true from the request until there is no update, an error occurs or the user
		// declines.
		isUpdate = true;
		try {
			//发送请求信息
	   		Map<String, Object> params = new HashMap<String, Object>();
		    // If the version lookup throws, the catch reports the error at once and no thread is
		    // started.
		    params.put("version",getVersionName());
		    params.put("type","5");  //5为android
		    final String requestMsg = JsonUtil.toJson(params);
		    new Thread(new Runnable() {
		      public void run() {
		    	  startM("getVersion.action", requestMsg);
		      }
		    }).start();
		    
		    
		} catch (Exception e) {
			isUpdate = false;  //设置更新状态位
			handler.sendEmptyMessage(GET_UNDATAINFO_ERROR);
			e.printStackTrace();
		}
	}
	
	private void startM(String type,String params) {
		try {
			   //提交URL地址   
			    String requestURL = ""+version_addr+type;
		   		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		        pairs.add(new BasicNameValuePair("params",params));     
			 	String responseJson = ""; 
			 	HttpClient client = new DefaultHttpClient();  
				HttpPost post = new HttpPost(com.jl.request.RequestManager.serverUrl(requestURL));   
				//设置超时  
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);  
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
				post.setEntity(new UrlEncodedFormEntity(pairs,"utf-8"));  
				HttpResponse response = client.execute(post);  
					responseJson = EntityUtils.toString(response.getEntity()); 
				
				String update_addr = "";
				JSONObject jsonObject = new JSONObject(responseJson);
				// A missing apkLink key throws and counts as a failed check; an empty value means
				// no update.
				update_addr = jsonObject.getString("apkLink");
				if("".equals(update_addr)){
					//处理后台返回的数据
					isUpdate = false;
					handler.sendEmptyMessage(NO_UPDATE);  //发送无新版消息
				}else{
					// Assigned on the background thread and read by downLoadApk after the message
					// arrives, which orders the two.
					update_apk_addr = update_addr;
					// Starts the download directly, without asking the user.
					handler.sendEmptyMessage(UPDATA_CLIENT);  //发送下载新版消息
				}
	}
	catch (Exception e) 
	{
		e.printStackTrace();
		// Any network, HTTP or JSON failure lands here.
		handler.sendEmptyMessage(GET_UNDATAINFO_ERROR);  //发送获取更新信息失败消息
		Log.d("!!!!!", "no get version");
		isUpdate = false;
	}
	}
	
	/** 
     * 检查URL是否可用（响应码200）
     * @param urlString
     * @return 
     */
    public static boolean checkURL(String urlString){	
    	// Returns true only for response code 200; any other code or exception gives false. The
    	// call blocks on the network, so it must not run on the main thread.
    	boolean flag = false;
    	URL url;
		HttpURLConnection connection;
		int state = -1;
    	try {
    		url = new URL(com.jl.request.RequestManager.serverUrl(urlString));
			connection = (HttpURLConnection) url.openConnection();
			state = connection.getResponseCode();
			if (state==200) {
				flag = true;
			}
		} catch (MalformedURLException e) {
			// 一般出错说明URL对象创建失败
			e.printStackTrace();
		} catch (IOException e) {
			// 说明连接失败,查看URL地址是否正确
			e.printStackTrace();
		}
    	
		return flag;
    }
	
	
	/**
	 * 返回版本名
	 * @return
	 * @throws Exception
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				mActivity.getPackageName(), 0);
		// This name is the value sent as "version" in the update check.
		return packInfo.versionName;
	}
	/**
	 * 返回版本号
	 * @return
	 * @throws Exception
	 */

	private int getVersionCode() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				mActivity.getPackageName(), 0);
		return packInfo.versionCode;
	}
	/**
	 * 弹出提示版本升级窗口
	 */
	protected void showUpdataDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("版本升级");
		builder.setMessage("已发布新的版本，是否要下载升级包？");
		// The positive button declines and the negative one updates; both raise check_num, so
		// getCheckUpdated returns false afterwards.
		builder.setPositiveButton("下次再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//不更新
				isUpdate = false;
				check_num = check_num + 1;
			}
		});
		builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downLoadApk();  //启动下载
				check_num = check_num + 1;
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * 下载apk
	 */
	protected void downLoadApk() {
		// pd is restyled and shown before the download thread starts; it cannot be dismissed with
		// the back key.
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");  //标题
		pd.setCancelable(false);  //设置进度条在按返回键时继续运行
		pd.show();  
		isDownLoad = true;   //设置下载状态
		new Thread() {
			@Override
			public void run() {
				 //SD卡状态监测
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					//可以读写
					try {
						URL url = new URL(com.jl.request.RequestManager.serverUrl(update_apk_addr));   //apk地址
						Log.d("!!!!!!", update_apk_addr);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setConnectTimeout(5000);
						// getContentLength returns -1 when the server sends no length, and that
						// becomes the bar's maximum.
						int length = conn.getContentLength();
						pd.setMax(length);   //下载进度条
						InputStream is =  conn.getInputStream();
						// Any earlier copy is deleted so that only the fresh download is verified
						// and installed.
						File file = new File(mActivity.getFilesDir() + "//" + apkName);  //把包存在应用私有目录里
						Log.d("!!!!!", file.getPath());
						if(file.exists()){
							file.delete();
						}
						file.createNewFile();
						FileOutputStream fos = new FileOutputStream(file);
						BufferedInputStream bis = new BufferedInputStream(is);
						byte[] buffer = new byte[1024];
						int len , total = 0;  //len为增量下载  total为已下载的总长度
						// Stops at the end of the stream or as soon as isDownLoad becomes false.
						while((len = bis.read(buffer))!=-1 && isDownLoad){
							fos.write(buffer, 0, len);
							total += len;
							Log.d("!!!!!", String.valueOf(total));
							pd.setProgress(total);
							
							//显示已下载apk包大小与总apk大小
							float allSize = (float)length/1024/1024;   //总apk大小
							float downSize = (float)total/1024/1024;  //已下载的apk大小
							pd.setProgressNumberFormat(String.format("%.2fM/%.2fM", downSize,allSize));  //显示格式
						}
						fos.close();
						bis.close();
						is.close();
						pd.dismiss();
						// A file whose package name or signatures differ from this app's is
						// deleted and reported as a download error.
						if(!isVerifiedPackage(file)){
							file.delete();
							handler.sendEmptyMessage(DOWN_ERROR);  //apk下载错误
							isUpdate = false;
							return;
						}
						// Makes the file in the private directory readable by the installer
						// process.
						file.setReadable(true, false);  //允许安装程序读取
						installApk();  //安装apk
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(DOWN_ERROR);  //apk下载错误
						isUpdate = false;  //设置为更新状态否
					}
				}
			};
		}.start();
	}
	
	/**
	 * 校验下载的apk包名与签名是否与当前应用一致
	 */
	private boolean isVerifiedPackage(File apk) {
		try {
			PackageManager pm = mActivity.getPackageManager();
			// Returns null for a file that cannot be parsed as a package, which the next check
			// rejects.
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			if (!mActivity.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Signatures must match one by one, in the same order and count.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 安装apk
	 */
	protected void installApk() {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(new File( mActivity.getFilesDir()+"//"+apkName)),
				"application/vnd.android.package-archive");  //保存的apk包位置
		// The installer is launched from the saved path, then the calling activity is finished.
		mActivity.startActivity(intent);
		mActivity.finish();
	}
	
	
	/**
	 * 返回此更新状态
	 * @return
	 */
	public boolean getUpdateState() {
		return isUpdate;
	}
	/**
	 * 返回下载状态
	 * @return 
	 */
	public boolean getDownloadState(){
		return isDownLoad;
	}
	/**
	 * 返回检查更新标志
	 */
	public boolean getCheckUpdated(){
		
		// True only while no dialog answer has been counted since the last reset.
		if(check_num==0)return true; //未检查就检查
		else return false;
	}
	/**
	 * 设置检查更新的一次性
	 *
	 */
	public void resetCheckUpdate(){
		check_num =0;
	}
	
}

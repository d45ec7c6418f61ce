/*
 * Shows one user's log list. onCreate reads id, name and state from the launching intent, fills
 * the header and loads the server host and port from the "license" preferences. It then starts
 * WorkThread, which posts the id to the logList.action endpoint through startM; startM builds
 * listItem and userLogAdapter off the main thread. WorkThread then sends COMPLETED, so that
 * handler binds the adapter on the UI thread. When state is 2, a second thread waits eight seconds
 * and sends AUDIT, which shows a dialog leading to FaceCompareAuditActivity.
 */
package com.bh.hnfaceidentification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jl.util.JsonUtil;
import com.bh.hnfaceidentification.util.UserLogAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class ShowUserLogActivity extends Activity {
	
	/**
	 * Both come from intent extras; id is displayed and is also the only field of the request.
	 */
	String id,name;
	/**
	 * Only the value 2 has an effect: it starts the delayed AUDIT dialog.
	 */
	int state;
	SharedPreferences sharedPreferences;
	String submit_url;//域名地址
	int submit_port;//端口号
	/**
	 * Each row map always holds "timeStr", and holds "type" and "status" only when the server
	 * codes are recognized.
	 */
	private List<HashMap<String,Object>> listItem;
	/**
	 * Written on the worker thread and read only after COMPLETED arrives, so it is assigned before
	 * the list is bound; if startM fails before assigning it, the list gets a null adapter.
	 */
	UserLogAdapter  userLogAdapter;
	
	private static final int COMPLETED = 0;
	private static final int AUDIT = 1;
	@ViewInject(R.id.imb_top_bar_left_back)private ImageButton IB_back;
	@ViewInject(R.id.typeImage)private ImageView typeImage;
	@ViewInject(R.id.nameText)private TextView  nameText;
	@ViewInject(R.id.txt_title)private TextView txt_title;
	@ViewInject(R.id.idText)private TextView idText;
	@ViewInject(R.id.succList)private ListView succList;
	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread;
	 * background threads post here instead of touching views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMPLETED:
				succList.setAdapter(userLogAdapter);
				break;
            case AUDIT:
            	// The eight-second delay can outlast the screen, and a dialog cannot be attached
            	// to a finishing activity's window.
            	if (ShowUserLogActivity.this.isFinishing()) break;
            	HomeOfCustomDialog.Builder dialog = new HomeOfCustomDialog.Builder(ShowUserLogActivity.this);
            	dialog.setMessage("您处于申诉状态！");
    			dialog.setTitle("系统提示");
    			//确定按钮 
    			dialog.setPositiveButton("确认", 
    			  		new DialogInterface.OnClickListener() { 
    			    		public void onClick(DialogInterface dialog, int which) { 
    			    			// Confirming replaces this screen with the audit screen instead of
    			    			// returning to it.
    			    			ShowUserLogActivity.this.startActivity(new Intent(ShowUserLogActivity.this,FaceCompareAuditActivity.class));
    					    	ShowUserLogActivity.this.finish();
    			    		} 
    			      });
    	      dialog.create().show();
    	      break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ui_show_log);
		ViewUtils.inject(this);
		// getExtras returns null when the intent carries no extras, so this screen must always be
		// started with id, name and state.
		Bundle b = getIntent().getExtras();
		id = b.getString("id");
		name = b.getString("name");
		// getInt yields 0 when "state" is absent, which means no audit dialog.
		state  = b.getInt("state");
		IB_back.setVisibility(View.VISIBLE);
		init();
		// Must run before WorkThread starts, because startM reads submit_url and submit_port.
		initLicensePreference();
		new  WorkThread().start();
		
		if(state==2){
        	new Thread(new Runnable() {
    			@Override
    			public void run() {
    				try {
						Thread.sleep(8000);
						Message msg = new Message();
	    				msg.what = AUDIT;
	    				handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
    				
    			}
    		}).start();
        }
		
	}
	
	/**
	 * Back goes explicitly to LoginUiActivity and finishes this screen, rather than popping to
	 * whatever screen opened it.
	 */
	@OnClick({ R.id.imb_top_bar_left_back})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.imb_top_bar_left_back:
			startActivity(new Intent(ShowUserLogActivity.this, LoginUiActivity.class));
			finish();
			break;
	}
   }
	//定义控件的初始化
	private void init(){
		txt_title.setText("日志纪录");
		idText.setText(id);
		nameText.setText(name);
	}
	
	/**
	 * 读取授权收集的信息
	 */
	public void initLicensePreference() {
		sharedPreferences = getSharedPreferences("license", MODE_PRIVATE);// 读取配置文件
		// The defaults apply only when the license file lacks these keys.
		submit_url = sharedPreferences.getString("submit_address", "rz.example");
		submit_port = sharedPreferences.getInt("submit_port", 8081);
	}
	
	private void startM(String type,String params) {
		// A fresh list on every call, so a repeated load does not append to old rows.
		listItem = new ArrayList<HashMap<String,Object>>(); 
		 
		try {
			   //提交URL地址   
			    String requestURL = "http://"+submit_url+":"+submit_port+"/face/"+type;  
			    Log.e("bh", requestURL);
		   		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		        // The whole JSON request travels as a single UTF-8 form field named params.
		        pairs.add(new BasicNameValuePair("params",params));     
			 	String result2 = ""; 
			 	HttpClient client = new DefaultHttpClient();  
				HttpPost post = new HttpPost(com.jl.request.RequestManager.serverUrl(requestURL));   
				//设置超时  
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);  
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
				post.setEntity(new UrlEncodedFormEntity(pairs,"utf-8"));  
				HttpResponse response = client.execute(post);  
					result2 = EntityUtils.toString(response.getEntity()); 
				String activity = result2;
				// The reply must be a JSON array; anything else throws and only gets logged.
				JSONArray array = new JSONArray(activity);
				
				//处理后台返回的数据
			    for (int i = 0; i < array.length(); i++) {  
			        JSONObject o2 = array.getJSONObject(i); 
			        int status = o2.getInt("status");
			        String timeStr = o2.getString("timeStr");
			        // parse reads from the start and ignores trailing text, so a value beginning
			        // year-month-day becomes the same digits joined by dots.
			        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
					Date date1 = format1.parse(timeStr);
	                String DateStr1=format1.format(date1).replace('-', '.');
			        // The value is discarded, but a row without "sim" still throws and ends the
			        // whole loop.
			        o2.getInt("sim");
			        int type1 = o2.getInt("type");
			        HashMap<String,Object> map = new HashMap<String,Object>();
			        map.put("timeStr", DateStr1);
			        
			        // Type codes 1 to 5 pick a source-icon drawable id; any other code leaves
			        // "type" out of the map.
			        if(type1==1){
			        	map.put("type", R.drawable.log_type_pc);
			        }else if(type1==2){
			        	map.put("type", R.drawable.log_type_zhongduan);
			        }else if(type1==3){
			        	map.put("type", R.drawable.log_type_fuwutai);
			        }else if(type1==4){
			        	map.put("type", R.drawable.log_type_ios);
			        }else if(type1==5){
			        	map.put("type", R.drawable.log_type_android);
			        }
			        // Status 1 maps to the pass text and 2 to the fail text; other codes leave
			        // "status" absent.
			        if(status==1){
			        	map.put("status", "通过");
			        }else if(status==2){
			        	map.put("status", "不通过");
			        }
			        listItem.add(map);
			    }
			    userLogAdapter = new UserLogAdapter(ShowUserLogActivity.this, 
			    		listItem);
			    // Handles only Bitmap data in an ImageView; returning false leaves everything
			    // else, such as the drawable ids, to the adapter's default binding.
			    userLogAdapter.setViewBinder(new SimpleAdapter.ViewBinder(){
                    
					@Override
					public boolean setViewValue(View view, Object data,
							String textRepresentation) {
							if(view instanceof ImageView && data instanceof Bitmap){    
		                        ImageView i = (ImageView)view;    
		                        i.setImageBitmap((Bitmap) data);    
		                        return true;    
		                    }    
		                    return false;   
					}}); 
		}
		catch (Exception e) 
		{
			// A failure is only logged; userLogAdapter keeps whatever it held before the failure.
			e.printStackTrace();
		} 
	}
	
	private class WorkThread extends Thread {
		public void run() {
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("id", id);
			String requestMsg=null;
			try {
				// If serialization fails, requestMsg stays null and the request is still sent.
				requestMsg = JsonUtil.toJson(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			startM("logList.action", requestMsg);
			Message msg = new Message();
			// Sent even when startM failed, so the list is always bound once.
			msg.what = COMPLETED;
			handler.sendMessage(msg);
		}
	}

}

/*
 * Main screen: a FragmentTabHost with four tabs built from three parallel arrays of fragment
 * classes, icons and title strings. onCreate registers home-key and screen listeners, and
 * onDestroy unregisters them. The callbacks record screen-on and home-key events in ReceiverState
 * and ScreenKeyManager. The back key needs two presses within two seconds to pop the activities.
 * Every request error also removes the stored user info.
 */
package com.valrevan.ebao.index;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.broadcast.receiver.HomeKeyListener;
import com.valrevan.ebao.broadcast.receiver.ReceiverState;
import com.valrevan.ebao.broadcast.receiver.ScreenListener;
import com.valrevan.ebao.home.IndexFragment;
import com.valrevan.ebao.home.KnowledgeFragment;
import com.valrevan.ebao.home.MineFragment;
import com.valrevan.ebao.home.QueryFragment;
import com.valrevan.ebao.receiver.ScreenKeyManager;
import cn.valrevan.base.data.UserDateManager;
import com.valrevan.kf.R;
import com.jl.request.RequestError;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.UIUtils;
import com.umeng.update.c;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements HomeKeyListener.HomeKeyCallback,ScreenListener.ScreenCallback{
	//屏幕状态广播
	private HomeKeyListener homeKeyListener;
	private ScreenListener mScreenListener;
	
	private LayoutInflater layoutInflater;    //视图容器    
    private FragmentTabHost mTabHost;    
    //按返回键的时间记录  应用程序的退出基于相应间隔内两次连续的按返回键
    private long mExitTime;
    //Fragment数组界面    
    @SuppressWarnings("rawtypes")    
    private Class fragmentArray[] = {IndexFragment.class,QueryFragment.class,KnowledgeFragment.class,MineFragment.class};    
    //存放图片数组    
    private int mImageViewArray[] = {R.drawable.tab_sy_btn,R.drawable.tab_fw_btn,R.drawable.tab_zs_btn,R.drawable.tab_wd_btn};   
    //标题数组    
    private int mTextviewArray[] = {R.string.index,R.string.service,R.string.knowledge,R.string.mine};
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		initView();
		registerReceiver();
		
		//友盟更新
		umengUpdate();
	}
    
	/**
	 * 注册监听器
	 */
	public void registerReceiver(){
		homeKeyListener = new HomeKeyListener(this);
		homeKeyListener.setCallback(this);
		mScreenListener= new ScreenListener(this);
		mScreenListener.setCallback(this);
	}
	
	/**
	 * 注销监听器
	 */
	public void unregisterReceiver(){
		homeKeyListener.unregister();
		mScreenListener.unregister();
	}
	
    /**
     * 初始化组件
     */
	private void initView(){
        //实例化布局对象                          
        layoutInflater = LayoutInflater.from(this);                              
        //实例化TabHost对象，得到TabHost    
        mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);    
        // setup must run before any addTab, because it binds the host to the fragment manager and
        // to the realtabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);       
        //得到fragment的个数    
        int count = fragmentArray.length;            
        for(int i = 0; i < count; i++){      
        	//为每一个Tab按钮设置图标、文字和内容      
        	TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(mTextviewArray[i])).setIndicator(getTabItemView(i));    
        	//将Tab按钮添加进Tab选项卡中          
        	mTabHost.addTab(tabSpec, fragmentArray[i], null);    
          }
        
    } 
	
    /**
     * 给每个Tab按钮设置图标和文字 
     */
    private View getTabItemView(int index){     
    	View view = layoutInflater.inflate(R.layout.tab_item_view, null);   
    	ImageView imageView = (ImageView) view.findViewById(R.id.imageview);    
    	imageView.setImageResource(mImageViewArray[index]);               
    	TextView textView = (TextView) view.findViewById(R.id.textview);    
    	textView.setText(mTextviewArray[index]);           
    	return view;    
    }
    
    /**
     * 两次按返回键退出应用程序 
     */
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {      
         // flag stays true for the back key, so that press is consumed and never reaches
         // super.onKeyDown.
         boolean flag = true;      
         if(keyCode != KeyEvent.KEYCODE_BACK){
        	 flag = super.onKeyDown(keyCode, event); 
         }else if ((System.currentTimeMillis() - mExitTime) > 2000L) {                  
             UIUtils.showToast(this, "再按一次退出程序");                  
             mExitTime = System.currentTimeMillis();             
         } else {                   
        	 ActivityHelper.getInstance().popAllActivityExceptOne(null);
         }         
         return flag;
    }
	 
	/**
	 * 错误信息整体处理
	 */	 
	@Override
	public void handleError(int requestType, RequestError requestError){
		// After the default handling, any request error reaching this screen also clears the
		// stored user info.
		super.handleError(requestType, requestError);
		//退出账号
		UserDateManager.getInstance().removeUserInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on registerReceiver having run in onCreate; otherwise the listener fields are
		// null here.
		unregisterReceiver();
	}
	
    /**
     * 友盟更新SDK
     */
	private void umengUpdate(){
		c.c(false);
		c.c(this);
	}

	@Override
	public void onScreenOn() {
		// Marks the screen as on in both static flags.
		ReceiverState.screenOn = true;
		ScreenKeyManager.setIsOpenScreen(true);
		Log.i("HomeActivity", "onScreenOn");		
	}

	@Override
	public void onScreenOff() {
		// Screen-off only logs; it changes no flag.
		Log.i("HomeActivity", "onScreenOff");
	}

	@Override
	public void homeKey() {
		// Marks the home key as pressed in both static flags.
		ReceiverState.homeKeyPressed = true;
		ScreenKeyManager.setIsClickHome(true);
		Log.i("HomeActivity", "homeKey");
	}



	
}

/*
 * First-run guide. If WelcomeHelper reports the guide as already shown, it opens HomeActivity at
 * once. Otherwise it builds a pager of four pages: three full-size images and an inflated last
 * page with a fast-access button. A row of dot indicators follows the selected page. The button
 * saves the shown flag and opens HomeActivity.
 */
package com.valrevan.ebao.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.adapter.WelcomePagerAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.storage.WelcomeHelper;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 起始欢迎页
 */
public class WelcomeActivity extends BaseActivity{
	
	private Context mContext;
	private int mViewsId []=new int[]{R.drawable.welcome1,R.drawable.welcome2,R.drawable.welcome3,R.drawable.welcome4};
	private List<View> mList = new ArrayList<View>();
	private ViewPager mPager;
	private LinearLayout mCheckDot;
	private TextView mCurrDot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext =this;
		
		// This branch never sets a content view; it leaves immediately.
		if(WelcomeHelper.isWelcomeShown(mContext)){
			Intent intent =new Intent(mContext, HomeActivity.class);
			startActivity(intent);
			finish();
		}else{
			startWelcome();
		}
	}
	
	/**
	 * 进入首页
	 */
	private void intoHomeActi(){
		// The flag is set only on the fast-access click, so leaving the guide another way shows it
		// again on the next launch.
		WelcomeHelper.setWelcomeShown(true, mContext);
		Intent intent =new Intent(mContext, HomeActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 显示欢迎页
	 */
	private void startWelcome(){
		setContentView(R.layout.activity_welcome);
		initView();
		initPager();
	}
	
	private void initView(){
		mPager = (ViewPager)findViewById(R.id.welcome_pages);
		mCheckDot = (LinearLayout)findViewById(R.id.welcome_check_dot);
		// The listener needs mCurrDot, which initPager sets to the first dot before any page can
		// be selected.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				mCurrDot.setBackgroundResource(R.drawable.welcome_check_dot_no);
				// Pages and dots are added in the same loop, so child index position is that
				// page's dot.
				mCurrDot =(TextView)mCheckDot.getChildAt(position);
				mCurrDot.setBackgroundResource(R.drawable.welcome_check_dot);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private void initPager(){
		int length =mViewsId.length;
		int head_circle_width =(int)getResources().getDimension(R.dimen.head_circle_width);
		int head_circle_margin =(int)getResources().getDimension(R.dimen.head_circle_margin); 
		
		for (int i = 0; i < length; i++) {
			// With four drawables, i = 0..2 become image pages and i = 3 becomes the inflated last
			// page; the fourth drawable is not used.
			if(i!=length-1){
				ImageView image =new ImageView(mContext);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(mViewsId[i]);
				mList.add(image);
			}else{
				mList.add(initLastPager());
			}
			
			//圆点指示及布局显示
			TextView cDot =new TextView(mContext);
			if(i==0){
				mCurrDot =cDot ;
				cDot.setBackgroundResource(R.drawable.welcome_check_dot);
			}else{
				cDot.setBackgroundResource(R.drawable.welcome_check_dot_no);
			}
			
			// Each dot is a square of head_circle_width, with a left margin before every dot, the
			// first included.
			LinearLayout.LayoutParams mParms =new LinearLayout.LayoutParams(head_circle_width,head_circle_width);
			mParms.leftMargin=head_circle_margin;
			mCheckDot.addView(cDot, mParms);
		}
		
		WelcomePagerAdapter adapter =new WelcomePagerAdapter(mList);
		mPager.setAdapter(adapter);
	}
	/**
	 * 添加最后一页
	 * @return 最后一页的视图
	 */
	private View initLastPager(){
		View view =LayoutInflater.from(mContext).inflate(R.layout.fast_access_pager, null);
		View fastAccess =view.findViewById(R.id.fast_access);
		fastAccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intoHomeActi();
			}
		});
		return view;
	}
}

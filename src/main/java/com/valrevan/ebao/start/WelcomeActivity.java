/*
 * Shows a one-time welcome tour that the user swipes through. onCreate inflates the layout,
 * initView wires up the pager and the dot container, and initPager then builds one page and one
 * indicator dot for each drawable in mViewsId. The pager's page-change listener moves the
 * highlighted dot by index, which works because pages and dots are added in the same order. The
 * last page is an inflated layout whose button stores the welcomed flag through SharedHelper,
 * opens HomeActivity and closes this screen.
 */
package com.valrevan.ebao.start;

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
import com.valrevan.ebao.index.HomeActivity;
import com.valrevan.ebao.ui.support.SharedHelper;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity
  extends BaseActivity
{
  private LinearLayout mCheckDot;
  private Context mContext;
  private TextView mCurrDot;
  private ViewPager mPager;
  /**
   * Sets the page order. Its length sets both the page count and the dot count, and the last entry
   * becomes the background of the button page instead of a plain image.
   */
  private int[] mViewsId = { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3, R.drawable.welcome4 };
  private List<View> mList = new ArrayList();
  
  private void initPager()
  {
    int count = this.mViewsId.length;
    int dotWidth = (int)getResources().getDimension(R.dimen.head_circle_width);
    int dotHeight = (int)getResources().getDimension(R.dimen.head_circle_height);
    int dotMargin = (int)getResources().getDimension(R.dimen.head_circle_margin);
    // The loop exits only through the i >= count branch, so the adapter is attached after every
    // page and dot exists. With four drawables, i runs from 0 to 3, page 3 is the button page, and
    // the adapter is set when i reaches 4.
    for (int i = 0;; i++)
    {
      if (i >= count)
      {
        this.mPager.setAdapter(new WelcomePagerAdapter(this.mList));
        return;
      }
      if (i == count - 1) {
        this.mList.add(initLastPager(this.mViewsId[i]));
      } else {
        ImageView image = new ImageView(this.mContext);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(this.mViewsId[i]);
        this.mList.add(image);
      }
      TextView dot = new TextView(this.mContext);
      // Dot 0 starts highlighted and is remembered in mCurrDot, matching the pager's initial page
      // 0.
      if (i == 0)
      {
        this.mCurrDot = dot;
        dot.setBackgroundResource(R.drawable.welcome_check_dot);
      }
      else
      {
        dot.setBackgroundResource(R.drawable.welcome_check_dot_no);
      }
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotHeight, dotWidth);
      params.leftMargin = dotMargin;
      // Each dot lands at child index i, the same index as its page, which onPageSelected relies
      // on.
      this.mCheckDot.addView(dot, params);
    }
  }
  
  private View initLastPager(int lastDrawableId)
  {
    View view = LayoutInflater.from(this.mContext).inflate(R.layout.fast_access_pager, null);
    view.setBackgroundResource(lastDrawableId);
    view.findViewById(R.id.fast_access).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
    	  WelcomeActivity.this.intoHomeActi();
      }
    });
    return view;
  }
  
  private void initView()
  {
    this.mPager = ((ViewPager)findViewById(R.id.welcome_pages));
    this.mCheckDot = ((LinearLayout)findViewById(R.id.welcome_check_dot));
    this.mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public void onPageScrollStateChanged(int state) {}
      
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      
      // Dims the old dot and lights the child at the new page's index. For example, swiping from
      // page 0 to page 1 dims child 0 and lights child 1.
      public void onPageSelected(int position)
      {
    	  mCurrDot.setBackgroundResource(R.drawable.welcome_check_dot_no);
    	  mCurrDot = ((TextView)mCheckDot.getChildAt(position));
    	  mCurrDot.setBackgroundResource(R.drawable.welcome_check_dot);
      }
    });
  }
  
  /**
   * 进入主页面
   */
  private void intoHomeActi()
  {
    SharedHelper.putIsWelcomed(true, this.mContext);
    startActivity(new Intent(this.mContext, HomeActivity.class));
    // Finishing here means Back from HomeActivity does not return to the tour.
    finish();
  }
  
  private void startWelcome()
  {
    setContentView(R.layout.activity_welcome);
    // initView must run first because initPager uses mPager and mCheckDot, which initView looks
    // up.
    initView();
    initPager();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.mContext = this;
    startWelcome();
  }
}

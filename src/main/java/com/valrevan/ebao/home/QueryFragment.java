/*
 * Shows a titled screen with a toolbar row of tabs over a two-page ViewPager (HallSiView, then
 * HallHrView), keeping the highlighted tab and the visible page in step in both directions.
 * Tapping toolbar child i highlights it and moves the pager to page i, and swiping to page i
 * highlights toolbar child i, so child order must match page order. setChecked tracks the single
 * highlighted tab in mCurrentLl. The fragment listens to UserInfoChangeManager from onCreate until
 * onDestroy, and each user-info change rebuilds both pages.
 */
package com.valrevan.ebao.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.data.UserInfoChangeListener;
import cn.valrevan.base.data.UserInfoChangeManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.home.adapter.HallViewPagerAdapter;
import com.valrevan.ebao.home.view.HallHrView;
import com.valrevan.ebao.home.view.HallSiView;
import com.valrevan.kf.R;

import java.util.ArrayList;

public class QueryFragment extends BaseFragment implements UserInfoChangeListener, ViewPager.OnPageChangeListener {
    private View mView;
    private ViewPager mViewPager;
    //当前工具条选中的view
    private LinearLayout mCurrentLl;
    //工具条
    private LinearLayout mLLToolbar;
    //viewpager的view集合
    private ArrayList<View> mViewList = new ArrayList<>();
    private HallViewPagerAdapter mPageAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the removal in onDestroy, so the manager calls
        // changeUserInfo only while the fragment exists, which may be before the view is created.
        UserInfoChangeManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoChangeManager.getInstance().removeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null==view){
            mView = inflater.inflate(R.layout.fragment_query, null);
            TextView title = (TextView) mView.findViewById(R.id.tv_title);
            title.setText(R.string.service);
            //设置工具条点击事件
            mLLToolbar = (LinearLayout)mView.findViewById(R.id.ll_hall_toolbar);
            // Each child's listener carries its own index, which is also the page it opens; for
            // example, tapping child 1 highlights it and shows page 1, the HallHrView.
            int childCount = mLLToolbar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                mLLToolbar.getChildAt(i).setOnClickListener(new MyHallItemClickListener(i));
            }
            //设置选中
            setChecked((LinearLayout) mLLToolbar.getChildAt(0));

            mViewPager = (ViewPager) mView.findViewById(R.id.hall_viewpager);
            //注册滑动事件
            mViewPager.setOnPageChangeListener(this);
            if (mPageAdapter==null) {
                mPageAdapter = new HallViewPagerAdapter();
            }
            mViewPager.setAdapter(mPageAdapter);
            //初始化viewpager数据
            initViewData();
        }
        return mView;
    }


    /**
     * Builds new page views on every call and replaces the list's contents; without clear(), a
     * second call from changeUserInfo would leave four pages instead of two.
     */
    private void initViewData() {
        //设置viewpager内容
        HallSiView siview = new HallSiView(mContext);
        HallHrView hrView = new HallHrView(mContext);
        mViewList.clear();
        mViewList.add(siview);
        mViewList.add(hrView);
        // The adapter may not exist yet, because changeUserInfo can run before onCreateView
        // creates it.
        if(mPageAdapter==null){
            mPageAdapter = new HallViewPagerAdapter();
        }
        mPageAdapter.setViews(mViewList);
    }

    /**
     * 选中LinearLayout，改变文字颜色和下划线颜色
     */
    private void setChecked(LinearLayout mCheck) {
        // This is null only on the first call; otherwise the previous tab gets its unchecked text
        // colour back and a transparent underline.
        if (null!=mCurrentLl) {
            //现将当前选中项置为原样式
            TextView tvText1 = (TextView) mCurrentLl.getChildAt(0);
            TextView tvSlible1 = (TextView) mCurrentLl.getChildAt(1);
            tvText1.setTextColor(getResources().getColor(R.color.hall_uncheck_item_color));
            tvSlible1.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
        }
        //修改选中
        TextView tvText = (TextView)mCheck.getChildAt(0);
        TextView tvSlible = (TextView)mCheck.getChildAt(1);
        tvText.setTextColor(getResources().getColor(R.color.hall_check_item_color));
        tvSlible.setBackgroundColor(getResources().getColor(R.color.hall_check_item_color));
        // Remembered so the next call can reset it, leaving exactly one tab highlighted.
        mCurrentLl = mCheck;
    }

    class MyHallItemClickListener implements View.OnClickListener{
        private int index = -1;

        public MyHallItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            setChecked((LinearLayout) mLLToolbar.getChildAt(index));
            // When the page changes, ViewPager also calls onPageSelected, which applies the same
            // highlight again.
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void changeUserInfo(UserInfo mUserinfo, int state) {
        initViewData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the toolbar child index, so the toolbar needs at
        // least as many children as there are pages.
        setChecked((LinearLayout) mLLToolbar.getChildAt(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

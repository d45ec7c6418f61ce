/*
 * Hosts four insurance calculator fragments in a ViewPager and keeps a row of title tabs in step
 * with it. Each child of the title row is a group whose first child is the label and whose second
 * is an underline bar, and a child's index is its page index. Tapping a tab moves to that page.
 * Selecting a page, by tap or by swipe, recolours the tabs through changeState.
 */
package com.valrevan.ebao.ui.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.adapter.MyCalPagerAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.calculator.fragment.BirthCalFragment;
import com.valrevan.ebao.ui.calculator.fragment.EndowmentCalFragment;
import com.valrevan.ebao.ui.calculator.fragment.JobMissCalFragment;
import com.valrevan.ebao.ui.calculator.fragment.WorkInjuryCalFragment;
import com.valrevan.kf.R;

public class SICalculatorActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private Fragment[] mFragments;

    private ViewPager mPager;
    private LinearLayout mTitleAction;

    /**
     * The tab currently highlighted, kept so that changeState can restore its colours before
     * moving to another tab.
     */
    private TextView mCurBottomTxt;
    private TextView mCurTxt;
    private ViewGroup mCurGroup;

    private int txtDefaultColr;
    private int txtSelect;
    private int txtTrans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_calculator);
        tvTitle.setText("社保计算器");
        
        
        // The array order sets the page order, which must match the order of the tabs in the title
        // row.
        mFragments = new Fragment[4];
        mFragments[0] = new EndowmentCalFragment();
        mFragments[1] = new BirthCalFragment();
        mFragments[2] = new WorkInjuryCalFragment();
        mFragments[3] = new JobMissCalFragment();
        
        txtDefaultColr = getResources().getColor(R.color.calculator_text_nocheck_color);
        txtSelect = getResources().getColor(R.color.calculator_text_bottom_color);
        txtTrans = getResources().getColor(R.color.transparentcolor);

        mTitleAction = (LinearLayout) findViewById(R.id.title_action_cal);

        mPager = (ViewPager) findViewById(R.id.cal_content_detail);
        MyCalPagerAdapter adapter = new MyCalPagerAdapter(
                getSupportFragmentManager(), mFragments);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(this);

        // Highlights the first tab to match the pager's starting page.
        changeState(0);

        addTitleAction();

    }

    private void addTitleAction() {
        int count = mTitleAction.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup group = (ViewGroup) mTitleAction.getChildAt(i);
            // Each listener keeps its own index, fixed when the loop runs.
            group.setOnClickListener(new MyOnItemClickListener(i));
        }
    }

    /**
     * 每一项的点击事件执行ViewPager的中选中当前项
     */
    class MyOnItemClickListener implements View.OnClickListener {
        private int index;

        public MyOnItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View arg0) {
            // Smooth-scrolls to the page; the pager's selection callback then updates the tab
            // colours.
            mPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        changeState(arg0);
    }

    /**
     * 选中的view变色
     * 
     * @param index
     */
    private void changeState(int index) {
        // This is null only on the first call, when no tab has been highlighted yet.
        if (mCurGroup != null) {
            mCurTxt.setTextColor(txtDefaultColr);
            mCurBottomTxt.setBackgroundColor(txtTrans);
        }

        mCurGroup = (ViewGroup) mTitleAction.getChildAt(index);
        mCurTxt = (TextView) mCurGroup.getChildAt(0);
        mCurBottomTxt = (TextView) mCurGroup.getChildAt(1);
        mCurTxt.setTextColor(txtSelect);
        // The label and the underline take the selected colour, while the previous tab's bar was
        // set back to transparent.
        mCurBottomTxt.setBackgroundColor(txtSelect);
    }
    
}

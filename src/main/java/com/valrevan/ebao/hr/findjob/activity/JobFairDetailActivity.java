/*
 * Shows a two-tab detail screen whose content depends on the tag extra. JOB_FAIR_DETAIL shows a
 * job fair's details and its participating units; POSITION_DETAIL shows a position's details and
 * its company. onCreate reads the intent, builds the matching pair of fragments with their
 * arguments and shows the first tab. Tab clicks then switch within the pair through showFragment,
 * which adds a fragment to the container on first use and afterwards only hides and shows it.
 * mCurrFrg and mCurrTv track the visible fragment and the highlighted tab.
 */
package com.valrevan.ebao.hr.findjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valrevan.app.vo.resource.JobFairInfo;
import com.valrevan.app.vo.resource.JobInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.hr.findjob.fragment.CompanyDetaFragment;
import com.valrevan.ebao.hr.findjob.fragment.JobFairDetFragment;
import com.valrevan.ebao.hr.findjob.fragment.JoinUnitFragment;
import com.valrevan.ebao.hr.findjob.fragment.PositionDetaFragment;
import com.valrevan.kf.R;

/**
 * 招聘会详情
 */
public class JobFairDetailActivity extends BaseActivity implements View.OnClickListener, CompanyDetaFragment.OnClickOtherPosition {

    /**
     * Intent and argument keys used by the list and map screens and by the fragments built here.
     */
    public static final String OBJ_STRING = "obj";
    public static final String TAG_STRING = "tag";
    public static final String ID_STRING = "id";
    private int tag = 0;

    /**
     * The two modes carried under TAG_STRING; any other value, including the default 0, builds no
     * fragments.
     */
    public static final int JOB_FAIR_DETAIL = 255;
    public static final int POSITION_DETAIL = 239;

    private FragmentManager manager;
    private JobFairDetFragment mDetFragment;
    private JoinUnitFragment mUnitFragment;
    private PositionDetaFragment mPosDetFragment;
    private CompanyDetaFragment mComDetFragment;
    private TextView mJobFairDet;
    private TextView mJoinUnit;
    private Fragment mCurrFrg;
    private TextView mCurrTv;
    private int selectCor;
    private int unselectCor;

    private JobFairInfo mFairInfo;
    private JobInfo mPosiInfo;
    /**
     * Company id for the second tab in position mode; it stays empty in fair mode.
     */
    private String mId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_fair_detail);
        // initView must come first because it sets manager, which the loop below uses.
        initView();
        if (savedInstanceState != null) {
            Fragment old;
            // After recreation, old fragments are restored into the container. Each one is removed
            // and the transaction executed immediately, so the next findFragmentById returns the
            // next remaining fragment rather than the same one. The container is empty before new
            // fragments are built.
            while ((old = manager.findFragmentById(R.id.job_fair_detail)) != null) {
                manager.beginTransaction().remove(old).commit();
                manager.executePendingTransactions();
            }
        }
        getJobFairInfo(getIntent());
    }

    private void getJobFairInfo(Intent intent) {
        if (intent != null) {
            // A missing tag reads as 0, which matches neither mode.
            tag = intent.getIntExtra(TAG_STRING,0);
            if (tag == JOB_FAIR_DETAIL) {
                mFairInfo = (JobFairInfo) intent.getSerializableExtra(OBJ_STRING);
                mJobFairDet.setText("招聘会详情");
                mJoinUnit.setText("参会单位");
                initFragment();
                // The same label pair serves both modes; only its texts change.
                showFragment(mDetFragment);
                showSelectTV(mJobFairDet);
            } else if (tag == POSITION_DETAIL) {
                mPosiInfo = (JobInfo) intent.getSerializableExtra(OBJ_STRING);
                mId = intent.getStringExtra(ID_STRING);
                mJobFairDet.setText("职位详情");
                mJoinUnit.setText("公司详情");
                initPostionFragment();
                showFragment(mPosDetFragment);
                showSelectTV(mJobFairDet);
            }
        }
    }

    /**
     * 招聘会
     */
    private void initFragment() {
        mDetFragment = new JobFairDetFragment();
        Bundle bundle = new Bundle();
        // Both fair fragments get the same fair object under OBJ_STRING.
        bundle.putSerializable(OBJ_STRING, mFairInfo);
        mDetFragment.setArguments(bundle);
        mUnitFragment = new JoinUnitFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable(OBJ_STRING, mFairInfo);
        mUnitFragment.setArguments(bundle2);
    }

    /**
     * 职位
     */
    private void initPostionFragment() {
        mPosDetFragment = new PositionDetaFragment();
        Bundle bundlePos = new Bundle();
        bundlePos.putSerializable(OBJ_STRING, mPosiInfo);
        mPosDetFragment.setArguments(bundlePos);
        mComDetFragment = new CompanyDetaFragment();
        Bundle bundleCom = new Bundle();
        // The company tab receives only the id, while the position tab gets the full object.
        bundleCom.putString(ID_STRING, mId);
        mComDetFragment.setArguments(bundleCom);
        // Lets the company tab ask for a different position through clickOtherPosition.
        mComDetFragment.setOnClickOtherListener(this);
    }

    private void initView() {
        tvTitle.setText("详情");
        selectCor = getResources().getColor(R.color.job_fair_select);
        unselectCor = getResources().getColor(R.color.job_fair_unselect);
        mJobFairDet = (TextView) findViewById(R.id.job_fair_det_action);
        mJoinUnit = (TextView) findViewById(R.id.join_unit_action);
        mJobFairDet.setOnClickListener(this);
        mJoinUnit.setOnClickListener(this);
        manager = getSupportFragmentManager();
    }

    private void showFragment(Fragment mShow) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Adding only once keeps repeated tab taps from stacking duplicate fragments; later
        // switches just hide and show.
        if (mShow != null && !mShow.isAdded()) {
            transaction.add(R.id.job_fair_detail, mShow);
        }
        if (mCurrFrg != null) {
            transaction.hide(mCurrFrg);
            // The company fragment is told when it leaves view (onPausePosi) and when it enters
            // view (onResumePosi), because hide and show do not run the fragment's pause and
            // resume callbacks.
            if (mCurrFrg instanceof CompanyDetaFragment) {
                ((CompanyDetaFragment)mCurrFrg).onPausePosi();
            }
        }
        // Re-showing the current fragment hides and shows it in one transaction, so a company
        // fragment gets onPausePosi and then onResumePosi.
        mCurrFrg = mShow;
        transaction.show(mShow);
        if (mCurrFrg instanceof CompanyDetaFragment) {
            ((CompanyDetaFragment)mCurrFrg).onResumePosi();
        }
        transaction.commit();
    }

    private void showFirstFragment() {
        if (tag == JOB_FAIR_DETAIL) {
            showFragment(mDetFragment);
        } else {
            showFragment(mPosDetFragment);
        }
        showSelectTV(mJobFairDet);
    }

    private void showSecondFragment() {
        // tag chooses which fragment backs each tab; any tag other than JOB_FAIR_DETAIL uses the
        // position-mode fragments.
        if (tag == JOB_FAIR_DETAIL) {
            showFragment(mUnitFragment);
        } else {
            showFragment(mComDetFragment);
        }
        showSelectTV(mJoinUnit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_fair_det_action:
                showFirstFragment();
                break;
            case R.id.join_unit_action:
                showSecondFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Only one tab label is highlighted: the previous one reverts to the unselected colour and
     * arrow background.
     */
    private void showSelectTV(TextView mShow) {
        if (mCurrTv != null) {
            mCurrTv.setTextColor(unselectCor);
            mCurrTv.setBackgroundResource(R.drawable.arrow_unselect);
        }
        mCurrTv = mShow;
        mCurrTv.setTextColor(selectCor);
        mCurrTv.setBackgroundResource(R.drawable.arrow_select);
    }

    @Override
    public void clickOtherPosition(Intent intent) {
        // Replaces this screen with a new instance of this class, whatever component the incoming
        // intent named, instead of stacking a second detail screen on top.
        finish();
        intent.setClass(mContext, JobFairDetailActivity.class);
        startActivity(intent);
    }
}

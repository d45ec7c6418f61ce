/*
 * Shows the details of one job posting and lets the user dial its contact number or open its
 * location on a map. onCreateView inflates the layout, binds the views and click listeners, then
 * reads a JobInfo from the "obj" argument and asks HrManager for the full record by its post id,
 * with this fragment registered as listener. The reply arrives in onCallBack under flag
 * "getJobInfo" and fills the views through setDataToView, which also stores the record that
 * onClick works from. Until that reply, clicks are ignored.
 */
package com.valrevan.ebao.hr.findjob.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.base.hr.HRParamsHelper;
import cn.valrevan.base.hr.HrManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.resource.JobInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.ui.map.MapDetailActivity;
import com.valrevan.ebao.view.RoundListDialog;
import com.valrevan.kf.R;
import com.jl.util.UIUtils;

import java.util.Arrays;

public class PositionDetaFragment extends BaseFragment implements View.OnClickListener {

    private TextView mPosName, mPubTime, mCompanyName, mSalaryRange, mHireCount, mAddress, mWorkYears, mHireCnt, mStuExpe, mPositionDescr, mRefer, mReferPh, mAddre;
    private View mActionCall, mActionLoc;
    private View mView;
    /**
     * Set only by setDataToView; onClick treats null as "details not loaded yet".
     */
    private JobInfo mJobInfo;
    /**
     * Created on the first click that finds several phone numbers, then reused with a fresh list
     * each time.
     */
    private RoundListDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the full-size layout params are applied by hand on the
        // next lines.
        mView = inflater.inflate(R.layout.fragment_position_detail, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(params);
        initView();

        // Must run after initView, because the reply writes straight into the views bound there.
        getPositionDetai();
        return mView;
    }

    private void getPositionDetai() {
        if (getArguments() != null) {
            // This local shadows the field and is used only for its post id, so the field stays
            // null until the callback.
            JobInfo mJobInfo = (JobInfo) getArguments().getSerializable("obj");
            HrManager mgr = HrManager.getInstance();
            // Registering as listener is what routes the HrManager reply into onCallBack.
            mgr.addListener(this);
            mgr.getJobInfo(HRParamsHelper.getJobInfoParams(mJobInfo.getZp_post_id()));
        }
    }

    private void initView() {
        mPosName = (TextView) mView.findViewById(R.id.item_pos_position);
        mPubTime = (TextView) mView.findViewById(R.id.item_pos_pub_time);
        mCompanyName = (TextView) mView.findViewById(R.id.item_pos_company_name);
        mSalaryRange = (TextView) mView.findViewById(R.id.item_pos_salary_range);
        mHireCount = (TextView) mView.findViewById(R.id.item_pos_fire_count);
        mAddress = (TextView) mView.findViewById(R.id.item_pos_address);
        mWorkYears = (TextView) mView.findViewById(R.id.work_years);
        mHireCnt = (TextView) mView.findViewById(R.id.hire_count);
        mStuExpe = (TextView) mView.findViewById(R.id.study_experience);
        mPositionDescr = (TextView) mView.findViewById(R.id.position_describe);
        mRefer = (TextView) mView.findViewById(R.id.company_det_reference);
        mReferPh = (TextView) mView.findViewById(R.id.company_det_ref_phone);
        mAddre = (TextView) mView.findViewById(R.id.company_det_addre);
        mActionCall = mView.findViewById(R.id.action_call_phone);
        mActionLoc = mView.findViewById(R.id.action_location);
        mActionCall.setOnClickListener(this);
        mActionLoc.setOnClickListener(this);
    }

    /**
     * Keeping the object as mJobInfo makes the call and map buttons act on exactly what is
     * displayed.
     */
    private void setDataToView(JobInfo mJobInfo) {
        this.mJobInfo = mJobInfo;
        mPosName.setText(mJobInfo.getJob_name());
        mPubTime.setText(mJobInfo.getReflushtime());
        mCompanyName.setText(mJobInfo.getUnit_name());
        mSalaryRange.setText(mJobInfo.getJob_msalary());
        // The hiring count is written into two views: the header and the detail section.
        mHireCount.setText(mJobInfo.getZp_count());
        // An empty address shows "--", while empty work years and education below show the "no
        // limit" text instead.
        mAddress.setText(TextUtils.isEmpty(mJobInfo.getJob_address()) ? "--" : mJobInfo.getJob_address());
        mWorkYears.setText(TextUtils.isEmpty(mJobInfo.getGz_year()) ? "不限" : mJobInfo.getGz_year());
        mHireCnt.setText(mJobInfo.getZp_count());
        mStuExpe.setText(!TextUtils.isEmpty(mJobInfo.getCulture()) ? mJobInfo.getCulture() : "不限");
        mPositionDescr.setText(mJobInfo.getJob_complain());
        mRefer.setText(mJobInfo.getContract_name());
        mReferPh.setText(mJobInfo.getPhonenum());
        mAddre.setText(mJobInfo.getAddress());
    }

    @Override
    public void onCallBack(String flag, int result, BaseEntity obj, String... error) {
        super.onCallBack(flag, result, obj, error);
        // Replies for any other flag are passed to the base class only.
        if ("getJobInfo".equals(flag)) {
            if (result == 0) {
                setDataToView((JobInfo) obj);
            } else {
                // A failed request still fills the views from an empty JobInfo, which also makes
                // mJobInfo non-null, so clicks are accepted afterwards.
                setDataToView(new JobInfo());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mJobInfo == null) {
            return;
        }

        if (mActionCall.getId() == v.getId()) {
            if (!TextUtils.isEmpty(mJobInfo.getPhonenum())) {
                // Several numbers may be joined by the Chinese enumeration comma: "123、456" yields
                // two entries and opens the chooser, while "123" dials directly.
                String[] phones = mJobInfo.getPhonenum().split("、");
                // A string made only of separators, such as "、", splits into an empty array
                // because trailing empty strings are dropped, so it reaches the toast below.
                if (phones.length > 0) {
                    if (phones.length == 1) {
                        call(phones[0]);
                    } else {
                        // The item callback dials whichever string the user picks from the list.
                        if (mDialog == null) {
                            mDialog = new RoundListDialog(mContext);
                            mDialog.setOnClickDialogItem(new RoundListDialog.OnClickDialogItem() {
                                @Override
                                public void clickDialogItem(String str, int pos) {
                                    call(str);
                                }
                            });
                        }
                        mDialog.setPhoneList(Arrays.asList(phones));
                        mDialog.show();
                    }
                } else {
                    UIUtils.showToast(mContext, "暂无联系电话");
                }
            } else {
                UIUtils.showToast(mContext, "未获取到电话信息");
            }
        } else if (mActionLoc.getId() == v.getId()) {
            // Both coordinates must be present; the map screen also receives name, address,
            // explanation and phone as extras.
            if (!TextUtils.isEmpty(mJobInfo.getLat()) && !TextUtils.isEmpty(mJobInfo.getLng())) {
                Intent location = new Intent(mContext, MapDetailActivity.class);
                location.putExtra("type", "hr");
                location.putExtra("name", mJobInfo.getUnit_name());
                location.putExtra("address", mJobInfo.getAddress());
                location.putExtra("lat", mJobInfo.getLat());
                location.putExtra("lng", mJobInfo.getLng());
                location.putExtra("gz_explain", mJobInfo.getGz_explain());
                location.putExtra("phone", mJobInfo.getPhonenum());
                startActivity(location);
            } else {
                UIUtils.showToast(mContext, "未获取到经纬度信息，暂无法定位");
            }
        }
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }
}

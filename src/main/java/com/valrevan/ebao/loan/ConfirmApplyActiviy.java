/*
 * Final confirmation step of the certificate mailing flow. It shows the user's name and ID number
 * from UserDateManager plus location, address detail and phone from the intent extras. Next
 * submits them through LoanManager.addzxsyjfw. The reply arrives in onCallBack under flag
 * "addZxsyjfw". Success shows a tip dialog whose acknowledgement closes the edit, agreement and
 * confirmation screens and resets MyAppliction.TAG_CERTIFICATE_MAILING.
 */
package com.valrevan.ebao.loan;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.loan.LoanHelper;
import cn.valrevan.base.loan.LoanManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.kf.MyAppliction;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.kf.R;
import com.jl.logger.Logger;
import com.jl.request.RequestParams;
import com.jl.ui.support.ActivityHelper;

public class ConfirmApplyActiviy extends BaseActivity {

    @BindView(R.id.left_cancel_tv)
    TextView leftTv;
    @BindView(R.id.left_cancel)
    ImageButton leftBtn;
    @BindView(R.id.bar_title)
    TextView tvTitle;
    @BindView(R.id.right_confirm_tv)
    TextView rightTv;
    @BindView(R.id.right_confirm)
    ImageButton rightBtn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cert_no)
    TextView tvCertNo;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_location_detial)
    TextView tvLocationDetial;
    @BindView(R.id.edit_phone)
    TextView editPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.edit_certificate)
    TextView editCertificate;
    @BindView(R.id.textView3)
    TextView textView3;

    /**
     * These start empty but are overwritten from the extras in initInfo; an absent extra leaves
     * them null.
     */
    String location = "";
    String detial = "";
    String phone = "";
    String pmid = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_comfirm_apply);
        ButterKnife.bind(this);
        tvTitle.setText("职称证书邮寄服务");
        initInfo();
    }

    private void initInfo() {
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        // The user's si_id is sent as the first request parameter.
        pmid = userInfo.getSi_id();
        tvName.setText(userInfo.getReal_name());
        tvCertNo.setText(userInfo.getId_no());
        tvLocation.setText(getIntent().getStringExtra("location"));
        location = getIntent().getStringExtra("location");
        tvLocationDetial.setText(getIntent().getStringExtra("detial"));
        detial = getIntent().getStringExtra("detial");
        editPhone.setText(getIntent().getStringExtra("phone"));
        phone = getIntent().getStringExtra("phone");
    }


    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                getData();
                break;
        }
    }

    private void getData() {
        // Arguments go in this order: pmid, the fixed "1", location, detail and phone.
        RequestParams params = LoanHelper.addZxsyjfw(pmid, "1", location, detial, phone);
        LoanManager mgr = LoanManager.getInstance();
        // Registering as listener routes the submission reply into onCallBack.
        mgr.addListener(this);
        mgr.addzxsyjfw(params);
    }

    @Override
    public void onCallBack(String flag, int result, BaseEntity obj, String... error) {
        super.onCallBack(flag, result, obj, error);
        // Goes through Logger, which the application configures with LogLevel.NONE, so nothing is
        // printed.
        Logger.e("" + result);
        if ("addZxsyjfw".equals(flag)) {
            if (result == 0) {

                ResponseDialogUtils.showTitleAndTextTip("提示",
                        "您的申请已提交，如果您符合邮寄条件，我们的工作人员将尽快为您处理", mContext,
                        new ResponseDialogUtils.OnClickIKnowListener() {
                            @Override
                            public void clickIKnow() {
                                // This relies on EditCertificateActivity and
                                // CertificateMailingActivity having been created earlier in this
                                // flow, so that their static closers are set.
                                EditCertificateActivity.closer.close();
                                CertificateMailingActivity.closer.close();
                                ActivityHelper.getInstance().popActivity(ConfirmApplyActiviy.this);
                                // Resets the shared flag once the whole flow has closed.
                                MyAppliction.TAG_CERTIFICATE_MAILING = "UNCLICK";
                            }
                        }, Gravity.CENTER);

            } else if (result == 70820) {
                // Only code 70820 gets a parameter-error toast; any other non-zero result gives
                // the user no feedback.
                ToastUtils.show(mContext, "参数错误");
            }
        }
    }
}

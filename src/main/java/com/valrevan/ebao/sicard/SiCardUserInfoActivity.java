/*
 * Loads the signed-in user's card holder record from a web service and shows it, and in edit mode
 * lets the user change contact fields and send them back. onCreate finds the views, reads the
 * cached UserInfo and sets the layout from the "status" extra. initData then runs getRYSJInfo on a
 * worker thread, parses the JSON into a SiCardQueryBean on the UI thread, and fills both the
 * read-only text views and the edit boxes. siCardStart builds a tagged request from the stored
 * name and sex plus the edit-box text, sends it through cardCommon on another thread, and shows
 * the reply in a dialog.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.sicard.bean.SiCardQueryBean;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.util.WebserviceUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.kf.R;
import com.jl.util.JsonUtil;

public class SiCardUserInfoActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvUsername;
    private TextView tvUserSex;
    private TextView tvUserLocation;
    private TextView tvUserSiCardNo;
    private TextView tvUserIdCardNo;
    private TextView tvUserPhoneNo;
    private EditTextWithDelete etUserPhoneNo;
    private TextView tvUserAddress;
    private EditTextWithDelete etUserAddress;
    private TextView tvUserAddressNo;
    private EditTextWithDelete etUserAddressNo;
    private TextView tvUserEmail;
    private EditTextWithDelete etUserEmail;
    private TextView tvUserCompany;
    private EditTextWithDelete etUserCompany;
    private Button btnCommit;
    /**
     * Set only after a query answered with ERR "OK"; siCardStart treats null as nothing loaded and
     * refuses to submit.
     */
    private String userName;
    private String userSex;
    private String userIdCard;
    /**
     * Supplies the ID number and name for the query and the ID number for the submit; if null,
     * initData stops with a toast, so userName stays null and siCardStart never reaches this
     * object.
     */
    private UserInfo mRealInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sicard_user_info);
        initView();
        mRealInfo = UserDateManager.getInstance().getUserInfo();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which matches no case, so the title and view states stay
            // as the layout defines them.
            int status = intent.getIntExtra("status", -1);
            switch (status) {
                case 0://人员信息查询
                    tvTitle.setText("个人信息查询");
                    break;
                case 1://人员信息修改
                    tvTitle.setText("个人信息修改");
                    // Edit mode disables the identity fields, hides the read-only contact views,
                    // shows the matching edit boxes in their place and makes the commit button
                    // visible.
                    tvUsername.setEnabled(false);
                    tvUserSex.setEnabled(false);
                    tvUserLocation.setEnabled(false);
                    tvUserSiCardNo.setEnabled(false);
                    tvUserIdCardNo.setEnabled(false);
                    tvUserPhoneNo.setVisibility(View.GONE);
                    tvUserAddress.setVisibility(View.GONE);
                    tvUserAddressNo.setVisibility(View.GONE);
                    tvUserEmail.setVisibility(View.GONE);
                    tvUserCompany.setVisibility(View.GONE);
                    etUserPhoneNo.setVisibility(View.VISIBLE);
                    etUserAddress.setVisibility(View.VISIBLE);
                    etUserAddressNo.setVisibility(View.VISIBLE);
                    etUserEmail.setVisibility(View.VISIBLE);
                    etUserCompany.setVisibility(View.VISIBLE);
                    btnCommit.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The listener is attached whatever the status.
        btnCommit.setOnClickListener(this);
        // Must run after initView and the mRealInfo assignment, because the callback writes to the
        // views and the query reads mRealInfo.
        initData();
    }

    private void initData() {
        if (mRealInfo == null) {
            ToastUtils.show(this, "数据获取失败，请稍后再试");
            return;
        }
        // The web service call blocks, so it runs off the UI thread; all view updates go back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String getZkjd = WebserviceUtils.getRYSJInfo("getRysj",mRealInfo.getId_cert_no(),mRealInfo.getReal_name());
                Log.e("eeee", "getRysj");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that cannot be parsed gives a null bean and the generic failure
                        // toast.
                        SiCardQueryBean bean = JsonUtil.jsonToBean(getZkjd, SiCardQueryBean.class);
                        if (bean != null) {
                            // Any ERR other than "OK" is shown as it is and no field is filled, so
                            // submitting stays blocked.
                            if (!bean.getERR().equals("OK")) {
                                ToastUtils.show(SiCardUserInfoActivity.this, "" + bean.getERR());
                                return;
                            }
                            userName = bean.getAAC003();
                            tvUsername.setText(userName);
                            userSex = bean.getAAC004();
                            // The sex and city codes are shown through lookup tables, but userSex
                            // keeps the raw code, and that code is what siCardStart sends.
                            tvUserSex.setText(WebserviceUtils.code2String(userSex, WebserviceUtils.initSex()));
                            tvUserLocation.setText(WebserviceUtils.code2String(bean.getAAB301(), WebserviceUtils.initCity()));
                            tvUserSiCardNo.setText(bean.getAAZ500());
                            userIdCard = bean.getAAC002();
                            tvUserIdCardNo.setText(userIdCard);
                            // Each contact value goes into both the text view and the edit box, so
                            // both modes show it.
                            tvUserPhoneNo.setText(bean.getMOBILE());
                            etUserPhoneNo.setText(bean.getMOBILE());
                            tvUserAddress.setText(bean.getAAE006());
                            etUserAddress.setText(bean.getAAE006());
                            tvUserAddressNo.setText(bean.getAAE007());
                            etUserAddressNo.setText(bean.getAAE007());
                            tvUserEmail.setText(bean.getEMAIL());
                            etUserEmail.setText(bean.getEMAIL());
                            tvUserCompany.setText(bean.getAAB004());
                            etUserCompany.setText(bean.getAAB004());
                        }else {
                            ToastUtils.show(SiCardUserInfoActivity.this, "数据获取失败，请稍后再试");
                        }
                    }
                });
            }
        }).start();

    }

    private void initView() {
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvUserSex = (TextView) findViewById(R.id.tv_user_sex);
        tvUserLocation = (TextView) findViewById(R.id.tv_user_location);
        tvUserSiCardNo = (TextView) findViewById(R.id.tv_user_si_card_no);
        tvUserIdCardNo = (TextView) findViewById(R.id.tv_user_id_card_no);
        tvUserPhoneNo = (TextView) findViewById(R.id.tv_user_phone_no);
        etUserPhoneNo = (EditTextWithDelete) findViewById(R.id.et_user_phone_no);
        tvUserAddress = (TextView) findViewById(R.id.tv_user_address);
        etUserAddress = (EditTextWithDelete) findViewById(R.id.et_user_address);
        tvUserAddressNo = (TextView) findViewById(R.id.tv_user_address_no);
        etUserAddressNo = (EditTextWithDelete) findViewById(R.id.et_user_address_no);
        tvUserEmail = (TextView) findViewById(R.id.tv_user_email);
        etUserEmail = (EditTextWithDelete) findViewById(R.id.et_user_email);
        tvUserCompany = (TextView) findViewById(R.id.tv_user_company);
        etUserCompany = (EditTextWithDelete) findViewById(R.id.et_user_company);
        btnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public void onClick(View v) {
        // Only btnCommit registers this listener, so every click here means submit.
        siCardStart();
    }

    private void siCardStart() {
        if (userName == null) {
            ToastUtils.show(SiCardUserInfoActivity.this, "数据获取失败，请稍后再试");
            return;
        }
        // The request is a flat run of opening and closing tag pairs in a fixed order, with no
        // enclosing element.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<操作*>").append("人员信息修改").append("</操作*>");
        stringBuffer.append("<用户名*>").append("YOUR_SERVICE_USERNAME").append("</用户名*>");
        stringBuffer.append("<密码*>").append("YOUR_SERVICE_PASSWORD").append("</密码*>");
        // The ID number comes from the cached login info, not from userIdCard returned by the
        // query.
        stringBuffer.append("<证件号码*>").append(mRealInfo.getId_cert_no()).append("</证件号码*>");
        stringBuffer.append("<姓名*>").append(userName).append("</姓名*>");
        stringBuffer.append("<性别>").append(userSex).append("</性别>");
        stringBuffer.append("<移动电话>");
        // a masked number from the server is not sent back
        if(etUserPhoneNo.getText().toString().trim().contains("*")){
            // For example, "138****1234" contains "*", so the phone tag is sent empty.
            stringBuffer.append("");
        } else {
            stringBuffer.append(etUserPhoneNo.getText().toString().trim());
        }
        // The other fields are taken trimmed from the edit boxes, and the unit number and
        // community tags are always sent empty.
        stringBuffer.append("</移动电话>")
                .append("<通讯地址>").append(etUserAddress.getText().toString().trim()).append("</通讯地址>")
                .append("<邮政编码>").append(etUserAddressNo.getText().toString().trim()).append("</邮政编码>")
                .append("<电子邮箱>").append(etUserEmail.getText().toString().trim()).append("</电子邮箱>")
                .append("<单位编号>").append("").append("</单位编号>")
                .append("<单位名称>").append(etUserCompany.getText().toString().trim()).append("</单位名称>")
                .append("<所在社区(村)>").append("").append("</所在社区(村)>");
        new Thread(() -> {
            String cardCommon = WebserviceUtils.cardCommon(stringBuffer.toString(),1);
            runOnUiThread(() -> {
                // Only the reply "00" counts as success; any other reply text is shown as the
                // dialog message.
                if (cardCommon.equals("00")) {
                    ResponseDialogUtils.showTextTip("信息修改成功", mContext, null, Gravity.CENTER);
                }else {
                    ResponseDialogUtils.showTextTip(cardCommon, mContext, null, Gravity.CENTER);
                }
            });
        }).start();
    }
}

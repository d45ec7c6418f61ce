/*
 * Collects the card recipient's name, phone and address for mailing. It appends them as escaped
 * tags to the incoming request string and forwards that to CommitRequestActivity. The title comes
 * from the "status" stored in SpUtil by OnLineActivity, which defaults to 0 (self-application)
 * when nothing is stored.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.kf.R;

import hc.mhis.paic.com.essclibrary.utils.SpUtil;

public class PostAddressActivity extends BaseActivity {

    private EditTextWithDelete etContactName;
    private EditTextWithDelete etContactPhone;
    private EditTextWithDelete etContactAddress;
    private Button btnNext;
    private String request;
    private String userInfo;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_address);
        // The request built by earlier screens; the contact tags are appended after it.
        request = getIntent().getStringExtra("request");
        userInfo = (String) SpUtil.get(this, "userInfo", "");
        status = (int) SpUtil.get(this, "status", 0);
        if (status == 0) {
            tvTitle.setText("本人申请");
        } else {
            tvTitle.setText("监护人身份办理");
        }
        initView();
    }

    private void initView() {
        etContactName = findViewById(R.id.et_contact_name);
        etContactPhone = findViewById(R.id.et_contact_phone);
        etContactAddress = findViewById(R.id.et_contact_address);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(v -> {
            String nameStr = etContactName.getText().toString().trim();
            String phoneStr = etContactPhone.getText().toString().trim();
            String addressStr = etContactAddress.getText().toString().trim();
            // Checks run in field order and stop at the first blank field, so each tap shows at
            // most one toast; input made only of spaces counts as blank after trimming.
            if (TextUtils.isEmpty(nameStr)) {
                ToastUtils.show(this, "请填写收卡联系人");
                return;
            }
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtils.show(this, "请填写收卡联系人手机号码");
                return;
            }
            if (TextUtils.isEmpty(addressStr)) {
                ToastUtils.show(this, "请填写收卡地址");
                return;
            }
            // Values are escaped inside the request, while the separate extras below carry the raw
            // trimmed text.
            String fullRequest = request + "<收卡联系人>" + TextUtils.htmlEncode(nameStr) + "</收卡联系人><收卡联系人电话>" + TextUtils.htmlEncode(phoneStr) + "</收卡联系人电话><收卡地址>" + TextUtils.htmlEncode(addressStr) + "</收卡地址>";
            // Uses the same SpUtil key that PostStyleActivity sets to "0" when pickup is chosen.
            SpUtil.put(this, "postStatus", "1");
            startActivity(new Intent(this, CommitRequestActivity.class).putExtra("request", fullRequest).putExtra("nameStr", nameStr).putExtra("phoneStr", phoneStr).putExtra("addressStr", addressStr));
        });
    }
}

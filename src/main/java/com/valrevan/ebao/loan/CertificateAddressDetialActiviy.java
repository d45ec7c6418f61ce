/*
 * Edit screen for the detailed mailing address. It is prefilled from the "detial" extra; on
 * confirm it checks the trimmed text and hands it back to the caller under key "three" with result
 * code 2, then finishes.
 */
package com.valrevan.ebao.loan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.ToastUtils;
import com.valrevan.kf.R;

public class CertificateAddressDetialActiviy extends BaseActivity {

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
    @BindView(R.id.edit_content)
    EditText estimateContent;
    @BindView(R.id.tv_comfim)
    TextView tvComfim;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_certificate_address);
        ButterKnife.bind(this);
        tvTitle.setText("职称证书邮寄服务");
        if (getIntent().getStringExtra("detial") != null) {
            estimateContent.setText(getIntent().getStringExtra("detial"));
        }
    }


    @OnClick(R.id.tv_comfim)
    public void onViewClicked() {
        // Trimmed length must be at least 5: "abcd" (4) is rejected with a toast, while "abcde" is
        // accepted. The length test alone already covers the empty case.
        if (estimateContent.getText().toString().trim().equals("") || estimateContent.getText().toString().trim().length() < 5) {
            ToastUtils.show(mContext,
                    "请输入详细地址的字数大于5个");
        } else {
            Intent intent = new Intent();
            intent.putExtra("three", estimateContent.getText().toString().trim());
            // The caller must match result code 2 and extra key "three" to read the address.
            setResult(2, intent);
            finish();
        }

    }
}

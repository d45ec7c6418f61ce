/*
 * Shows the signed-in user's real name and ID number and collects a mailing address and phone
 * number for a certificate mailing request. The region comes from a bottom popup holding an
 * AddressPickerView, and the detailed address comes back from CertificateAddressDetialActiviy
 * through startActivityForResult. On "next", isCommit validates the inputs and the values are
 * forwarded as extras to ConfirmApplyActiviy. The static closer lets other screens pop this
 * activity through ActivityHelper.
 */
package com.valrevan.ebao.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.view.addressSelect.AddressPickerView;
import com.valrevan.kf.R;
import com.jl.ui.support.ActivityHelper;

public class EditCertificateActivity extends BaseActivity {
    TextView leftTv;
    ImageButton leftBtn;
    ImageButton rightBtn;
    TextView rightTv;
    TextView tvTitle;
    TextView edit_certificate;
    TextView tvName;
    TextView tvCertNo;
    TextView tvLocation;
    TextView tvLocationDetial;
    LinearLayout lyLocation;
    LinearLayout lyAddressDetial;
    LinearLayout ly1;
    View view1;
    EditText editPhone;
    TextView tvNext;
    /**
     * Set only when the picker is confirmed, so isCommit tests this instead of the label text; it
     * stays "" until a region is chosen.
     */
    String strlocation = "";//所在地区
    /**
     * Request code checked in onActivityResult to recognise the detail-address screen's reply.
     */
    private static final int REQUESTCODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_certificate);
        ButterKnife.bind(this);
        tvTitle.setText("职称证书邮寄服务");
        //绑定数据
        UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
        tvName.setText(userInfo.getReal_name());
        tvCertNo.setText(userInfo.getId_no());
        // Reassigned on every onCreate, so calling closer.close() pops the most recently created
        // instance of this screen.
        closer = new OnClose() {
            @Override
            public void close() {
                ActivityHelper.getInstance().popActivity(EditCertificateActivity.this);
            }
        };
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ly_location) {
            showAddressPickerPop();
        } else if (id == R.id.ly_address_detial) {
            // The current detail text is passed under "detial" so the next screen can prefill it;
            // the edited value returns through onActivityResult.
            startActivityForResult(new Intent(mContext, CertificateAddressDetialActiviy.class).putExtra("detial", tvLocationDetial.getText().toString().trim()), REQUESTCODE);
        } else if (id == R.id.tv_next) {
            // Stops here if isCommit has already shown a tip for the first invalid field.
            if (!isCommit()) return;
            startActivity(new Intent(mContext, ConfirmApplyActiviy.class)
                    .putExtra("location", tvLocation.getText().toString())
                    .putExtra("detial", tvLocationDetial.getText().toString())
                    .putExtra("phone", editPhone.getText().toString()));
        }
    }

    private void showAddressPickerPop() {
        // A new popup and picker are built on every tap: full width, 800 pixels high, anchored to
        // the bottom of the window.
        final PopupWindow popupWindow = new PopupWindow(this);
        LayoutInflater inflater = LayoutInflater.from(EditCertificateActivity.this);
        View amountView = inflater.inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView addressPickerView = amountView.findViewById(R.id.apvAddress);
        addressPickerView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String area) {
                tvLocation.setText(address);
                // Both the visible label and strlocation are updated; isCommit only looks at
                // strlocation.
                strlocation = address;
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(amountView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(800);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private boolean isCommit() {
        // Checks run in a fixed order (region, detail address, empty phone, phone format), and
        // only the first failure shows a tip.
        if (strlocation.equals("")) {
            ResponseDialogUtils.showTextTip("请选择所在地区", mContext, null, Gravity.CENTER);
            return false;
        }
        if (TextUtils.isEmpty(tvLocationDetial.getText().toString())) {
            ResponseDialogUtils.showTextTip("请填写详细地址", mContext, null, Gravity.CENTER);
            return false;
        }
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ResponseDialogUtils.showTextTip("请填写手机号", mContext, null, Gravity.CENTER);
            return false;
        }
        if (!isMobile(editPhone.getText().toString())) {
            ResponseDialogUtils.showTextTip("请填写正确手机号", mContext, null, Gravity.CENTER);
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 together with REQUESTCODE is handled; the "three" extra becomes the
        // detail address.
        if (resultCode == 2) {//返回2
            if (requestCode == REQUESTCODE) {
                String detial = data.getStringExtra("three");
                tvLocationDetial.setText(detial);
            }
        }
    }

    /**
     * Needs exactly 11 digits: a leading 1, then a digit from 1 to 9, then nine more digits. For
     * example, "13800000000" passes, "10800000000" fails on its second digit, and the 10-digit
     * "1380000000" fails on length.
     */
    public static boolean isMobile(String str) {
        if (TextUtils.isEmpty(str)) return false;
        return str.matches("[1][123456789]\\d{9}");
    }

    public static OnClose closer;

    public static interface OnClose {
        void close();
    }
}

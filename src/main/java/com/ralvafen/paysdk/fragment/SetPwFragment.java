/*
 * Builds a two-field password form in code and submits a new login password for the phone number
 * passed in the arguments. A shared TextWatcher removes a trailing non-alphanumeric character and
 * enables the finish button only when both fields pass ValidateUtils.isPwd. On a tap, the fields
 * must match and pass the format check before resetLoginPwd is requested with the password and the
 * phone. When "resetloginpassword" succeeds, a toast is shown and the hosting activity is
 * finished.
 */
package com.ralvafen.paysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvafen.paysdk.base.SDKBaseFragment;
import com.ralvafen.paysdk.gridpasswordview.Util;
import com.ralvafen.paysdk.manager.RequestFactory;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.support.MResource;
import com.ralvafen.paysdk.utils.DialogUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;
import com.ralvafen.paysdk.view.EditTextWithDelete;

public class SetPwFragment extends SDKBaseFragment implements View.OnClickListener {
    private EditTextWithDelete etPsw1;
    private EditTextWithDelete etPsw2;
    private Button btnFinish;
    private MResource mResource;
    private String appId, shsy, systemId;
    /**
     * One watcher instance serves both fields. The editable it receives belongs to whichever field
     * changed, while the enable check reads both fields.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String inputStr = editable.toString();
            // Only the last character is inspected, so an appended symbol is removed: "abc1#"
            // becomes "abc1". Deleting from the Editable fires the watcher again with the
            // shortened text.
            if (inputStr.length() > 0) {
                if (!ValidateUtils.isCharOrNum(inputStr.substring(inputStr.length() - 1,inputStr.length()))) {
                    editable.delete(inputStr.length() - 1, inputStr.length());
                }

            }
            // Both fields must have a valid password format to enable the button; whether they are
            // equal is checked only on click.
            if (ValidateUtils.isPwd(etPsw1.getText().toString().trim()) &&
                    ValidateUtils.isPwd(etPsw2.getText().toString().trim())) {
                btnFinish.setEnabled(true);
            } else {
                btnFinish.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getArguments().getString("appid");
        shsy = getArguments().getString("shsy");
        systemId = getArguments().getString("systemid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mResource = MResource.init(mContext);
        // The layout is built on the first call and the stored view is returned on later calls, so
        // the field and button references stay tied to that one layout.
        if (view == null) {
            LinearLayout layout = new LinearLayout(mContext);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            layout.setOrientation(LinearLayout.VERTICAL);

            // Caps each field at 16 characters, the upper bound given in the hint; the lower bound
            // of 6 is left to ValidateUtils.isPwd.
            InputFilter[] pwFilter = new InputFilter[]{new InputFilter.LengthFilter(16)};

            etPsw1 = new EditTextWithDelete(mContext);
            etPsw1.setTextAppearance(mContext,mResource.style("login_input_type_one"));
            etPsw1.setCompoundDrawablesWithIntrinsicBounds(mResource.drawable("pay_ic_pwd"), 0, mResource.drawable("pay_ic_delete"), 0);
            etPsw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPsw1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, Util.dp2px(mContext, 50)));
            etPsw1.setHint("请输入6-16位数字、字母组合");
            etPsw1.setBackgroundColor(Color.WHITE);
            etPsw1.setFilters(pwFilter);
            // TYPE_TEXT_VARIATION_PASSWORD, together with the transformation method set above,
            // keeps the input masked.
            etPsw1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            etPsw2 = new EditTextWithDelete(mContext);
            etPsw2.setCompoundDrawablesWithIntrinsicBounds(mResource.drawable("pay_ic_pwd"), 0, mResource.drawable("pay_ic_delete"), 0);
            etPsw2.setTextAppearance(mContext,mResource.style("login_input_type_one"));
            etPsw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPsw2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, Util.dp2px(mContext, 50)));
            etPsw2.setBackgroundColor(Color.WHITE);
            etPsw2.setHint("确认密码");
            etPsw2.setFilters(pwFilter);
            etPsw2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            etPsw1.addTextChangedListener(mTextWatcher);
            etPsw2.addTextChangedListener(mTextWatcher);
            // The pattern matches any character outside A-Z, a-z and 0-9 and is paired with an
            // empty replacement.
            etPsw1.setRegEx("[^A-Za-z0-9]");
            etPsw1.setReplaceStr("");
            etPsw2.setRegEx("[^A-Za-z0-9]");
            etPsw2.setReplaceStr("");

            View divider = new View(mContext);
            divider.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 1));
            divider.setBackgroundColor(Color.parseColor("#d8d8d8"));

            btnFinish = new Button(mContext, null, mResource.style("PayButton.Pay"));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
            p.setMargins(Util.dp2px(mContext, 20), Util.dp2px(mContext, 20), Util.dp2px(mContext, 20), Util.dp2px(mContext, 20));

            btnFinish.setLayoutParams(p);
            btnFinish.setBackgroundResource(mResource.drawable("pay_btn_selector"));
            btnFinish.setGravity(Gravity.CENTER);
            btnFinish.setText("完成");
            // Starts disabled; the shared watcher enables it once both fields pass the format
            // check.
            btnFinish.setEnabled(false);
            btnFinish.setOnClickListener(this);

            layout.addView(etPsw1);
            layout.addView(divider);
            layout.addView(etPsw2);
            layout.addView(btnFinish);
            view = layout;
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        EBaoPayApi.getApi().onEvent(mContext, "Pay_WJ_1_002_01");
        // The mismatch check runs first. Both failure paths clear both fields and return focus to
        // the first one.
        if (!etPsw1.getText().toString().trim().equals(etPsw2.getText().toString().trim())) {
            ToastUtils.makeText(getActivity(), "两次输入密码不一致，请重新输入");
            etPsw1.setText("");
            etPsw2.setText("");
            etPsw1.requestFocus();
            return;
        }
        if (!ValidateUtils.isPwd(etPsw1.getText().toString().trim())) {
            ToastUtils.makeText(getActivity(), "密码输入格式不符，请重新输入");
            etPsw1.setText("");
            etPsw2.setText("");
            etPsw1.requestFocus();
            return;
        }

        // The phone number is read from the arguments, not from any field on this screen.
        RequestFactory.getRequest(appId, shsy, systemId).resetLoginPwd(etPsw1.getText().toString().trim(), getArguments().getString("phone"));
    }


    @Override
    public void onSuccess(String method, String msg, Object object, String... url) {
        if ("resetloginpassword".equals(method)) {
            ToastUtils.showImageToast(getActivity(), "重置成功");
            // Finishing the activity ends the flow once the reset succeeds.
            getActivity().finish();
        }
    }

    @Override
    public void onStartCallBack(String method, String... url) {
        if ("resetloginpassword".equals(method)) {
            // Shows a progress message for the reset; other methods use the base class behaviour.
            DialogUtils.showProgressDialog(mContext, "设置中，请稍候…");
        } else {
            super.onStartCallBack(method, url);
        }
    }
}

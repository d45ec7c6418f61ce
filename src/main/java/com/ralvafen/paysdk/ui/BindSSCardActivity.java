/*
 * Screen for binding a social security card whose input rows depend on the chosen city. Picking a
 * city opens SelectCityActivity. Its result supplies a city config whose field list decides which
 * of the name, ID number, social security number and password rows are shown and get this activity
 * as focus listener. A shared text watcher enables the bind button when every visible field is
 * non-empty, and bindSSCard sends the request with the city id. A bind result with a non-empty
 * isMain value leads to VerifyActivity, whose OK result jumps to IActivity. The ID field uses an
 * in-app keyboard.
 */
package com.ralvafen.paysdk.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.SSCardConfigEntity;
import com.ralvafen.paysdk.bean.SSCardListEntity;
import com.ralvafen.paysdk.keyboard.CustomKeyboardView;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;
import com.ralvafen.paysdk.utils.EbaoUtils;
import com.ralvafen.paysdk.utils.ToastUtils;
import com.ralvafen.paysdk.utils.ValidateUtils;
import com.ralvafen.paysdk.view.EditTextWithDelete;

/**
 * 绑定社保卡页面
 *
 */
public class BindSSCardActivity extends SDKBaseActivity implements View.OnFocusChangeListener {
    /**
     * Both stay null until a city result arrives, so binding before a city is picked sends a null
     * city id.
     */
    private String cityId = null;
    private String cityName = null;
    /**
     * Index of the chosen city, where -1 means none yet. It is sent to the city picker and
     * replaced by the index it returns.
     */
    public int selectedCity = -1;
    /**
     * Request codes that onActivityResult uses to tell the verification result from the city pick.
     */
    public static final int BINDREQUESTCODE = 0;
    public static final int CITYREQUESTCODE = 1;
    private View llName;
    private EditTextWithDelete etName;
    private View cardNoLine;
    private View llCardNo;
    private EditTextWithDelete etId;
    private View sscardNoLine;
    private View llSScardNo;
    private EditTextWithDelete etSocialSecurityNo;
    private View pwdLine;
    private View llSSCardPwd;
    private EditTextWithDelete etSocialSecurityPwd;
    private View btnBind;
    private ImageView cardTipIv;
    private TextView tvCityName;
    private View resCity;
    private View llSScardinfo;
    /**
     * Created on the first focus of the ID field and reused after that.
     */
    private CustomKeyboardView keyboardView;

    /**
     * Shared by all four inputs, so any edit recomputes the bind button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            changeBtnStatu();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mResource.layout("activity_bindsscard"));
        tvTitle.setText("绑定社保卡");
        initView();
        addListener();
    }

    private void initView(){
        llSScardinfo = findViewById(mResource.id("ll_sscardinfo"));
        tvCityName = (TextView) findViewById(mResource.id("tv_cityName"));
        resCity = findViewById(mResource.id("select_region"));
        llName = findViewById(mResource.id("ll_name"));
        cardNoLine = findViewById(mResource.id("cardNoLine"));
        llCardNo = findViewById(mResource.id("ll_cardNo"));

        sscardNoLine = findViewById(mResource.id("sscardNoLine"));
        llSScardNo = findViewById(mResource.id("ll_sscardNo"));

        pwdLine = findViewById(mResource.id("pwdLine"));
        llSSCardPwd = findViewById(mResource.id("ll_sscardpwd"));

        // cityName is null on a fresh create, so the label keeps its layout text here.
        if(cityName!=null&&cityName.length()>0){
            tvCityName.setText(cityName);
        }

        btnBind = findViewById(mResource.id("btn_bind"));
        cardTipIv = (ImageView) findViewById(mResource.id("phoneTipIv"));

        etName = (EditTextWithDelete) findViewById(mResource.id("et_name"));
        etId = (EditTextWithDelete) findViewById(mResource.id("et_id"));
        etId.setRegEx("[^0-9xX]");
        etId.setReplaceStr("");
        etId.setOnKeyListener(null);
        // Caps the ID number at 18 characters.
        InputFilter[] filters = { new InputFilter.LengthFilter(18)};
        etId.setFilters(filters);
        etSocialSecurityNo = (EditTextWithDelete) findViewById(mResource.id("et_identifiernumber"));
        etSocialSecurityPwd = (EditTextWithDelete) findViewById(mResource.id("et_sscardpwd"));
    }

    private void addListener() {
        etName.addTextChangedListener(textWatcher);
        etId.addTextChangedListener(textWatcher);
        etSocialSecurityNo.addTextChangedListener(textWatcher);
        etSocialSecurityPwd.addTextChangedListener(textWatcher);

        resCity.setOnClickListener(new View.OnClickListener() {//城市选择
            @Override
            public void onClick(View v) {
                Bundle city = new Bundle();
                // Passes the current selection to the picker.
                city.putInt("selectedCity",selectedCity);
                IntentHelper.startActivityForResult(BindSSCardActivity.this, SelectCityActivity.class,
                        req, CITYREQUESTCODE, city);
            }
        });

        cardTipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNofifyTip(v);
            }
        });
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindSSCard();
            }
        });
    }

    /**
     * 显示提示信息界面
     */
    protected void showNofifyTip(View view) {
        View tipsView = LayoutInflater.from(this).inflate(mResource.layout("pay_notify_tip"), null);
        // Focusable popup as wide as its parent, shown below the tip icon.
        final PopupWindow popup = new PopupWindow(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        // Any touch routed through the popup turns the icon back to unselected. Returning false
        // leaves the event to the popup's normal handling, including dismissal.
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cardTipIv.setImageResource(mResource.drawable("bind_notify_tip_unselected"));
                return false;
            }
        });
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.showAsDropDown(view);
        // The icon switches to its selected state only once the popup is on screen.
        if (popup.isShowing()) {
            cardTipIv.setImageResource(mResource.drawable("bind_notify_tip_selected"));
        }
    }

    @Override
    public void onSuccess(String tag, String status, Object data, String... params) {
        // The base handler runs first for every tag.
        super.onSuccess(tag, status, data, params);
        //绑定社保卡请求成功
        if("socialSecurityBind".equals(tag)){
            SSCardListEntity.SSCardInfo info=(SSCardListEntity.SSCardInfo) data;
            // Only a non-empty isMain value leads to verification, where it is forwarded as flag
            // together with the card id. A null or empty value ends the flow here.
            String checkStatus=info.getIsMain();
            if(checkStatus!=null&&checkStatus.length()>0){
                //需要验证
                Bundle check=new Bundle();
                check.putString("flag", checkStatus);
                check.putString("socialSecurityId", info.getSocialSecurityId());
                IntentHelper.startActivityForResult(this, VerifyActivity.class , req, BINDREQUESTCODE,check);
            }
        }
    }

    /**
     * 绑定我的社保卡
     */
    protected void bindSSCard() {
        // Values are not trimmed. Name and ID number are validated here when their rows are shown;
        // the social security number and password go to the request as entered.
        String name = etName.getText().toString();
        String idCard = etId.getText().toString();
        String socSecurityCode=etSocialSecurityNo.getText().toString();
        String socSecurityPsw=etSocialSecurityPwd.getText().toString();
        // Each check applies only while its row is visible, so hidden fields skip validation and
        // are sent as they stand.
        if (llName.getVisibility()==View.VISIBLE&&!ValidateUtils.isName(name)) {
            ToastUtils.makeText(this, "姓名输入格式不符，请重新输入");
            return;
        }
        if (llCardNo.getVisibility()==View.VISIBLE&&!ValidateUtils.isIdCard(idCard)) {
            ToastUtils.makeText(this, "身份证输入格式不符，请重新输入");
            return;
        }
        // The user id comes from the shared SDK login info.
        String userId = EbaoInfoUtils.getSdkInfo().getUserInfo().getUserId();
        requestSSCard.bindSSCard(userId,name,idCard,socSecurityCode,socSecurityPsw,cityId);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if(requestCode == BINDREQUESTCODE){
                // CLEAR_TOP with SINGLE_TOP returns to an IActivity already in the task and
                // removes the screens above it, instead of stacking a new copy.
                IntentHelper.startActivity(this, IActivity.class, req,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }else if(requestCode==CITYREQUESTCODE){
                // Expects the extras to hold the chosen SSCardConfig under city and its index
                // under selectedCity.
                Bundle city=data.getExtras();
                SSCardConfigEntity.SSCardConfig info=(SSCardConfigEntity.SSCardConfig) city.getSerializable("city");
                selectedCity=city.getInt("selectedCity");
                cityId=info.getCityId();
                // Inputs are cleared only when an earlier city exists and its name differs.
                // Switching from one city to another empties all four fields, while picking the
                // same city again keeps them.
                if(this.cityName!=null&&this.cityName.length()>0&&(!this.cityName.equals(info.getCityName()))){
                    clearEdit();
                }

                cityName=info.getCityName();
                if(cityName!=null&&cityName.length()>0){
                    tvCityName.setText(cityName);
                    // With an empty field list nothing below runs, so the rows keep the visibility
                    // they had.
                    int num=info.getFieldList().size();
                    if(num>0){
                        llSScardinfo.setVisibility(View.VISIBLE);
                        btnBind.setVisibility(View.VISIBLE);
                        // Every row is hidden first so that rows from an earlier city do not
                        // linger. The loop then shows only the listed fields and ignores unknown
                        // names.
                        llName.setVisibility(View.GONE);
                        cardNoLine.setVisibility(View.GONE);
                        llCardNo.setVisibility(View.GONE);

                        sscardNoLine.setVisibility(View.GONE);
                        llSScardNo.setVisibility(View.GONE);

                        pwdLine.setVisibility(View.GONE);
                        llSSCardPwd.setVisibility(View.GONE);
                        for(int i=0;i<num;i++){
                            String field=info.getFieldList().get(i);
                            switch(field){
                                case "cardName":
                                    // The name row has no separator line of its own.
                                    llName.setVisibility(View.VISIBLE);
                                    etName.setOnFocusChangeListener(this);
                                    break;
                                case "cardNo":
                                    cardNoLine.setVisibility(View.VISIBLE);
                                    llCardNo.setVisibility(View.VISIBLE);
                                    // Paired with the focus listener, which opens the custom
                                    // keyboard when this field gains focus.
                                    EbaoUtils.disableShowSoftInput(etId);
                                    etId.setOnFocusChangeListener(this);
                                    break;
                                case "socialSecurityNo":
                                    sscardNoLine.setVisibility(View.VISIBLE);
                                    llSScardNo.setVisibility(View.VISIBLE);
                                    etSocialSecurityNo.setOnFocusChangeListener(this);
                                    break;
                                case "socialSecurityPassword":
                                    pwdLine.setVisibility(View.VISIBLE);
                                    llSSCardPwd.setVisibility(View.VISIBLE);
                                    etSocialSecurityPwd.setOnFocusChangeListener(this);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isEmpty(EditText et){
        // TextUtils treats null and zero length as empty; spaces count as content.
        return TextUtils.isEmpty(et.getText());
    }

    /**
     * Starts true, so a screen with no visible rows enables the button. Once a visible row is
     * empty, the later blocks are skipped by the flag test, so flag never turns back to true.
     * Example: an ID of 1234 with an empty social security number gives true after the ID check
     * and false after the number check, which disables the button.
     */
    private void changeBtnStatu(){
        boolean flag=true;
        if(llName.getVisibility()==View.VISIBLE&&isEmpty(etName)){
            flag=false;
        }
        if(llCardNo.getVisibility()==View.VISIBLE&&flag){
            if(isEmpty(etId)){
                flag=false;
            }else{
                flag=true;
            }
        }

        if(llSScardNo.getVisibility()==View.VISIBLE&&flag){
            if(isEmpty(etSocialSecurityNo)){
                flag=false;
            }else{
                flag=true;
            }
        }

        if(llSSCardPwd.getVisibility()==View.VISIBLE&&flag){
            if(isEmpty(etSocialSecurityPwd)){
                flag=false;
            }else{
                flag=true;
            }
        }
        btnBind.setEnabled(flag);
    }

    /**
     * Each setText fires the shared text watcher, so the bind button ends disabled if any visible
     * row exists.
     */
    private void clearEdit(){
        etName.setText("");
        etId.setText("");
        etSocialSecurityNo.setText("");
        etSocialSecurityPwd.setText("");
    }

    /**
     * 显示输入键盘
     */
    private void showKeyboard(final View v){
        // Suppresses the system keyboard for the window and for this field before the custom
        // keyboard is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (keyboardView == null) {
            keyboardView = new CustomKeyboardView(this);
        }
        // The callback is replaced on each call so that input goes to the view that just gained
        // focus.
        keyboardView.setCallBack(new CustomKeyboardView.OnKeyCallBack() {
            @Override
            public void input(CharSequence s) {
                ((EditText)v).getText().insert(((EditText)v).getSelectionStart(), s);
            }

            @Override
            public void deleteAll() {
                ((EditText)v).setText("");
            }

            @Override
            public void delete() {
                Editable editable = ((EditText)v).getText();
                int selectEnd = ((EditText)v).getSelectionStart();
                // Deletes the character before the cursor. Nothing happens on empty text or at
                // position 0.
                if (editable != null && editable.length() > 0 && selectEnd > 0) {
                    editable.delete(selectEnd - 1, selectEnd);
                }
            }
        });
        keyboardView.setRandom(false);
        keyboardView.setType(2);
        keyboardView.showKeyboard(v);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the custom keyboard when the screen stops.
        hideKeyboard();
    }

    private void hideKeyboard(){
        if(keyboardView != null){
            keyboardView.hideKeyboard();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gains act, and focus loss is ignored. Fields other than the ID hide the
        // custom keyboard. Only fields given this listener by a city config reach this code.
        if(hasFocus){
            if(mResource.id("et_id")==v.getId()){
                showKeyboard(v);
            }else{
                hideKeyboard();
            }
        }
    }

}

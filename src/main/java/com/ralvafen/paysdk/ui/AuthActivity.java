/*
 * Hosts the identity-check fragments in a layout built in code, with the common header above a
 * single fragment container. The first fragment depends on the stored real-name status and the
 * flag extra: status "1" or flag 3 goes straight to ValidateFragment, otherwise AuthTipFragment
 * comes first. The fragments report back through the three listener interfaces, and onValSuccess
 * picks the next activity from the flag. The fragment back stack depth drives the back key, and
 * result codes 1000 and 1001 from CActivity are passed on to the caller.
 */
package com.ralvafen.paysdk.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.fragment.AuthTipFragment;
import com.ralvafen.paysdk.fragment.BindListFragment;
import com.ralvafen.paysdk.fragment.ValidateFragment;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.support.EbaoInfoUtils;
import com.ralvafen.paysdk.support.IntentHelper;

/**
 * 资料校验，实名认证布局容器
 */

public class AuthActivity extends SDKBaseActivity implements BindListFragment.OnCardSelectedClickListener,
        ValidateFragment.OnValSuccessListener, AuthTipFragment.OnAuthTipListener {
    public static String ARG_TYPE = "ARG_TYPE";
    public static final int TYPE_AUTH = 1;  //默认，实名认证
    public static final int TYPE_AUTH_PWD = 2;
    public static final int TYPE_AUTH_PHONE = 3;
    public static final int TYPE_AUTH_BINDCARD = 4; //实名绑卡
    public static final int TYPE_AUTHNO_PHONE = 5; //资料校验，忘记预留手机号
    private FragmentManager fragmentManager;
    /**
     * Launch mode from the flag extra, defaulting to TYPE_AUTH; with no extras at all it stays 0,
     * matching no constant, so onValSuccess takes its final branch.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String realStatus = EbaoInfoUtils.getSdkInfo().getUserInfo().getRealNameStatus();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getInt("flag", TYPE_AUTH);
        }
        // The keyboard is kept visible only when the first page is the validation form, the same
        // condition tested again below.
        if ("1".equals(realStatus)||flag==TYPE_AUTH_PHONE) {
            int w = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            getWindow().setSoftInputMode(w);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#ebebeb"));
        LayoutInflater layoutInflater = this.getLayoutInflater();
        layoutInflater.inflate(mResource.layout("pay_common_head"), ll);

        LinearLayout ll_fragment = new LinearLayout(this);
        // This resource id is the container that every fragment transaction here replaces into.
        ll_fragment.setId(mResource.id("fragment"));
        ll_fragment.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ll.addView(ll_fragment);
        fragmentManager = getFragmentManager();
        setContentView(ll);
        if ("1".equals(realStatus)||flag==TYPE_AUTH_PHONE) {
            EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_005");
            skipAuthPage();
        } else {
            EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_002");
            switchPage(new AuthTipFragment(), "实名认证");
        }
    }

    /**
     * Each page replaces the container and is pushed on the back stack under its title, so the
     * first page makes the count 1, which onBackPressed relies on.
     */
    private void switchPage(Fragment fragment, String title) {
        setTitle(title);
        fragmentManager.beginTransaction()
                .replace(mResource.id("fragment"), fragment)
                .addToBackStack(title)
                .commit();
    }

    /**
     * Passes the request's appId, shsy and systemId to a new ValidateFragment; onCardSelected
     * builds the same arguments plus the card label and type.
     */
    private void skipAuthPage() {
        ValidateFragment validateFragment = new ValidateFragment();

        Bundle args = new Bundle();
        args.putString("appid", req.appId);
        args.putString("shsy", req.shsy);
        args.putString("systemid", req.systemId);
        validateFragment.setArguments(args);
        switchPage(validateFragment, "银行卡信息验证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes this activity from CallBackManager's listeners on every resume.
        CallBackManager.getInstance().removeListener(this);
    }

    @Override
    public void onCardSelected(CardInfoEntity citem) {
        ValidateFragment validateFragment = new ValidateFragment();
        Bundle args = new Bundle();
        args.putString(ValidateFragment.ARG_ITME_MSG, citem.getCardName()+"("+citem.getCardLast()+")");
        args.putString(ValidateFragment.ARG_ITME_TYPE, citem.getCardType());
        args.putString("appid", req.appId);
        args.putString("shsy", req.shsy);
        args.putString("systemid", req.systemId);
        validateFragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(mResource.id("fragment"), validateFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onLinkListener() {
        EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_003_01");
        Bundle bundle=new Bundle();
        bundle.putString("browser_url", "https://www.wallet.example/pay/html/realNameAgreement.html");
        IntentHelper.startActivity(this,BrowserActivity.class,req,bundle);
    }

    @Override
    public void onAuthTip() {
        EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_002_01");
        EBaoPayApi.getApi().onEvent(this, "Pay_SM_1_003");
        skipAuthPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the CActivity launch in onValSuccess; results 1000 and 1001 are
        // passed to this activity's caller unchanged before finishing, and anything else leaves it
        // open.
        if(requestCode==2){
            if(resultCode==1000){
                setResult(1000);
                finish();
            }else if(resultCode==1001){
                setResult(1001);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With one page the activity closes with result 1001; with two it restores the tip page's
        // title and pops back; any other depth ignores the key.
        int count  = getFragmentManager().getBackStackEntryCount();
        if (count == 1){
            setResult(1001);
            finish();
        } else if (count == 2) {
            tvTitle.setText("实名认证");
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onValSuccess(String token,int flag) {
        if(this.flag==TYPE_AUTH_PWD){
            Bundle bundle=new Bundle();
            bundle.putString("token",token);
            bundle.putInt(CActivity.EXTRA_FLAG,flag);
            IntentHelper.startActivityForResult(this,CActivity.class,req,2,bundle);
        }else if(this.flag==TYPE_AUTH_PHONE||this.flag==TYPE_AUTHNO_PHONE){
            IntentHelper.startActivity(this, ChangePhoneAuthActivity.class, req,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }else if(this.flag==TYPE_AUTH_BINDCARD){//实名绑卡验证资料
            IntentHelper.startActivity(AuthActivity.this, BindSSCardActivity.class, req,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }else{//普通去实名认证
            IntentHelper.startActivity(AuthActivity.this, IActivity.class, req,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

    }

    @Override
    public void onValFail() {
        IntentHelper.startActivity(AuthActivity.this, IActivity.class, req,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }
}

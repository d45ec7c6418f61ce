/*
 * Builds a vertical screen in code: the shared header layout, then an empty container with the
 * resource id "fragment" that later hosts fragments. The intent's "flag" picks one of three
 * password-recovery modes, and the mode sets the title and the type argument of the send-code
 * fragment shown first. When that fragment calls onNext, modes 2 and 4 open CActivity for result
 * with request codes 1 and 2, and mode 3 swaps in a password-setting fragment. A result code of
 * 1000 from either child runs onBackPressed, which in turn reports 1000 to this screen's own
 * caller.
 */
package com.ralvafen.paysdk.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.bean.CardInfoEntity;
import com.ralvafen.paysdk.fragment.BindListFragment;
import com.ralvafen.paysdk.fragment.SendCodeFragment;
import com.ralvafen.paysdk.fragment.SetPwFragment;
import com.ralvafen.paysdk.fragment.ValidateFragment;
import com.ralvafen.paysdk.openapi.EBaoPayApi;
import com.ralvafen.paysdk.request.CallBackManager;
import com.ralvafen.paysdk.support.IntentHelper;

public class DActivity extends SDKBaseActivity implements View.OnClickListener,
        BindListFragment.OnCardSelectedClickListener, SendCodeFragment.OnBtnClickListener {
    //找回支付密码
    public static final int SENDCODE_TYPE2 = 2;
    //找回登录密码
    public static final int SENDCODE_TYPE3 = 3;
    /**
     * Mode 4 shows the same title as mode 2 but sends CActivity a different flag and request code
     * 2.
     */
    public static final int SENDCODE_TYPE4 = 4;
    /**
     * Key for the mode inside the fragment arguments; the value is the mode number as text, for
     * example "2".
     */
    public static String ARG_TYPE = "ARG_TYPE";
    private FragmentManager fragmentManager;
    private String phone;
    /**
     * Read once in onCreate and used again in onNext, so both methods act on the same mode.
     */
    private int flag;

    /**
     * The view tree is built in code rather than from one layout; the header's buttons, used later
     * in onNext, come from the inflated pay_common_head.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        LinearLayout.LayoutParams canvasLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(canvasLP);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#ebebeb"));
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater.inflate(mResource.layout("pay_common_head"), root);
        final LinearLayout fragmentContent = new LinearLayout(this);
        fragmentContent.setId(mResource.id("fragment"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fragmentContent.setLayoutParams(lp);
        root.addView(fragmentContent);

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // A missing key gives -1, and missing extras leave the default 0. Neither matches a
            // case below, so the container stays empty and onNext does nothing.
            flag = intentExtras.getInt("flag", -1);
            // The default "" applies only when extras exist but lack the key; with no extras,
            // phone stays null.
            phone = intentExtras.getString("phone", "");
        }
        fragmentManager = getFragmentManager();
        setContentView(root);
        // 发送验证码界面
        SendCodeFragment fragment = new SendCodeFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        // req comes from the base activity, and its app id, shsy and system id go to every
        // fragment this screen creates.
        args.putString("appid", req.appId);
        args.putString("shsy", req.shsy);
        args.putString("systemid", req.systemId);
        fragment.setArguments(args);
        // Each case adds the fragment without adding it to the back stack, so a back press leaves
        // the activity instead of emptying the container.
        switch (flag) {
            case SENDCODE_TYPE2:
                setTitle("找回支付密码");
                args.putString(ARG_TYPE, "" + SENDCODE_TYPE2);
                fragmentManager.beginTransaction().add(mResource.id("fragment"), fragment).commit();
                break;
            case SENDCODE_TYPE3:
                // An analytics event is sent only on entry to the login-password mode.
                EBaoPayApi.getApi().onEvent(this, "Pay_WJ_1");
                setTitle("找回登录密码");
                args.putString(ARG_TYPE, "" + SENDCODE_TYPE3);
                fragmentManager.beginTransaction().add(mResource.id("fragment"), fragment).commit();
                break;
            case SENDCODE_TYPE4:
                setTitle("找回支付密码");
                args.putString(ARG_TYPE, "" + SENDCODE_TYPE4);
                fragmentManager.beginTransaction().add(mResource.id("fragment"), fragment).commit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, it removes itself from the shared callback manager's
        // listeners.
        CallBackManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called by the bind-list fragment; it swaps in the validation fragment and puts it on the
     * back stack, so back returns to the list.
     */
    @Override
    public void onCardSelected(CardInfoEntity itemMsg) {
        ValidateFragment validateFragment = new ValidateFragment();

        Bundle args = new Bundle();
        // Builds a label such as "Card(1234)" from the card name "Card" and the last digits
        // "1234".
        args.putString(ValidateFragment.ARG_ITME_MSG, itemMsg.getCardName() + "("
                + itemMsg.getCardLast() + ")");
        args.putString(ValidateFragment.ARG_ITME_TYPE, itemMsg.getCardType());
        args.putString("appid", req.appId);
        args.putString("shsy", req.shsy);
        args.putString("systemid", req.systemId);
        validateFragment.setArguments(args);
        getFragmentManager()
                .beginTransaction()
                .replace(mResource.id("fragment"), validateFragment)
                .addToBackStack(null)
                .commit();
    }

    public void onSendCode() {
    }

    /**
     * phoneNumber is used only by mode 3; modes 2 and 4 hand off to CActivity, passing req plus a
     * flag.
     */
    @Override
    public void onNext(final String phoneNumber) {
        switch (flag) {
            case SENDCODE_TYPE2:
                // 找回支付密码
                Bundle bundle2 = new Bundle();
                bundle2.putInt(CActivity.EXTRA_FLAG, CActivity.EXTRA_FLAG_RESET);
                // Request code 1 must match the check in onActivityResult for the returning 1000
                // to close this screen.
                IntentHelper.startActivityForResult(this, CActivity.class, req, 1, bundle2);
                break;
            case SENDCODE_TYPE3:
                // 重置登录密码
                EBaoPayApi.getApi().onEvent(this, "Pay_WJ_1_002");
                setTitle("重置登录密码");
                // The text button replaces the image button, and its click calls finish directly,
                // so this path skips onBackPressed and its 1000 result.
                btnLeft.setVisibility(View.VISIBLE);
                imgBtnLeft.setVisibility(View.GONE);
                btnLeft.setText("取消");
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                SetPwFragment setFragment = new SetPwFragment();
                Bundle args = new Bundle();
                args.putString("phone", phoneNumber);
                args.putString("appid", req.appId);
                args.putString("shsy", req.shsy);
                args.putString("systemid", req.systemId);
                setFragment.setArguments(args);
                // replace plus addToBackStack lets back return to the send-code fragment.
                getFragmentManager().beginTransaction()
                        .replace(mResource.id("fragment"), setFragment).addToBackStack(null).commit();
                break;
            case SENDCODE_TYPE4:
                // 找回支付密码
                Bundle bundle4 = new Bundle();
                bundle4.putInt(CActivity.EXTRA_FLAG, CActivity.EXTRA_FLAG_RESET3);
                IntentHelper.startActivityForResult(this, CActivity.class, req, 2, bundle4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both tests are needed: only result 1000 from request 1 or 2 closes the screen, for
        // example requestCode 2 with resultCode 1000.
        if (resultCode == 1000 && (requestCode == 1 || requestCode == 2)) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is in place when the default back handling finishes
        // the activity.
        setResult(1000);
        super.onBackPressed();
    }
}

/*
 * Hosts AuthFragment in a container below the common header, passing it the request's appId, shsy
 * and systemId plus the card id from the intent. The fragment reports back through OnAuthListener:
 * onAuth closes the screen with success, and onAuthPhone opens the phone-change screen on top with
 * the same request.
 */
package com.ralvafen.paysdk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralvafen.paysdk.base.SDKBaseActivity;
import com.ralvafen.paysdk.fragment.AuthFragment;
import com.ralvafen.paysdk.support.IntentHelper;

/**
 * 社保卡验证: the SMS check of AuthFragment for the card "socialSecurityId"; RESULT_OK once it
 * passes.
 */
public class VerifyActivity extends SDKBaseActivity implements AuthFragment.OnAuthListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.parseColor("#ebebeb"));
        LayoutInflater.from(this).inflate(mResource.layout("pay_common_head"), ll);
        LinearLayout llFragment = new LinearLayout(this);
        // The container takes the resource id named fragment so that the transaction below can
        // find it.
        llFragment.setId(mResource.id("fragment"));
        ll.addView(llFragment, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(ll);
        tvTitle.setText("社保卡验证");

        AuthFragment fragment = new AuthFragment();
        Bundle args = new Bundle();
        args.putString("appId", req.appId);
        args.putString("shsy", req.shsy);
        args.putString("systemId", req.systemId);
        args.putString("socialSecurityId", getIntent().getStringExtra("socialSecurityId"));
        fragment.setArguments(args);
        // Using replace leaves exactly one AuthFragment in the container, even if one was restored
        // there.
        getFragmentManager().beginTransaction().replace(mResource.id("fragment"), fragment).commit();
    }

    @Override
    public void onAuth() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAuthPhone() {
        // This screen stays open underneath and finishes only through onAuth.
        IntentHelper.startActivity(this, ChangePhoneAuthActivity.class, req);
    }
}

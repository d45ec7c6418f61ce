/*
 * Hosts the login screen: it secures the window, sets up the header with a register action, and
 * places a LoginFragment in the fragment container. When the launching intent marks the login as
 * authorization-driven, it passes an optional tip to the fragment. A later intent that reaches the
 * same instance refills the fragment's phone field. Tapping the header's right text opens
 * registration with whatever phone number the fragment currently holds.
 */
package com.valrevan.ebao.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.LoginFragment;
import com.valrevan.kf.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LoginFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("jsmith", "onCreate");
        // FLAG_SECURE keeps the window content out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        tvTitle.setText(R.string.login);
        tvRight.setText("注册");
        tvRight.setVisibility(View.VISIBLE);
        int col = getResources().getColor(R.color.header_tv_newright_color);
        tvRight.setTextColor(col);
        tvRight.setOnClickListener(this);
        // The fragment instance is kept in mFragment so that onNewIntent and onClick can reach its
        // views and its input later.
        mFragment = new LoginFragment();
        mFragment.setTag("common");

        Intent intent = getIntent();
        if(intent!=null) {
            // "showtip" and "mark" are read only when "isAutho" is true. Either may be null if the
            // sender left it out, and both are passed to the fragment unchanged.
            boolean isAutho = intent.getBooleanExtra("isAutho", false);
            if(isAutho) {
                String str = intent.getStringExtra("showtip");
                String isClose = intent.getStringExtra("mark");
                mFragment.setShowTip(true, str, isClose);
            }
        }

        // replace is used rather than add, so any fragment already in the container is swapped
        // out.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("jsmith", "onNewIntent");
        // Runs when the activity is brought back with a new intent instead of being recreated. If
        // the intent carries "oldUser", that value replaces the phone text and the cursor moves to
        // its end; for example "abc" leaves the selection at index 3.
        if (mFragment != null && intent != null) {
            EditText etPhone = (EditText) mFragment.getView().findViewById(R.id.phoneEt);
            if(etPhone!=null) {
                String oldUser = intent.getStringExtra("oldUser");
                if(oldUser!=null) {
                    etPhone.setText(oldUser);
                    etPhone.setSelection(oldUser.length());
                }

            }


        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's right text is handled here.
        if (v.getId() == tvRight.getId()) {
            MobclickAgent.onEvent(mContext, "DL_1_000_02");
            Intent intent = new Intent();
            intent.setClass(mContext, RegisterActivity.class);
            intent.putExtra("phone", mFragment.getInputPhoneNum());
            startActivity(intent);
        }
    }
}

/*
 * Reports whether the user's social security card is in a normal state. onCreate binds the views
 * first, then getRealInfo checks for a logged-in user and starts getSicardState. That method calls
 * getCard on a background thread with the card number, ID number and name. On the UI thread it
 * reveals the state image and shows either the normal state or the exception state with the raw
 * reply. The call button opens the phone dialer with a fixed number.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.WebserviceUtils;
import com.valrevan.kf.R;

/**

 * 社保卡状态
 */

public class QuerySiCardStateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mStateImg;
    private TextView mStateTV;
    private TextView mStateDescrib;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sicard_state);
        initView();
        // Must come after initView, because the reply callback writes into mStateImg and mStateTV.
        getRealInfo();
    }

    private void getRealInfo() {
        UserInfo mInfo = UserDateManager.getInstance().getUserInfo();
        // With no user, no request is sent and the screen keeps its layout defaults.
        if (mInfo != null) {
            getSicardState(mInfo);
        }
    }

    /**
     * 获取社保卡的状态
     */
    private void getSicardState(final UserInfo mInfo) {
            // getCard blocks on the network, so it runs on its own thread and hands the result to
            // the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String card= WebserviceUtils.getCard(mInfo.getSi_card_no(),mInfo.getId_cert_no(),mInfo.getReal_name());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The image is revealed only once a reply has arrived.
                            mStateImg.setVisibility(View.VISIBLE);
                            // TextUtils.equals also accepts null. Any reply other than "OK", null
                            // included, takes the exception branch; for example "E1" shows the
                            // message ending in "(E1)".
                            if (TextUtils.equals(card, "OK")) {
                                mStateImg.setImageResource(R.drawable.sicard_state_normal);
                                mStateTV.setText("您的社会保障卡状态正常");
                            } else {
                                mStateTV.setText("您的社会保障卡状态异常(" + card + ")");
                                mStateImg.setImageResource(R.drawable.sicard_state_exception);
                            }
                        }
                    });
                }
            }).start();

    }

    private void initView() {
        tvTitle.setText("个人社保卡状态查询");
        mStateImg = (ImageView) findViewById(R.id.si_card_state_img);
        mStateTV = (TextView) findViewById(R.id.si_card_state);
        mStateDescrib = (TextView) findViewById(R.id.si_card_state_info);
        Button si_card_call = findViewById(R.id.si_card_call);
        si_card_call.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.si_card_call:
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + "037112333"));
                mContext.startActivity(phoneIntent);
                break;
        }
    }
}

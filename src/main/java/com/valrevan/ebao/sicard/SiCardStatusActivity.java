/*
 * One screen handles three card actions, chosen by the "status" intent extra: 0 enables a
 * collected card, 1 reports it lost and 2 cancels a loss report. onCreate shows the title, prompt
 * and button for that action. For action 0 it also queries the current card state, and that result
 * overwrites the prompt. A button click calls siCardStart. It builds a request of tagged fields
 * holding the action name, service credentials, a city code and the user's card number, ID number
 * and name, and sends it through cardCommon on a background thread. On the UI thread it maps the
 * reply's ERR code to a message for that action.
 */
package com.valrevan.ebao.sicard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valrevan.base.data.UserDateManager;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.ResponseDialogUtils;
import com.valrevan.ebao.sicard.bean.SiBaseBean;
import com.valrevan.ebao.util.WebserviceUtils;
import com.valrevan.kf.R;
import com.jl.util.JsonUtil;

public class SiCardStatusActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvMessage;
    private Button btnStart;
    private Button btnLost;
    private Button btnCancel;
    /**
     * Set at the end of onCreate and checked in siCardStart when a button is clicked.
     */
    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sicard_status);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1. Any value outside 0 to 2 runs no branch, so no title,
            // prompt or button is set here.
            switch (intent.getIntExtra("status", -1)) {
                case 0:
                    tvTitle.setText("社保卡领卡启用");
                    btnStart.setVisibility(View.VISIBLE);
                    tvMessage.setText("是否确认启用您的社保卡");
                    // Only the enable action queries the card state. Its reply replaces the prompt
                    // just set.
                    getRealInfo();
                    break;
                case 1:
                    tvTitle.setText("社保卡正式挂失");
                    btnLost.setVisibility(View.VISIBLE);
                    tvMessage.setText("社保卡挂失将影响您的部分功能的使用是否确认正式挂失您的社保卡");
                    break;
                case 2:
                    tvTitle.setText("社保卡解除挂失");
                    btnCancel.setVisibility(View.VISIBLE);
                    tvMessage.setText("是否确认解除挂失您的社保卡");
                    break;
            }
        }
        // Loaded after the switch; getRealInfo in case 0 reads the user on its own.
        userInfo = UserDateManager.getInstance().getUserInfo();
    }

    private void initView() {
        tvMessage = findViewById(R.id.tv_message);
        btnStart = findViewById(R.id.btn_start);
        btnLost = findViewById(R.id.btn_lost);
        btnCancel = findViewById(R.id.btn_cancel);
        btnStart.setOnClickListener(this);
        btnLost.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // Each type number matches the intent status code, so the reply handler picks the
                // messages for the same action.
                siCardStart("领卡启用", 0);
                break;
            case R.id.btn_lost:
                 siCardStart("正式挂失", 1);
                break;
            case R.id.btn_cancel:
                siCardStart("解除挂失", 2);
                break;
        }
    }

    private void siCardStart(String mess, final int type) {
        // With no user, a tip dialog is shown and nothing is sent.
        if (userInfo == null) {
            ResponseDialogUtils.showTextTip("数据获取失败，请稍后再试", mContext, null, Gravity.CENTER);
            return;
        }
        StringBuffer message = new StringBuffer();
        // The request is a series of tag pairs with the field name inside angle brackets. The
        // operation text mess names the action for the service, and user fields are appended as
        // they are.
        message.append("<操作*>").append(mess).append("</操作*>")
                .append("<用户名*>").append("YOUR_SERVICE_USER").append("</用户名*>")
                .append("<密码*>").append("YOUR_SERVICE_PASSWORD").append("</密码*>")
                .append("<城市代码*>").append("419900").append("</城市代码*>")
                .append("<社会保障卡卡号*>").append(userInfo.getSi_card_no()).append("</社会保障卡卡号*>")
                .append("<社会保障号码*>").append(userInfo.getId_cert_no()).append("</社会保障号码*>")
                .append("<姓名*>").append(userInfo.getReal_name()).append("</姓名*>");

        // message is never reassigned, so the lambda can capture it. The network call stays off
        // the UI thread.
        new Thread(() -> {
            String cardCommon = WebserviceUtils.cardCommon(message.toString());
            runOnUiThread(() -> {
                SiBaseBean siBaseBean = JsonUtil.jsonToBean(cardCommon, SiBaseBean.class);
                // A null bean, from an empty or unparsable reply, shows nothing at all.
                if (siBaseBean != null) {
                    String err = siBaseBean.getERR();
                    switch (type) {
                        case 0:
                            // For enabling, "00" means success and "01" means the card was already
                            // collected; any other ERR is shown as raw text.
                            switch (err) {
                                case "00":
                                    ResponseDialogUtils.showTextTip("您的社保卡已启用成功", mContext, null, Gravity.CENTER);
                                    break;
                                case "01":
                                    ResponseDialogUtils.showTextTip("您的社保卡已领取,请勿重复领取", mContext, null, Gravity.CENTER);
                                    break;
                                default:
                                    ResponseDialogUtils.showTextTip(err, mContext, null, Gravity.CENTER);
                            }
                            break;
                        case 1:
                            // For a loss report, "00" means success and "01" means the card is
                            // already reported lost. Any other code shows a fixed message sending
                            // the user to a bank branch instead of the code.
                            switch (err) {
                                case "00":
                                    ResponseDialogUtils.showTextTip("您的社保卡成功挂失", mContext, null, Gravity.CENTER);
                                    break;
                                case "01":
                                    ResponseDialogUtils.showTextTip("您的社保卡已挂失，请勿重复操作", mContext, null, Gravity.CENTER);
                                    break;
                                default:
                                    ResponseDialogUtils.showTextTip("办理失败，请自行到服务银行网点办理挂失业务", mContext, null, Gravity.CENTER);
                            }
                            break;
                        case 2:
                            // For cancelling a loss report, "00" means success and "01" means the
                            // card is already normal. Other codes get the same bank-branch message
                            // as the loss report.
                            switch (err) {
                                case "00":
                                    ResponseDialogUtils.showTextTip("您的社保卡已成功解除挂失状态", mContext, null, Gravity.CENTER);
                                    break;
                                case "01":
                                    ResponseDialogUtils.showTextTip("您的社保卡为正常状态，无需进行该操作", mContext, null, Gravity.CENTER);
                                    break;
                                default:
                                    ResponseDialogUtils.showTextTip("办理失败，请自行到服务银行网点办理挂失业务", mContext, null, Gravity.CENTER);
                            }
                            break;
                    }
                }

            });
        }).start();
    }

    private void getRealInfo() {
        UserInfo mInfo = UserDateManager.getInstance().getUserInfo();
        if (mInfo != null) {
            getSicardState(mInfo);
        }
    }

    /**
     * 获取社保卡的状态
     */
    private void getSicardState(final UserInfo mInfo) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same getCard query as the state screen. Only the exact reply "OK" counts as
                // normal.
                final String card = WebserviceUtils.getCard(mInfo.getSi_card_no(), mInfo.getId_cert_no(), mInfo.getReal_name());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The result overwrites the confirmation prompt set in onCreate, so
                        // whichever text arrives last stays visible.
                        if (TextUtils.equals(card, "OK")) {
                            tvMessage.setText("您的社会保障卡状态正常");
                        } else {
                            tvMessage.setText("您的社会保障卡状态异常(" + card + ")");
                        }
                    }
                });
            }
        }).start();


    }
}

/*
 * Shows a modal dialog about social security card binding, sized to 80% of screen width, whose
 * text and buttons depend on the state given to the constructor. State 0 shows one acknowledge
 * button. State 1 shows a two-button row, with one button that only closes and one that continues.
 * Continuing buttons call trans on the listener from setCommitlistener and then dismiss, so that
 * listener must be set before the dialog is used.
 */
package com.valrevan.pharmacy.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.pharmacy.sdk.R;

public class CommitDialog extends Dialog {

    Context mContext;
    /**
     * Only 0 and 1 are handled; any other value keeps the layout's own text and attaches no click
     * handlers.
     */
    private int mState;
    //确定与取消的接口

    private CommitListenerInterface mCommitListenerInterface;

    public void setCommitlistener(CommitListenerInterface clickListenerInterface) {
        this.mCommitListenerInterface = clickListenerInterface;
    }

    public interface CommitListenerInterface {
        public void trans();
    }

    public CommitDialog(Context context,int state) {
        super(context,R.style.CommitDialog);
        mContext = context;
        mState = state;
        init();
    }

    public void init() {
        // 关联pharmacy_dialog_sicard布局文件
        android.view.LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.pharmacy_dialog_sicard, null);
        TextView tvDes = (TextView) view.findViewById(R.id.tv_sicard_des);
        TextView tvKnow = (TextView) view.findViewById(R.id.tv_sicard_know);
        LinearLayout llSicard = (LinearLayout) view.findViewById(R.id.ll_sicard);

        TextView tvOk = (TextView) view.findViewById(R.id.tv_sicard_ok);
        TextView tvPay = (TextView) view.findViewById(R.id.tv_sicard_pay);


        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080-pixel-wide screen gives a dialog width of 864 pixels.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕80%
        dialogWindow.setAttributes(lp);
        // Taps outside the dialog do not close it, so it ends only through its buttons or the back
        // key.
        setCanceledOnTouchOutside(false);
        switch (mState){
            case 0:
                tvDes.setText("检测到您未绑定到社保卡，如您持有社保卡的\"社会保障卡号\"或\"卡号\"为非字母开头，将无法使用医保个账支付。");
                tvKnow.setVisibility(View.VISIBLE);
                tvKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommitListenerInterface.trans();
                        dismiss();
                    }
                });
                // State 0 hides the two-button row, leaving tvKnow as the only action.
                llSicard.setVisibility(View.GONE);
                break;
            case 1:
                tvDes.setText("检测到您绑定的社保卡为旧卡，目前不支持使用此卡医保支付。请前往当地社保局换新社保卡，或自费支付此订单。");
                tvKnow.setVisibility(View.GONE);
                llSicard.setVisibility(View.VISIBLE);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button closes the dialog without calling trans.
                        dismiss();
                    }
                });
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommitListenerInterface.trans();
                        dismiss();
                    }
                });
                break;
        }

    }
}

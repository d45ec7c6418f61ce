/*
 * Message dialog with a title, content and up to two buttons, filled in from constructor strings
 * when the dialog is created. onCreate calls init, which inflates the layout, sets only the
 * non-empty texts, hides any button whose label is empty together with the divider line, and sizes
 * the window to 80% of screen width. Button taps are routed by view id to the
 * ClickListenerInterface set through setClicklistener; the dialog itself does not dismiss on a
 * tap.
 */
package com.ralvafen.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvafen.paysdk.support.MResource;

/**
 * 系统弹窗样式
 */
public class VerifyDialog extends Dialog {

    private Context context;
    private String title;
    private String content, confirm, cancel;
    private View pay_dialog_hline;
    private TextView clear_title;
    private TextView clear_cache_content;
    private ClickListenerInterface clickListenerInterface;
    private MResource mResource;

    /**
     * 只设置标题和内容，不显示按钮
     * @param context
     * @param title
     * @param content
     */
    public VerifyDialog(Context context, String title, String content) {
        // With no confirm or cancel label, init hides both buttons and the divider.
        super(context, MResource.init(context).style("SDKDialog"));
        this.context = context;
        this.title = title;
        this.content = content;
    }

    /**
     * 显示两个按钮
     *
     * @param context    上下文
     * @param title      标题
     * @param confirm    确认信息
     * @param cancel     取消信息
     * @param content    内容信息
     */
    public VerifyDialog(Context context, String title, String confirm, String cancel, String content) {
        super(context, MResource.init(context).style("SDKDialog"));
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    /**
     * Leaves every text null, so init keeps the layout's own title and content and hides both
     * buttons.
     */
    public VerifyDialog(Context context) {
        super(context, MResource.init(context).style("SDKDialog"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    public void init() {
        mResource = MResource.init(context);
        View view = LayoutInflater.from(context).inflate(mResource.layout("pay_dialog_exit"), null);
        setContentView(view);

        pay_dialog_hline = view.findViewById(mResource.id("pay_dialog_hline"));

        clear_title = (TextView) view.findViewById(mResource.id("clear_title"));
        clear_cache_content = (TextView) view.findViewById(mResource.id("clear_cache_content"));
        TextView tv_confirm = (TextView) view.findViewById(mResource.id("clear_cache_ok"));
        TextView tv_cancel = (TextView) view.findViewById(mResource.id("clear_cache_cancel"));

        if (!TextUtils.isEmpty(title)){
            clear_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            clear_cache_content.setText(content);
        }
        if (!TextUtils.isEmpty(cancel)){
            tv_cancel.setText(cancel);
        }else {
            tv_cancel.setVisibility(View.GONE);
            // The divider goes as soon as either button is missing, e.g. a confirm-only dialog
            // shows a single button with no line.
            pay_dialog_hline.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirm)){
            tv_confirm.setText(confirm);
        }else {
            tv_confirm.setVisibility(View.GONE);
            pay_dialog_hline.setVisibility(View.GONE);
        }

        // Both buttons use the same listener type, which tells them apart by id; it is attached
        // even to hidden buttons.
        tv_confirm.setOnClickListener(new clickListener());
        tv_cancel.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the display width, e.g. 1080 px gives 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    /**
     * Must be set before a visible button is tapped, since the click handler calls it directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int _i = v.getId();
            // Ids are resolved by resource name at click time, through the MResource created in
            // init.
            if (_i == mResource.id("clear_cache_ok")) {
                clickListenerInterface.doConfirm();
            } else if (_i == mResource.id("clear_cache_cancel")) {
                clickListenerInterface.doCancel();
            }
        }

    }
}

/*
 * Tip dialog showing a title, a content message, an image given by resource id and one confirm
 * button that only closes the dialog. onCreate calls init, which fills the views and sizes the
 * window to 80% of screen width.
 */
package com.ralvafen.paysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvafen.paysdk.support.MResource;

public class VerifyImageDialog extends Dialog {

    private Context context;
    private String title;
    private String content;
    private int resId;
    private TextView clear_title;
    private TextView clear_cache_content;
    private MResource mResource;

    public VerifyImageDialog(Context context, String title, String content, int resId) {
        super(context, MResource.init(context).style("SDKDialog"));
        this.context = context;
        this.title = title;
        this.content = content;
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        mResource = MResource.init(context);
        View view = LayoutInflater.from(context).inflate(mResource.layout("pay_dialog_imgtip"), null);
        setContentView(view);

        clear_title = (TextView) view.findViewById(mResource.id("clear_title"));
        // Set without an empty check, unlike VerifyDialog, so a null title or content shows as
        // empty text.
        clear_title.setText(title);
        clear_cache_content = (TextView) view.findViewById(mResource.id("clear_cache_content"));
        clear_cache_content.setText(content);
        TextView tv_confirm = (TextView) view.findViewById(mResource.id("clear_cache_ok"));
        tv_confirm.setOnClickListener(new ClickListener());
        ImageView imageView = (ImageView) view.findViewById(mResource.id("tipImg"));
        // resId goes straight to setImageResource and must name a drawable resource.
        imageView.setImageResource(resId);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // e.g. a 720 px wide display gives 576 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
    }

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Confirm only dismisses; no callback is invoked.
            dismiss();
        }
    }
}

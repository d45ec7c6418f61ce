/*
 * Loading dialog that inflates a resource layout, shows a message in its text view, and pins its
 * window near the top center of the screen at a fixed dp size.
 */
package com.ralvafen.paysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvafen.paysdk.gridpasswordview.Util;
import com.ralvafen.paysdk.support.MResource;

/**
 * Class: CustomProgressDialog
 * Description: 自定义ProgressDialog
 */
public class CustomProgressDialog extends Dialog {

	private TextView tvMsg;

	public CustomProgressDialog(Context context, String strMessage) {
		this(context, MResource.init(context).style("SDKDialog.Loading"), strMessage);
	}

	public CustomProgressDialog(Context context, int theme, String strMessage) {
		super(context, theme);
		MResource mResource=MResource.init(context);
		this.setContentView(mResource.layout("pay_progress_dialog"));
		tvMsg = (TextView) this.findViewById(mResource.id("id_tv_loadingmsg"));
		// The text view is found by resource name; if the layout lacks it, the message is simply
		// not shown, and setContent guards the same way.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
	     }
			
				Window dialogWindow =this.getWindow();
				// The context must be an Activity here; any other Context fails this cast.
				WindowManager m = ((Activity)context).getWindowManager();
				Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
				dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP); // 设置位置
				
				WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数值

				p.height = Util.dp2px(context, 158); // 高度
				p.width = Util.dp2px(context, 116); // 宽度
				
				// The window's offset from the top is 30% of display height, e.g. a 1920 px high
				// display gives y = 576.
				p.y = (int) (d.getHeight() * 0.3); // 距顶部为屏幕高度的30%
				dialogWindow.setAttributes(p);

		this.setCanceledOnTouchOutside(false);
	}

	public void setContent(String strMessage) {
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
	}

	
	
}

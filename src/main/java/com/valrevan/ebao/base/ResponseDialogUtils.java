/*
 * Builds and shows modal tip dialogs inside a RoundDialog, using two inflated layouts:
 * dialog_pay_judge_date for single-button tips and dialog_real_info_auth (or its underscore
 * variant) for two-button prompts. Each static method inflates a fresh view and fills its
 * TextViews. It then wires each button to dismiss the dialog before calling one method of the
 * listener passed in. Finally it sets the dialog width to four fifths of UIUtils.getScreenWidth
 * and shows the dialog. Nothing is kept between calls, so every call produces an independent
 * dialog. Any listener may be null, in which case a click only dismisses.
 */
package com.valrevan.ebao.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.view.RoundDialog;
import com.valrevan.kf.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.util.UIUtils;

/**
 * Stateless holder of static dialog builders; each nested interface gives one dialog kind its own
 * callback methods, so callers learn which button was pressed.
 */
public class ResponseDialogUtils {

	/**
	 * 单按钮提示框点击监听
	 */
	public interface OnClickIKnowListener{
		/**
		 * Called after the only button of a single-button tip has already dismissed the dialog.
		 */
		public void clickIKnow();
	}

	/**
	 * 实名认证提示
	 */
	public interface OnClickRealInfoAuthListener{
		/**
		 * Fired by the okText button of showRealNameAuthTip and showBindElectronicCard, after
		 * dismissal.
		 */
		public void clickOK();
		/**
		 * Fired by the cancelText button of those same two dialogs.
		 */
		public void clickCancel();
	}

	/**
	 * 绑定社保卡提示
	 */
	public interface OnClickBindSiCardListener{
		/**
		 * Fired by the okText button in showBindSiCardTip and in yanZhengShenFen, which reuses
		 * this interface.
		 */
		public void clickBind();
		/**
		 * Fired by the cancelText button in showBindSiCardTip and yanZhengShenFen.
		 */
		public void clickUnBind();
	}
	/**
	 * 身份信息不匹配提示
	 */
	public interface OnClickUnBindSiCardListener{
		/**
		 * Fired by the okText button of showIdentifyInfoNotMatch.
		 */
		public void clickUnBindSiCard();
		public void clickNotUnBindSiCard();
	}

	/**
	 * 身份信息不匹配时重填实名信息或解绑社保卡
	 */
	public interface OnClickUnBindSiCardOrRefillRealNameListener{
		/**
		 * In showIdentifyInfoNotMatch_ this is fired by the cancelText button, not the okText one.
		 */
		public void clickUnBindSiCard();
		/**
		 * Fired by the okText button of showIdentifyInfoNotMatch_.
		 */
		public void clickRefillRealName();
	}

	/**
	 * 解绑医保卡按钮点击监听
	 */
	public interface OnClickConfirmUnBindSiCardListener{
		/**
		 * Fired by the okText button of showUnBindSICardConfirmDialog; clickCancel comes from its
		 * cancelText button.
		 */
		public void clickUnBindSiCard();
		public void clickCancel();
	}

	/**
	 * double text dialog
	 */
	public interface OnClickDoubleTextListener{
		/**
		 * Left maps to the okText view and right to the cancelText view of dialog_real_info_auth
		 * in show4TextDialog.
		 */
		public void clickLeftText();
		public void clickRightText();
	}

	/**
	 * Single-button tip whose message alignment comes from the caller's gravity; a null text is
	 * shown as empty, and the layout's title view is left as inflated.
	 */
	public static void showTextTip(String text, Context mContext, final OnClickIKnowListener listener,int gravity){
		// Declared final before the click handler so the anonymous listener can capture it and
		// dismiss this exact dialog.
		final RoundDialog mUpdateDialog = new RoundDialog(mContext);
		// Inflated with a null parent because the view is handed to the dialog through setView
		// below rather than attached to a hierarchy.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_judge_date, null);
		TextView messageText = (TextView)view.findViewById(R.id.pay_judge_show_text);
		messageText.setText(text==null?"":text);
		messageText.setGravity(gravity);
		view.findViewById(R.id.can_pay_have_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means a listener that opens another dialog does
				// so after this one has gone.
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickIKnow();
				}
			}
		});
		// Width is width*4/5 in integer arithmetic, multiplying first to keep precision: 1080
		// gives 4320/5 = 864, and 1081 gives 4324/5 = 864 after truncation.
		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		// The single-button tips only turn off outside touches; the two-button prompts call
		// setCancelable(false) instead.
		mUpdateDialog.setCanceledOnTouchOutside(false);
		mUpdateDialog.show();
	}

	/**
	 * Shows a response's message in a single-button tip, but shows nothing when the entity is
	 * null, its code is 0, or VolleyErrorHelper classifies its code as a Volley error, so callers
	 * can pass any response unfiltered.
	 */
	public static void showTextTipExceptVolleyErrMsg(BaseEntity mBe,Context mContext, final OnClickIKnowListener listener){
		// The null check must come first because getCode is called on the entity twice; a code of
		// 0 returns before isVolleyError is ever consulted.
		if (mBe == null || mBe.getCode() == 0 || VolleyErrorHelper.isVolleyError(mBe.getCode())) {
			return;
		}
		final RoundDialog mUpdateDialog = new RoundDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_judge_date, null);
		((TextView)view.findViewById(R.id.pay_judge_show_text)).setText(mBe.getMessage());
		view.findViewById(R.id.can_pay_have_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickIKnow();
				}
			}
		});
		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCanceledOnTouchOutside(false);
		mUpdateDialog.show();
	}


	/**
	 * Two-button real-name prompt with fixed texts; it is built the same way as the other
	 * dialog_real_info_auth prompts and reports through OnClickRealInfoAuthListener.
	 */
	public static void showRealNameAuthTip(Context mContext, final OnClickRealInfoAuthListener listener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		titleText.setText("实名认证");
		messageText.setText("为保证您的账号安全，请进行实名认证");
		okText.setText("好的");
		cancelText.setText("忽略");
		// Only the cancel label is recoloured here; the ok label keeps the layout's colour.
		cancelText.setTextColor(mContext.getResources().getColor(R.color.dialog_click_ok_color));

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickOK();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickCancel();
				}
			}
		});

		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		// Unlike the single-button tips, this uses setCancelable(false) rather than
		// setCanceledOnTouchOutside(false).
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}

	/**
	 * Fixed-text bind prompt on the shared two-button layout, reporting through
	 * OnClickBindSiCardListener.
	 */
	public static void showBindSiCardTip(Context mContext, final OnClickBindSiCardListener mListener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		titleText.setText("绑定社保卡");
		// Left alignment suits the message below, which holds two paragraphs split by a blank line
		// ("\n\n").
		messageText.setGravity(Gravity.LEFT);
		messageText.setText("您还未绑定社保卡，无法进行医保支付，请先绑定本人的社保卡\n\n注：暂不支持城居保用户在线医保支付");
		okText.setText("绑定社保卡");
		cancelText.setText("暂不绑定");

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickBind();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickUnBind();
				}
			}
		});

		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}

	/**
	 * Fixed-text mismatch prompt on the same layout as showBindSiCardTip, differing only in texts
	 * and in using OnClickUnBindSiCardListener.
	 */
	public static void showIdentifyInfoNotMatch(Context mContext, final OnClickUnBindSiCardListener mListener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		titleText.setText("身份信息不匹配");
		messageText.setGravity(Gravity.LEFT);
		messageText.setText("实名认证与绑定社保卡的身份信息不一致，无法进行医保支付，请先绑定本人的社保卡\n\n注：暂不支持城乡居民医保用户在线医保支付");
		okText.setText("解绑社保卡");
		cancelText.setText("暂不解绑");

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickUnBindSiCard();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickNotUnBindSiCard();
				}
			}
		});

		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}

	/**
	 * Generic two-button prompt that reuses OnClickBindSiCardListener: the title argument goes
	 * into the message view, while the title view always gets the fixed "提示" text; yes and no
	 * label okText and cancelText, which call clickBind and clickUnBind.
	 */
	public static void yanZhengShenFen(Context mContext,String title,String yes,String no, final OnClickBindSiCardListener mListener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		titleText.setText("提示");
		messageText.setGravity(Gravity.LEFT);
		// Unlike show4TextDialog, null texts are passed straight to setText here with no mapping
		// to an empty string.
		messageText.setText(title);
		okText.setText(yes);
		cancelText.setText(no);

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickBind();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickUnBind();
				}
			}
		});

		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}


	/**
	 * Inflates the dialog_real_info_auth_ layout but looks up the same four ids as the other
	 * prompts, so that layout must define all of them or the casts below receive null.
	 */
	public static void showIdentifyInfoNotMatch_(Context mContext, final OnClickUnBindSiCardOrRefillRealNameListener mListener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth_, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		titleText.setText("身份信息不匹配");
		messageText.setGravity(Gravity.LEFT);
		messageText.setText("您提供的实名认证信息与绑定社保卡的身份信息不一致，您可以重新填写实名认证信息或解绑现有社保卡并绑定与提供的实名认证信息一致的社保卡");
		okText.setText("重填实名信息");
		cancelText.setText("完成实名，解绑卡");

		// okText triggers clickRefillRealName and cancelText triggers clickUnBindSiCard, the
		// reverse of the interface's declaration order.
		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickRefillRealName();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickUnBindSiCard();
				}
			}
		});

		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}


	/**
	 * Confirmation before unbinding; it shows no title at all, only a recoloured message and two
	 * buttons.
	 */
	public static void showUnBindSICardConfirmDialog(Context mContext, final OnClickConfirmUnBindSiCardListener mListener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		// Clearing the text and setting GONE removes the title row entirely, so no empty header
		// takes up space above the message.
		titleText.setText("");
		titleText.setVisibility(View.GONE);
		messageText.setGravity(Gravity.LEFT);
		messageText.setText("解绑后会影响您对部分功能的使用，请确认是否解绑？");
		// The message takes dialog_click_cancel_color, the only dialog here that recolours its
		// message text.
		messageText.setTextColor(mContext.getResources().getColor(R.color.dialog_click_cancel_color));
		okText.setText("解绑");
		cancelText.setText("取消");

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickUnBindSiCard();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickCancel();
				}
			}
		});

		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}

	/**
	 * Like showTextTip but also fills the pay_judge_big_text title; a null title or text becomes
	 * an empty string, so both views are always overwritten.
	 */
	public static void showTitleAndTextTip(String title, String text, Context mContext, final OnClickIKnowListener listener,int gravity){
		final RoundDialog mUpdateDialog = new RoundDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_judge_date, null);
		TextView bigText = (TextView)view.findViewById(R.id.pay_judge_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.pay_judge_show_text);
		bigText.setText(title==null?"":title);
		messageText.setText(text==null?"":text);
		messageText.setGravity(gravity);
		view.findViewById(R.id.can_pay_have_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickIKnow();
				}
			}
		});
		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCanceledOnTouchOutside(false);
		mUpdateDialog.show();
	}

	/**
	 * Same wiring as showRealNameAuthTip, but the message comes from the electronic_string
	 * resource and both buttons share dialog_click_ok_color.
	 */
	public static void showBindElectronicCard(Context mContext, final OnClickRealInfoAuthListener listener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		titleText.setText("提示");
		messageText.setText(R.string.electronic_string);
		okText.setText("领取");
		cancelText.setText("取消");
		okText.setTextColor(mContext.getResources().getColor(R.color.dialog_click_ok_color));
		cancelText.setTextColor(mContext.getResources().getColor(R.color.dialog_click_ok_color));

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickOK();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickCancel();
				}
			}
		});

		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}

	/**
	 * Overload of showTitleAndTextTip that also relabels the single button; a null ok gives an
	 * empty label, leaving a button with no visible text that still closes the dialog.
	 */
	public static void showTitleAndTextTip(String title, String text, String ok, Context mContext, final OnClickIKnowListener listener,int gravity){
		final RoundDialog mUpdateDialog = new RoundDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_judge_date, null);
		TextView bigText = (TextView)view.findViewById(R.id.pay_judge_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.pay_judge_show_text);
		bigText.setText(title==null?"":title);
		messageText.setText(text==null?"":text);
		// This is the same can_pay_have_know view that the other single-button tips wire directly,
		// looked up as a TextView here so its label can change.
		TextView okText = (TextView)view.findViewById(R.id.can_pay_have_know);
		okText.setText(ok==null?"":ok);
		messageText.setGravity(gravity);
		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(listener != null){
					listener.clickIKnow();
				}
			}
		});
		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCanceledOnTouchOutside(false);
		mUpdateDialog.show();
	}

	/**
	 * Fully generic two-button prompt: the caller supplies every text, and leftTxt and rightTxt
	 * label okText and cancelText, which fire clickLeftText and clickRightText.
	 */
	public static void show4TextDialog(String title,String msg,String leftTxt,String rightTxt, Context mContext, final OnClickDoubleTextListener mListener){

		final RoundDialog mUpdateDialog = new RoundDialog(mContext);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_real_info_auth, null);

		TextView titleText = (TextView)view.findViewById(R.id.real_info_auth_big_text);
		TextView messageText = (TextView)view.findViewById(R.id.real_info_auth_show_text);
		TextView okText = (TextView)view.findViewById(R.id.real_info_auth_ok);
		TextView cancelText = (TextView)view.findViewById(R.id.real_info_auth_cancel);

		// A null or empty title hides the title view. Both branches set visibility explicitly, so
		// the result never depends on the layout's default.
		if(!TextUtils.isEmpty(title)){
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}else {
			titleText.setVisibility(View.GONE);
		}
		messageText.setGravity(Gravity.LEFT);
		// The message has no null guard, unlike the single-button tips.
		messageText.setText(msg);
		okText.setText(leftTxt);
		cancelText.setText(rightTxt);

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickLeftText();
				}
			}
		});
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
				if(mListener != null){
					mListener.clickRightText();
				}
			}
		});

		// Same four-fifths width rule as every dialog here, e.g. a width of 720 gives 2880/5 =
		// 576.
		mUpdateDialog.setWidth(UIUtils.getScreenWidth(mContext)*4/5);
		mUpdateDialog.setView(view);
		mUpdateDialog.setCancelable(false);
		mUpdateDialog.show();

	}

}

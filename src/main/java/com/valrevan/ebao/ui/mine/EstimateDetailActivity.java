/*
 * Shows one medical-visit evaluation and lets the user rate it. onCreate registers with the shared
 * SIAManager, reads the ids from the intent, binds the views and requests the evaluation detail.
 * The reply arrives in onCallBack, which fills in the date, diagnosis, cost, six rating bars and
 * text, and each bar change refreshes its label. Pressing submit sends all six ratings plus the
 * text through submitMyEvaluation. A successful reply finishes the activity, and also lowers the
 * cached evaluation count when type is "0".
 */
package com.valrevan.ebao.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.valrevan.base.data.UserDateManager;
import cn.valrevan.base.sia.SIAManager;
import cn.valrevan.base.sia.SIAParamsHelper;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.personal.MyEvalDetail;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;
import com.jl.view.SpringScrollView;

/**
 * 评价详情页面
 */
public class EstimateDetailActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

	private static final String TAG = "EstimateDetailActivity";
	// 本次就诊总体评价（综合评分)的5个子项：就医费用、就医时间、就医环境、服务态度、专业水平
	private RatingBar mRatingEnvir,mRaAttitude,mRaLevel,mRaTime,mRaMoney,
					  mRankBar ;// 综合评分
	private Context mContext;
	private TextView mDate, mResult, mMoney, mTextRank,
					 mRaText1,mRaText2,mRaText3,mRaText4,mRaText5,
			         totalTv;
	private EditText mContent;// 评价内容
	private SIAManager siaManager;
	/**
	 * These are set from intent extras in getInforId; getStringExtra returns null for a missing
	 * extra, so they can end up null despite these empty-string defaults.
	 */
	private String mEvalId = "",mTreatId = "",type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estimate_detail);
		// 初始网络请求
		initManager();
		// 获得评价ID
		getInforId();
		// 初始TopBar
		initTopbar();
		// 初始化头部
		initHeader();
		// 初始化视图
		initView();
		// The request is sent last, once the views exist, because the callback writes into mDate,
		// the rating bars and mContent.
		getEvalDetail(type,mTreatId,mEvalId);
	}

	private void initManager() {
		siaManager = SIAManager.getInstance();
		siaManager.addListener(this);
	}

	/**
	 * 请求我的评价详情
	 * @param mEvalId2
	 */
	private void getEvalDetail(String type,String mTreatId2, String mEvalId2) {
		RequestParams params = SIAParamsHelper.getMyEvaluationsDetailParams(type,mTreatId2,mEvalId2);
		siaManager.getMyEvaluationsDetail(params);
	}

	/**
	 * 获得评价ID
	 */
	private void getInforId() {
		mEvalId = getIntent().getStringExtra("eval_id");
		mTreatId = getIntent().getStringExtra("treatment_id");
		type = getIntent().getStringExtra("type");
		Log.i(TAG, "mevaid="+mEvalId);
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		mContext = EstimateDetailActivity.this;
		mDate = (TextView) findViewById(R.id.esti_treat_date);
		mResult = (TextView) findViewById(R.id.esti_treat_result);
		mMoney = (TextView) findViewById(R.id.esti_treat_cost);
		// 综合评分
		mRankBar = (RatingBar) findViewById(R.id.ratingbar_rank_mark);
		mTextRank = (TextView) findViewById(R.id.rank_mark);
		// All six bars share this activity as their listener, and onRatingChanged tells them apart
		// by view id.
		mRankBar.setOnRatingBarChangeListener(this);
		// 就医环境
		mRatingEnvir = (RatingBar) findViewById(R.id.rating_envir);
		mRaText1 = (TextView) findViewById(R.id.rank_text1);
		mRatingEnvir.setOnRatingBarChangeListener(this);
		// 服务态度
		mRaAttitude = (RatingBar) findViewById(R.id.rating_attitu);
		mRaText2 = (TextView) findViewById(R.id.rank_text2);
		mRaAttitude.setOnRatingBarChangeListener(this);
		// 专业水平
		mRaLevel = (RatingBar) findViewById(R.id.rating_level);
		mRaText3 = (TextView) findViewById(R.id.rank_text3);
		mRaLevel.setOnRatingBarChangeListener(this);
		// 就医时间
		mRaTime = (RatingBar) findViewById(R.id.rating_wait);
		mRaText4 = (TextView) findViewById(R.id.rank_text4);
		mRaTime.setOnRatingBarChangeListener(this);
		//就医费用
		mRaMoney = (RatingBar) findViewById(R.id.rating_money);
		mRaText5 = (TextView)findViewById(R.id.rank_text5);
		mRaMoney.setOnRatingBarChangeListener(this);
		//输入字数提示
		totalTv = (TextView)findViewById(R.id.totalTv);
		mContent = (EditText) findViewById(R.id.estimate_content);
		//当点除edit框之外的地方时关闭软件盘
		SpringScrollView mScrollview = (SpringScrollView)findViewById(R.id.scrollview_detail);
		mScrollview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInput();
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls
				// after the keyboard is hidden.
				return false;
			}
		});
		Button	mSubmit = (Button) findViewById(R.id.estimate_submit);
		// Submit is shown only when commenttype is "1" or missing/empty. Any other value hides it
		// (INVISIBLE keeps its layout space) and attaches no click listener, so the page is
		// read-only and onClick never fires.
		String commenttype = getIntent().getStringExtra("commenttype");
		if("1".equals(commenttype)||TextUtils.isEmpty(commenttype)){
			mSubmit.setVisibility(View.VISIBLE);
			mSubmit.setOnClickListener(this);
		}else{
			mSubmit.setVisibility(View.INVISIBLE);
		}
		
		mContent.addTextChangedListener(new TextWatcher() {
			private int editStart ;
			private int editEnd ;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int len = s.length();
				editStart = mContent.getSelectionStart();
				editEnd = mContent.getSelectionEnd();
				// Above 500 characters, the text from just before the cursor to the selection end
				// is removed. For example, typing a 501st character at the end gives delete(500,
				// 501), which brings the length back to 500, and the counter switches to the limit
				// color.
				if(len>500){
					s.delete(editStart-1, editEnd);
					UIUtils.showToast(mContext, "最多支持输入500个字符");
					totalTv.setTextColor(getResources().getColor(R.color.limit_count_color));
				}else{
					totalTv.setTextColor(getResources().getColor(R.color.unlimit_count_color));
				}
				// The count uses s.length() after any deletion, so it shows the trimmed length.
				totalTv.setText(s.length()+"/500");
			}
		});
	}

	/**
	 * 初始化头部
	 */
	private void initHeader() {
		tvTitle.setText(R.string.wdjyjl);

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// 隐藏键盘
		hideSoftInput();
		if (ratingBar.getId() == mRankBar.getId()) {// 综合评分
			// The overall score shows the truncated whole number followed by the score suffix, so
			// 3.5 is shown as 3.
			mTextRank.setText( (int)rating+ getResources().getString(R.string.score));
		} else if (mRatingEnvir.getId() == ratingBar.getId()) {// 就医环境
			setRankText(mRaText1, rating);
		} else if (mRaAttitude.getId() == ratingBar.getId()) {// 服务态度
			setRankText(mRaText2, rating);
		} else if (mRaLevel.getId() == ratingBar.getId()) {// 专业水平
			setRankText(mRaText3, rating);
		} else if (mRaTime.getId() == ratingBar.getId()) {// 就医时间
			setRankText(mRaText4, rating);
		} else if(mRaMoney.getId() == ratingBar.getId()){//就医费用
			setRankText(mRaText5, rating);
		}
		
	}

	/**
	 * 根据评分改变评价结果
	 * @param mTextView
	 * @param rating
	 */
	private void setRankText(TextView mTextView, float rating) {
		// The cast truncates, so 4.5 maps to level4. Values below 1 (including 0) or above 5 match
		// no branch, and the label keeps its previous text.
		int value = (int)rating;
		if (1 == value) {
			mTextView.setText(getResources().getString(R.string.level1));
		} else if (2 == value) {
			mTextView.setText(getResources().getString(R.string.level2));
		} else if (3 == value) {
			mTextView.setText(getResources().getString(R.string.level3));
		} else if (4 == value) {
			mTextView.setText(getResources().getString(R.string.level4));
		} else if (5 == value) {
			mTextView.setText(getResources().getString(R.string.level5));
		}
	}

	@Override
	public void onClick(View v) {
		// Argument order is overall, environment, level, attitude, time, cost, then content.
		// Ratings are sent as float strings, so 4 stars becomes "4.0".
		RequestParams params = SIAParamsHelper.getSubmitMyEvaluationParams(mEvalId,mTreatId,
				String.valueOf(mRankBar.getRating()),
				String.valueOf(mRatingEnvir.getRating()),
				String.valueOf(mRaLevel.getRating()),
				String.valueOf(mRaAttitude.getRating()),
				String.valueOf(mRaTime.getRating()),
				String.valueOf(mRaMoney.getRating()),
				mContent.getText().toString());
		siaManager.submitMyEvaluation(params);
	}

	/**触屏时关闭键盘*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触屏时隐藏键盘
		hideSoftInput();
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * 隐藏键盘
	 */
	private  void hideSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
	}

	@Override
	public void onCallBack(String method, int errCode, BaseEntity info, String... netFlags) {
		// The base class sees every callback first. The method name then picks which request this
		// reply belongs to; other names are ignored here.
		super.onCallBack(method, errCode, info, netFlags);
		if ("getMyEvaluationsDetail".equals(method)) {
			if (0 == errCode) {// 成功
				MyEvalDetail mMyEvalDetail = (MyEvalDetail) info;
				if (mMyEvalDetail != null) {
					mDate.setText(getString(R.string.treatment_date, mMyEvalDetail.getTreat_date()));
					mResult.setText(getString(R.string.treatment_result, mMyEvalDetail.getDiagnosis()));
					mMoney.setText(getResources().getString(R.string.trettment_money_sum) + mMyEvalDetail.getTreat_cost());
					
					// Each score is parsed in its own try, because Float.valueOf throws on null or
					// non-numeric text. A bad value leaves only that bar at its default while the
					// others still fill in.
					try {
						// setRating fires onRatingChanged with fromUser false, so each loaded
						// score also updates its label text.
						mRankBar.setRating(Float.valueOf(mMyEvalDetail.getGrade()));//综合评分
					} catch (Exception e) {
					}
					
					// 就医环境
					try {
						mRatingEnvir.setRating(Float.valueOf(mMyEvalDetail.getEnvi_score()));
					} catch (Exception e) {
					}
					// 服务态度
					try {
						mRaAttitude.setRating(Float.valueOf(mMyEvalDetail.getServ_score()));
					} catch (Exception e) {
					}
					//专业水平
					try {
						mRaLevel.setRating(Float.valueOf(mMyEvalDetail.getProf_score()));
					} catch (Exception e) {
					}
					// 就医时间
					try {
						mRaTime.setRating(Float.valueOf(mMyEvalDetail.getWait_score()));
					} catch (Exception e) {
					}
					//就医费用
					try {
						mRaMoney.setRating(Float.valueOf(mMyEvalDetail.getCost_score()));
					} catch (Exception e) {
					}
					
					// 评价内容
					try {
						// Setting the text fires the TextWatcher, so the character counter
						// reflects the loaded content.
						mContent.setText(mMyEvalDetail.getContent());
					} catch (Exception e) {
					}
				}
			}
		} else if("submitMyEvaluation".equals(method)){//提交评价
			if(0 == errCode){
				Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
				// Only when type is "0" is the cached user's evaluation count lowered by one and
				// stored back, for example "3" becomes "2". Integer.parseInt throws if the stored
				// count is null or not numeric.
				if("0".equals(type)){
					UserInfo userInfo = UserDateManager.getInstance().getUserInfo();
					userInfo.setEval_count((Integer.parseInt(userInfo.getEval_count()) - 1) + "");
					UserDateManager.getInstance().setUserInfo(userInfo);
				}
				// The activity closes only on success; after a failed submit it stays open so the
				// user can retry.
				finish();
			}
		}
	}
}

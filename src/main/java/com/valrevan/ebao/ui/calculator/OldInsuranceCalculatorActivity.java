/*
 * Computes pension contribution amounts for a chosen staff type and contribution base. On creation
 * it requests last year's local average salary with type "0". A non-empty salary sets isGetSocSal
 * and fills the salary label and the allowed base range, and that range becomes the input hint.
 * The type picker stores the chosen index in staffType. The confirm button checks the flag, parses
 * the base, rejects values outside minBase..maxBase, and posts the type and base. The reply's two
 * amounts fill the two result views.
 */
package com.valrevan.ebao.ui.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevan.app.vo.calculator.EiPayResult;
import com.valrevan.app.vo.calculator.LastSalaryInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.SoftInputUtils;
import com.jl.util.UIUtils;

/**
 * 缴费与待遇-养老计算器
 */
public class OldInsuranceCalculatorActivity extends BaseActivity {
	
	private TextView mLastSocialSalary;
	/**
	 * Inclusive bounds for the entered base, parsed from the reply's down and up fields; both stay
	 * 0 until a salary reply arrives.
	 */
	private int maxBase, minBase;
	private EditText mEditText;
	private Context mContext;
	
	private TextView mResult1, mResult2;

	// 0,灵活就业人员，1,企业职工
	private int staffType = 1;
	/**
	 * Dialog labels whose index equals the staffType value sent to the server: 0 for flexible
	 * workers, 1 for enterprise staff.
	 */
	String[] items = new String[] { "灵活就业人员", "企业职工" };
	private TextView typeTv;
	private boolean isGetSocSal = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yl_calculator);
		// the layout is shared with the calculator pager, whose own bar stands over its pages
		findViewById(R.id.cal_top_bar).setVisibility(View.VISIBLE);
		
		initView();
		getSoclialSalary("410200");
	}
	
	/**
	 * 获取上年本市社平工资
	 */
	private void getSoclialSalary(String reginId) {
		RequestParams params = new RequestParams();
		params.put("regn_id", reginId);
		params.put("type", "0");					// 类型：0 职工养老，1 工伤，2 失业
		
		this.loadForPost(0, "http://app.service.example/api/calculator/querylastssargsalary.htm", params, LastSalaryInfo.class, new RequestCallBack() {
			
			@Override
			public void requestSuccess(int requestCode, Object datas) {
				applySocialSalary(requestCode, (LastSalaryInfo) datas);
			}
			
			public void applySocialSalary(int requestCode, LastSalaryInfo result) {
				if (!TextUtils.isEmpty(result.getLocal_salary())) {
					isGetSocSal = true;
					setViewValueAboutSocSal(result);
				}
			}
			
		});

	}
	
	/**
	 * 对灵活就业/企业职工交费额度进行计算
	 * @param type 0, 灵活就业，1, 企业职工
	 * @param base 基数
	 */
	private void countOldFeePayment(String type, String base) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("base", base);
		
		this.loadForPost(0, "http://app.service.example/api/calculator/eipaycalculate.htm", params, EiPayResult.class, new RequestCallBack() {
			
			@Override
			public void requestSuccess(int requestCode, Object datas) {
				showPaymentResult(requestCode, (EiPayResult) datas);
			}
			
			public void showPaymentResult(int requestCode, EiPayResult result) {
				// An empty amount is shown as "0" rather than left blank.
				mResult1.setText(TextUtils.isEmpty(result.getOrg_amount()) ? "0" : result.getOrg_amount());
				mResult2.setText(TextUtils.isEmpty(result.getP_amout()) ? "0" : result.getP_amout());
			}
			
		});
		
	}
	
	/**
	 * 设置上年本市社平工资
	 * @param result
	 */
	private void setViewValueAboutSocSal(LastSalaryInfo result) {
		mLastSocialSalary.setText(getString(R.string.last_scial_salary, result.getLocal_salary()));
		// An empty bound becomes 0; e.g. down "3000" and up "15000" give the range 3000..15000,
		// while missing both leaves only 0 acceptable.
		minBase = TextUtils.isEmpty(result.getDown()) ? 0 : Integer.parseInt(result.getDown());
		maxBase = TextUtils.isEmpty(result.getUp()) ? 0 : Integer.parseInt(result.getUp());
		mEditText.setHint(getString(R.string.old_jiao_fei_jishu, minBase, maxBase));
	}

	private void initView() {
		mContext = this;
		tvTitle.setText(R.string.ylj_calculator_title);
		
		findViewById(R.id.ylj_ensure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isGetSocSal == false) {
					UIUtils.showToast(mContext, "获取上年本市社平工资失败，暂不能计算");
					return;
				}
				if (TextUtils.isEmpty(mEditText.getText())) {
					UIUtils.showToast(mContext, "缴费基数不能为空");
					return;
				}
				
				// Parsed as Double so decimal bases are accepted; non-numeric text is caught and
				// reported instead of being sent.
				Double value = 0.0;
				try {
					value = Double.valueOf(mEditText.getText().toString());
				} catch (Exception e) {
					UIUtils.showToast(mContext, "请输入正确格式的缴费基数");
					return;
				}
				
				// Bounds are inclusive: with range 3000..15000, 3000 and 15000 pass while 2999.5
				// is rejected and the hint text becomes the message.
				if ((value < minBase) || (value > maxBase)) {
					UIUtils.showToast(mContext, "请输入"+mEditText.getHint());
					return;
				}
				SoftInputUtils.closeInput(mContext, v);
				// Double formatting adds a decimal part, so an input of 5000 is sent as "5000.0".
				countOldFeePayment(String.valueOf(staffType), String.valueOf(value));
			}
		});
		
		typeTv = (TextView) findViewById(R.id.jf_type);
		typeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popSelectedType();
			}
		});
		
		mLastSocialSalary = (TextView) findViewById(R.id.last_social_salary);
		mEditText = (EditText) findViewById(R.id.base_d_value);
		
		mResult1 = (TextView) findViewById(R.id.result1);
		mResult2 = (TextView) findViewById(R.id.result2);
	}

	private void popSelectedType() {
		final AlertDialog dlg = new AlertDialog.Builder(this).setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						changeType(which);
					}
				}).create();
		// Outside touches do not close the list, but the back key still cancels it without
		// changing staffType.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(true);
		dlg.show();
		Window window = dlg.getWindow();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// Width is 60% of the display width truncated to int, e.g. 1080 px gives 648 px.
		p.width = (int) (d.getWidth() * 0.6);
		window.setAttributes(p);
	}

	private void changeType(int which) {
		staffType = which;
		typeTv.setText(items[staffType]);
	}
}

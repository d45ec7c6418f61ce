/*
 * Shows the breakdown of one month's town and country pension payment. The month comes from a
 * SiPay passed in the launching intent under "obj". Its year-month goes to SocialInsuranceManager,
 * and the answer returns to onCallBack under the tag "TC_querySiPayMonth". Only the first person
 * record in the answer is shown, as four amounts each followed by "元"; an empty list or a non-zero
 * code shows the empty view instead.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.SiPay;
import com.valrevan.app.vo.insurance.towncountry.SiPayPerson;
import com.valrevan.app.vo.insurance.towncountry.SiPayPersonListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class TcPaymentDetailActivity extends BaseActivity {

	private View mContent;
	private TextView mPerPay;
	private TextView mGovGive;
	private TextView mOther;
	private TextView mGovPay;
	private View mEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tc_payment_detail);

		// Views are looked up before the request is sent, so the fields exist whenever the answer
		// arrives.
		initView();
		initIntent();

	}

	private void initIntent() {
		if (getIntent() != null) {
			// The caller must put a SiPay under "obj", and its year-month selects the month
			// queried.
			SiPay mSiPay = (SiPay) getIntent().getSerializableExtra("obj");
			getTcPaymentDetail(mSiPay.getSipay_yearmonth());
		}
	}

	private void getTcPaymentDetail(String sipay_yearmonth) {
		SocialInsuranceManager instance = SocialInsuranceManager.getInstance();
		instance.addListener(this);
		instance.querySiPayMonth(SIParamsHelper.getTcSiPayMonthParams(sipay_yearmonth));
	}

	private void initView() {
		tvTitle.setText("缴费明细");
		// Ids old1 to old4 receive, in order, the personal, government, other and on-behalf
		// amounts in onCallBack.
		mPerPay = (TextView) findViewById(R.id.old1);
		mGovGive = (TextView) findViewById(R.id.old2);
		mOther = (TextView) findViewById(R.id.old3);
		mGovPay = (TextView) findViewById(R.id.old4);
		mContent = findViewById(R.id.tc_paydetail_content);
		mEmpty = findViewById(R.id.empty_data);
		// The empty view starts hidden; an empty list or a failed answer shows it.
		mEmpty.setVisibility(View.GONE);
	}

	@Override
	public void onCallBack(String mMessageTag, int messageCode, BaseEntity entity, String... parmas) {
		super.onCallBack(mMessageTag, messageCode, entity, parmas);
		if ("TC_querySiPayMonth".equals(mMessageTag)) {
			if (messageCode == 0) {
				SiPayPersonListInfo info = (SiPayPersonListInfo) entity;
				if (info.getSiPayPersons() != null && info.getSiPayPersons().size() > 0) {
					mContent.setVisibility(View.VISIBLE);
					mEmpty.setVisibility(View.GONE);

					// Only the first record is read, and any further records in the answer are
					// ignored.
					SiPayPerson model = (SiPayPerson) info.getSiPayPersons().get(0);
					mPerPay.setText(model.getPay_person() + "元");
					mGovGive.setText(model.getPay_gov() + "元");
					mOther.setText(model.getPay_other() + "元");
					// Each amount is the raw value with "元" appended and no number formatting.
					mGovPay.setText(model.getPay_behalf() + "元");
				} else {
					mContent.setVisibility(View.GONE);
					mEmpty.setVisibility(View.VISIBLE);
				}
			} else {
				mContent.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}

		}
	}
}

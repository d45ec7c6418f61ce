/*
 * Shows the town and country residents' pension payment standards for a chosen year as a list.
 * onCreate builds the views and the year popup, then requests standards with an empty year string.
 * Picking a year in the popup calls checkYear, which sends the same request for that year. The
 * answer arrives in onCallBack under the tag "TC_SI_STANDARD", which fills the adapter and the
 * year label and moves the popup's checked entry to the year returned. The popup must already
 * exist when an answer arrives, and initView ensures this by calling initPop before any request is
 * sent.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.towncountry.PaymentStandard;
import com.valrevan.app.vo.insurance.towncountry.PaymentStandardListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.query.adapter.PayStandardAdapter;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PayStandardActivity extends BaseActivity implements CheckYearPop.OnCheckYearListener {
	private View mContent;
	private View mEmpty;
	private CheckYearPop mCheckYearPop;
	private PayStandardAdapter mAdapter;
	private TextView mYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paystandard);

		initView();

		ListView mListView = (ListView) findViewById(R.id.lv_content);
		mAdapter = new PayStandardAdapter(mContext);
		mListView.setAdapter(mAdapter);

		// The first request passes an empty year string, and the year shown is taken from the
		// answer's first record.
		getPayStandard("");
	}

	@Override
	public void onCallBack(String mMessageTag, int messageCode, BaseEntity entity, String... parmas) {
		super.onCallBack(mMessageTag, messageCode, entity, parmas);
		if ("TC_SI_STANDARD".equals(mMessageTag)) {
			if (messageCode == 0) {

				PaymentStandardListInfo info = (PaymentStandardListInfo) entity;

				if (info.getPaymentStandards() != null && info.getPaymentStandards().size() > 0) {
					mContent.setVisibility(View.VISIBLE);
					mEmpty.setVisibility(View.GONE);
					// Only the first standard's year is read, both for this label and for the
					// popup position below.
					mYear.setText("年份：" + ((PaymentStandard) info.getPaymentStandards().get(0)).getYear());
					mAdapter.setData(info.getPaymentStandards());

					try {
						int curYear = Calendar.getInstance().get(Calendar.YEAR);
						int infoYear = Integer.valueOf(((PaymentStandard) info.getPaymentStandards().get(0)).getYear());
						// Position i in the popup holds curYear - i, so the difference selects the
						// matching entry: in 2024, an answer for 2021 checks position 3. A year
						// that fails to parse is only logged.
						mCheckYearPop.setCheckPost(curYear - infoYear);

					} catch (Exception e) {
						e.printStackTrace();
					}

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

	private void getPayStandard(String year) {
		SocialInsuranceManager instance = SocialInsuranceManager.getInstance();
		instance.addListener(this);
		instance.querySiPayStandard(SIParamsHelper.getTcPayStandardParams(year));
	}

	private void initView() {
		initTopbar();
		tvTitle.setText("城乡居民养老保险缴费标准");
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.ic_calendar);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCheckYearPop.isShowing()) {
					mCheckYearPop.dismiss();
				} else {
					mCheckYearPop.showAsDropDown(btnRight, 0, 0);
				}
			}
		});

		mContent = findViewById(R.id.content);
		mEmpty = findViewById(R.id.empty_data);
		// The empty view starts hidden, and only an empty or failed answer shows it.
		mEmpty.setVisibility(View.GONE);
		mYear = (TextView) findViewById(R.id.tv_year);

		initPop();
	}

	private void initPop() {
		if (mCheckYearPop == null) {
			mCheckYearPop = new CheckYearPop(mContext);
			mCheckYearPop.setOnCheckYearListener(this);
			List<CheckObj> list = new ArrayList<CheckObj>();
			int curYear = Calendar.getInstance().get(Calendar.YEAR);
			// Eight entries, newest first: in 2024 they run from 2024 down to 2017, with ids "0"
			// to "7".
			for (int i = 0; i < 8; i++) {
				list.add(new CheckObj(i + "", curYear - i + ""));
			}
			mCheckYearPop.setData(list);
		}
	}

	@Override
	public void checkYear(int position, CheckObj year) {
		mCheckYearPop.dismiss();
		// The entry name is a plain year string and is passed to the query unchanged.
		getPayStandard(year.name);
	}
}

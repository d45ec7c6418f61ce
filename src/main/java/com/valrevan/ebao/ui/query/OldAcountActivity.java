/*
 * Shows one person's pension account for a social insurance year that runs from July to the
 * following June. onCreate builds the views and requests the default year. The calendar button
 * opens a popup of three year ranges, and a choice there runs getData again. getData stores the
 * start year in mSelectYear, registers this activity with SocialInsuranceManager and sends the
 * query. The answer comes back through onCallBack under the tag "queryOldSiAccount", which
 * switches between the content and empty views and passes the entity to setViewValue, which reads
 * mSelectYear to label the period.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.EiAccount;
import com.valrevan.app.vo.insurance.EiAccountListInfo;
import com.valrevan.ebao.adapter.PensionaAcountAdapter;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.CheckYearPop;
import com.valrevan.ebao.view.LinearLayoutForListView;
import com.valrevan.ebao.view.obj.CheckObj;
import com.valrevan.kf.R;
import com.jl.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OldAcountActivity extends BaseActivity {
	private LinearLayoutForListView listView;
	private PensionaAcountAdapter adapter;
	private List<EiAccount> beans = new ArrayList<EiAccount>();
	private View mEmpty;
	private String mSelectYear = "";
	private View allContent;
	private View allEmpty;

	private CheckYearPop mCheckYearPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pension_acount);

		initView();
		// The year is sent as a decimal string, the same form that a popup choice produces.
		getData(getCurSiYear() + "");
	}

	/** 获取当前社保年度 */
	private int getCurSiYear() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始
		// January to June still belong to the year that began the previous July, so on 15 March
		// 2024 this returns 2023, and from July 2024 it returns 2024.
		if (month > 0 && month < 7) { // 1-6月默认查上一年的
			return year - 1;
		}
		return year;
	}

	private void initView() {
		initTopbar();
		tvTitle.setText("养老个人账户查询");
		mEmpty = findViewById(R.id.empty);
		ImageButton btnRight = (ImageButton) findViewById(R.id.rightBtn);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.ic_calendar);

		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popSelectedText();
			}
		});

		allContent = findViewById(R.id.all_content);
		allEmpty = findViewById(R.id.all_empty);

		listView = (LinearLayoutForListView) findViewById(R.id.listview);
		// beans is shared with the adapter, so setViewValue refills this same list in place and
		// notifies the adapter instead of creating a new one.
		adapter = new PensionaAcountAdapter(this, beans);
		listView.setAdapter(adapter); // 为listView设置适配器对象
		adapter.notifyDataSetChanged();

	}

	/**
	 * 
	 * @param year
	 *            年份
	 */
	private void getData(String year) {
		// Stored before the request is sent so that setViewValue can label the period of the
		// answer.
		mSelectYear = year;
		SocialInsuranceManager instance = SocialInsuranceManager.getInstance();
		instance.addListener(this);
		instance.queryOldSiAccount(SIParamsHelper.getOldSiAccountParams(year));
	}

	protected void setViewValue(EiAccountListInfo info) {
		if (info == null)
			return;
		TextView year = (TextView) findViewById(R.id.year);
		TextView base = (TextView) findViewById(R.id.base);
		TextView spgz = (TextView) findViewById(R.id.spgz);
		TextView grjn = (TextView) findViewById(R.id.grjn);
		TextView org_fee = (TextView) findViewById(R.id.org_fee);
		TextView spgzhb = (TextView) findViewById(R.id.spgzhb);

		try {
			// The label is built from the start year, so 2023 gives "2023.7-2024.6"; if
			// mSelectYear does not parse, the exception is swallowed and the label is left as it
			// was.
			int y = Integer.valueOf(mSelectYear);
			String yearStr = y + ".7-" + (y + 1) + ".6";
			year.setText(getString(R.string.old_year, yearStr)); // 年份
		} catch (Exception e) {
		}

		base.setText(getString(R.string.curr_base_line, info.getBase())); // 基数
		spgz.setText(getString(R.string.social_salary,
				info.getSocial_salary())); // 社会平均工资
		grjn.setText(getString(R.string.person_fee, info.getP_total())); // 个人缴费

		org_fee.setText(getString(R.string.org_fee, info.getOrg_total())); // 单位缴费
		spgzhb.setText(getString(R.string.social_fee, info.getSocial_total())); // 社统
																				// 平支
		beans.clear();

		// Old rows are cleared first; with no records the whole content area is swapped for the
		// empty view, overriding what onCallBack has just set.
		if (info.getEiAccountList() == null || info.getEiAccountList().size() <= 0) {
			// 没有记录 显示空
			allContent.setVisibility(View.GONE);
			allEmpty.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			mEmpty.setVisibility(View.GONE);
			beans.addAll(info.getEiAccountList());
			adapter.notifyDataSetChanged();
		}
		// Called on both branches, after beans holds its final contents.
		listView.bindLinearLayout();

	}

	private void popSelectedText() {
		// The popup and its entries are built on the first tap only; later taps just show or hide
		// it.
		if (mCheckYearPop == null) {
			mCheckYearPop = new CheckYearPop(mContext);
			mCheckYearPop.setNumColumns(1);
			mCheckYearPop.setShowTitle("请选择以下时间段查看");

			List<CheckObj> list = new ArrayList<CheckObj>();

			int currYear = Integer.valueOf(DateUtils
					.getCurrentSiYear());

			// Entries count back from the current insurance year, so in 2024 they read
			// 2024.7-2025.6, 2023.7-2024.6 and 2022.7-2023.6, with ids "0" to "2".
			for (int i = 0; i < 3; i++) {
				int year = currYear - i;
				String s = year + ".7-" + (year + 1) + ".6";
				list.add(new CheckObj(i + "", s));
			}
			mCheckYearPop.setData(list);
			mCheckYearPop.setOnCheckYearListener(new CheckYearPop.OnCheckYearListener() {

				@Override
				public void checkYear(int position, CheckObj yearObj) {
					mCheckYearPop.dismiss();
					// The first four characters of the label are its start year, which is the form
					// getData expects.
					getData(yearObj.name.substring(0, 4));
				}
			});
		}
		if (mCheckYearPop.isShowing()) {
			mCheckYearPop.dismiss();
		} else {
			mCheckYearPop.showAsDropDown(btnRight, 0, 0);
		}
	}

	@Override
	public void onCallBack(String aId, int messageCode, BaseEntity baseEntity,
			String... keys) {
		super.onCallBack(aId, messageCode, baseEntity, keys);
		// Only the account query's answer is handled here; other tags go only to the base class.
		if ("queryOldSiAccount".equals(aId)) {
			// Code 0 counts as success; any other code shows the empty view and leaves the fields
			// unchanged.
			if (messageCode == 0) {
				allContent.setVisibility(View.VISIBLE);
				allEmpty.setVisibility(View.GONE);
				EiAccountListInfo info = (EiAccountListInfo) baseEntity;
				setViewValue(info);
			} else {
				allContent.setVisibility(View.GONE);
				allEmpty.setVisibility(View.VISIBLE);
			}
		}
	}
}

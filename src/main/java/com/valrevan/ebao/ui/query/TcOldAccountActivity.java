/*
 * Shows a town and country resident's pension account: the current total, the accumulated payment
 * years and a list of account records. onCreate builds the views and sends one query through
 * SocialInsuranceManager, with no year chosen. The answer returns to onCallBack under the tag
 * "TC_OLD_ACCOUNT". With code 0, onCallBack fills the totals and gives the adapter the records
 * whose amount is not "0元"; any other code shows the empty view.
 */
package com.valrevan.ebao.ui.query;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.base.si.SIParamsHelper;
import cn.valrevan.base.si.SocialInsuranceManager;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.insurance.towncountry.SiUserAccountInfo;
import com.valrevan.app.vo.insurance.towncountry.SiUserAccountListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.ui.query.adapter.TCOldAccountAdapter;
import com.valrevan.kf.R;

import java.util.ArrayList;
import java.util.List;

public class TcOldAccountActivity extends BaseActivity {

	private View mContent; // 内容
	private TextView mTotalMoney; // 当前总额
	private TextView mTotalYear; // 累计待遇缴费总年限
	private TCOldAccountAdapter mAdapter; // 记录
	private View mEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tc_old_account);

		initView();
		getData();
	}

	private void initView() {
		tvTitle.setText("养老个人账户查询");
		mContent = findViewById(R.id.tc_old_account_content);
		mEmpty = findViewById(R.id.tc_oldac_empty);
		// Hidden at start; only an answer with a non-zero code shows it.
		mEmpty.setVisibility(View.GONE);

		mTotalMoney = (TextView) findViewById(R.id.tc_oldac_cur_total_money);
		mTotalYear = (TextView) findViewById(R.id.tc_oldac_pay_year);

		ListView mListView = (ListView) findViewById(R.id.tc_oldac_ns_listview);
		mAdapter = new TCOldAccountAdapter(mContext);
		mListView.setAdapter(mAdapter);
	}

	private void getData() {
		SocialInsuranceManager instance = SocialInsuranceManager.getInstance();
		instance.queryOldSiAccount(SIParamsHelper.getTcOldAccountParams());
	}

	@Override
	public void onCallBack(String mMessageTag, int messageCode, BaseEntity entity, String... parmas) {
		super.onCallBack(mMessageTag, messageCode, entity, parmas);
		if ("TC_OLD_ACCOUNT".equals(mMessageTag)) {
			if (messageCode == 0) {
				mContent.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.GONE);
				SiUserAccountListInfo info = (SiUserAccountListInfo) entity;
				// Both totals are shown exactly as the server's strings, without formatting.
				mTotalMoney.setText(info.getAccount());
				mTotalYear.setText(info.getReceive_year());
				// When the record list is null or empty, the adapter is not given new data.
				if (info.getSiUserAccountInfos() != null && info.getSiUserAccountInfos().size() > 0) {
					List<SiUserAccountInfo> list = new ArrayList<SiUserAccountInfo>();
					for (SiUserAccountInfo model : info.getSiUserAccountInfos()) {
						// Records whose account text is exactly "0元" are left out, so a list made
						// only of zero amounts gives the adapter an empty list.
						if (!model.getAccount().equals("0元")) {
							list.add(model);
						}
					}
					mAdapter.setData(list);
				}

			} else {
				mContent.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}

		}
	}
}

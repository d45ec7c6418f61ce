/*
 * Shows the pension insurance fields of a PensionUserInfo in a fixed layout, one TextView per
 * field.
 */
package com.valrevan.ebao.ui.query.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.towncountry.PensionUserInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.kf.R;

/**
 * 城乡居民养老参保信息, shown in place of the worker's insurance block.
 */
public class TCOldBaseInfoFragment extends BaseFragment {

	private PensionUserInfo mInfo;

	/**
	 * Must be called before the view is created. The fields are read only in onCreateView, so a
	 * later call leaves the shown text unchanged.
	 */
	public void setSiBaseInfo(PensionUserInfo info) {
		mInfo = info;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tc_old_base_info, container, false);
		// With no info set, the layout's own text stays.
		if (mInfo != null) {
			setText(R.id.tv_tc_type, mInfo.getType());
			setText(R.id.tv_tc_state, mInfo.getState());
			setText(R.id.tv_tc_payment_state, mInfo.getPayment_state());
			setText(R.id.tv_tc_payment_year, mInfo.getPayment_year());
			setText(R.id.tv_tc_insuredate, mInfo.getInsuredate());
			setText(R.id.tv_tc_start_year, mInfo.getStart_year());
			setText(R.id.tv_tc_issue_state, mInfo.getIssue_state());
			setText(R.id.tv_tc_last_standard, mInfo.getLast_standard());
			setText(R.id.tv_tc_account, mInfo.getAccount());
			setText(R.id.tv_tc_specialgroup, mInfo.getSpecialgroup());
		}
		return view;
	}

	/**
	 * Looks up ids in the inflated view, so it works only after the inflate above.
	 */
	private void setText(int id, String value) {
		((TextView) view.findViewById(id)).setText(value);
	}
}

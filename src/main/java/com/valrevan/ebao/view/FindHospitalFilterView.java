/*
 * Two-choice filter panel for ExpandTabView: tapping a choice marks only that one as selected and
 * passes its view id to the listener. The first choice starts out selected.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valrevan.kf.R;

/**
 * Hospital qualification filter panel: two choices, R.id.btn_1 (all hospitals) and R.id.btn_2.
 * The id of the tapped choice goes to the OnCompleteListener.
 */
public class FindHospitalFilterView extends LinearLayout implements ViewBaseAction, View.OnClickListener {

	public interface OnCompleteListener {
		void onComplete(int id);
	}

	private OnCompleteListener completeListener;
	private View btn1;
	private View btn2;

	public FindHospitalFilterView(Context context) {
		super(context);
		init(context);
	}

	public FindHospitalFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.find_hospital_filter, this, true);
		btn1 = findViewById(R.id.btn_1);
		btn2 = findViewById(R.id.btn_2);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn1.setSelected(true);
	}

	public void setCompleteListener(OnCompleteListener listener) {
		completeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Exactly one choice is selected after each tap.
		btn1.setSelected(v == btn1);
		btn2.setSelected(v == btn2);
		if (completeListener != null) {
			completeListener.onComplete(v.getId());
		}
	}

	/**
	 * The panel keeps no state for showing or hiding, so these do nothing.
	 */
	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}

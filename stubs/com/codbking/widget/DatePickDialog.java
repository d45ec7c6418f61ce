// Stand-in for the codbking date picker (com.codbking.widget.DatePickDialog): a dialog with Android's
// DatePicker (built in code), limited to yearLimt years around today, and cancel / confirm buttons.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {

	private int yearLimt = 10;
	private DateType type = DateType.TYPE_ALL;
	private OnChangeLisener onChangeLisener;
	private OnSureLisener onSureLisener;
	private DatePicker picker;

	public DatePickDialog(Context context) {
		super(context);
	}

	public void setYearLimt(int yearLimt) {
		this.yearLimt = yearLimt;
	}

	public void setType(DateType type) {
		this.type = type;
	}

	public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
		this.onChangeLisener = onChangeLisener;
	}

	public void setOnSureLisener(OnSureLisener onSureLisener) {
		this.onSureLisener = onSureLisener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		picker = new DatePicker(context);
		Calendar now = Calendar.getInstance();
		Calendar min = (Calendar) now.clone();
		min.add(Calendar.YEAR, -yearLimt);
		Calendar max = (Calendar) now.clone();
		max.add(Calendar.YEAR, yearLimt);
		picker.setMinDate(min.getTimeInMillis());
		picker.setMaxDate(max.getTimeInMillis());
		picker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int month, int day) {
						if (onChangeLisener != null) {
							onChangeLisener.onChanged(selected());
						}
					}
				});
		root.addView(picker);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button sure = new Button(context);
		sure.setText("确定");
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onSureLisener != null) {
					onSureLisener.onSure(selected());
				}
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	private Date selected() {
		Calendar c = Calendar.getInstance();
		c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		// Only TYPE_YMD clears the time of day. Every other type keeps the hour, minute and second
		// of the moment the date is read, because this stub shows no time fields. The library
		// instead shows wheels that let the user pick hours and minutes for the types that include
		// them.
		if (type == DateType.TYPE_YMD) {
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		return c.getTime();
	}
}

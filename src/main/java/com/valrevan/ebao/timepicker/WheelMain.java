/*
 * Binds the year, month, day, hour and minute WheelViews of a layout, fills them from a starting
 * date, and reads the chosen values back as text. Changing the year or month rebuilds the day
 * wheel through updateDays. initDateTimePicker must run before getTime, because the adapters are
 * set only there.
 */
package com.valrevan.ebao.timepicker;

import android.view.View;

import com.valrevan.kf.R;

import java.util.Calendar;

/**
 * Year, month and day wheels (plus hour and minute when hasSelectTime) inside the timepicker
 * layout. The day wheel follows the chosen month's length. getTime gives "yyyy-MM-dd", with
 * " HH:mm" added when the time wheels are shown.
 */
public class WheelMain {

	private static final int START_YEAR = 1950;
	private static final int END_YEAR = 2100;

	public int screenheight;
	private final boolean hasSelectTime;
	private final WheelView wvYear;
	private final WheelView wvMonth;
	private final WheelView wvDay;
	private final WheelView wvHours;
	private final WheelView wvMins;

	public WheelMain(View view, boolean hasSelectTime) {
		this.hasSelectTime = hasSelectTime;
		wvYear = (WheelView) view.findViewById(R.id.year);
		wvMonth = (WheelView) view.findViewById(R.id.month);
		wvDay = (WheelView) view.findViewById(R.id.day);
		wvHours = (WheelView) view.findViewById(R.id.hour);
		wvMins = (WheelView) view.findViewById(R.id.min);
	}

	/**
	 * month is zero-based, as Calendar.MONTH gives it. The time wheels start at 00:00.
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, null));
		wvYear.setLabel("年");
		// Wheel indexes are offsets from START_YEAR: START_YEAR itself is index 0, and the next
		// year is index 1.
		wvYear.setCurrentItem(year - START_YEAR);

		wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wvMonth.setLabel("月");
		wvMonth.setCyclic(true);
		wvMonth.setCurrentItem(month);

		// Must come after the month setup, because updateDays reads the year and month wheels. It
		// is called directly because setCurrentItem does not fire the changing listeners.
		updateDays();
		// Setting the label runs setAdapter again, so the day strings carry the label.
		wvDay.setLabel("日");
		wvDay.setCyclic(true);
		// Days are one-based and wheel indexes zero-based, so day 1 is index 0.
		wvDay.setCurrentItem(day - 1);

		OnWheelChangedListener dateListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wvYear.addChangingListener(dateListener);
		wvMonth.addChangingListener(dateListener);

		if (hasSelectTime) {
			wvHours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
			wvHours.setLabel("时");
			wvHours.setCurrentItem(0);
			wvMins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			wvMins.setLabel("分");
			wvMins.setCurrentItem(0);
		} else {
			wvHours.setVisibility(View.GONE);
			wvMins.setVisibility(View.GONE);
		}
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear drops the current time fields, and day 1 exists in every month, so the month
		// cannot roll over before its length is read.
		c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		// The new adapter keeps the current index when it still fits and clamps it otherwise:
		// index 30 (day 31) becomes index 28 when a 29-day month is chosen.
		wvDay.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
	}

	public String getTime() {
		StringBuilder sb = new StringBuilder();
		// Month and day come from the adapters, so they are zero-padded like "03". The wheel
		// labels exist only in the displayed strings and never reach this text.
		sb.append(START_YEAR + wvYear.getCurrentItem()).append('-')
				.append(wvMonth.getAdapter().getItem(wvMonth.getCurrentItem())).append('-')
				.append(wvDay.getAdapter().getItem(wvDay.getCurrentItem()));
		if (hasSelectTime) {
			sb.append(' ').append(wvHours.getAdapter().getItem(wvHours.getCurrentItem())).append(':')
					.append(wvMins.getAdapter().getItem(wvMins.getCurrentItem()));
		}
		return sb.toString();
	}
}

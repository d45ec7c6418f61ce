/*
 * Opens the platform date dialog and writes the chosen date into the target view. For show, it
 * opens a time dialog after the date is picked and writes the date and time together. Both dialogs
 * start from one Calendar read when the call is made. Both paths use formatDate, so the date part
 * is the same.
 */
package com.valrevan.ebao.timepicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date ("yyyy-MM-dd"), or a date and then a time ("yyyy-MM-dd HH:mm"), and writes it
 * into the given text view. The pickers open at today's date or the current time.
 */
public class DateAndTimePicker {

	public void showDate(Activity activity, final TextView target) {
		Calendar now = Calendar.getInstance();
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				target.setText(formatDate(year, month, dayOfMonth));
			}
		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void show(final Activity activity, final TextView target) {
		// Read once here, so the time dialog opens at the hour and minute of this call, not at the
		// moment the date is picked.
		final Calendar now = Calendar.getInstance();
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// Kept final so the time listener, which runs later, can add the time to it.
				final String date = formatDate(year, month, dayOfMonth);
				new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						target.setText(date + String.format(Locale.CHINA, " %02d:%02d", hourOfDay, minute));
					}
				}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
			}
		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
	}

	private static String formatDate(int year, int month, int dayOfMonth) {
		// The dialog's month is zero-based, so month 0 with day 7 gives "-01-07". Locale.CHINA
		// fixes the digits whatever the device locale is.
		return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
	}
}

/*
 * Button whose text is a TimeSet-formatted moment, starting at the current time when the layout
 * gives no text. A click opens a date picker, then a time picker, both starting from the shared
 * calendar field, and the final pick is written back into the calendar and shown as text.
 */
package com.allaria.member.application;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.draravel.utils.base.TimeSet;

import java.util.Calendar;

/**
 * 日期时间按钮：文字为 TimeSet 格式的时间(初始为当前时间)；点击后先选日期再选时间，选好后设为文字。
 */
public class DateTimeButton extends Button implements View.OnClickListener {

	/**
	 * Start value for both pickers and the value each completed pick is written into; setDate can
	 * move it without changing the text.
	 */
	private final Calendar calendar = Calendar.getInstance();

	public DateTimeButton(Context context) {
		this(context, null);
	}

	public DateTimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only fills in the current time when the layout supplied no text, so a text set in XML is
		// kept.
		if (getText().length() == 0) {
			setText(TimeSet.getDateStringByTimeMillis(calendar.getTimeInMillis()));
		}
		setOnClickListener(this);
	}

	/**
	 * 选择器打开时显示的时间(TimeSet 格式)
	 */
	public void setDate(String date) {
		long millis = TimeSet.getTimeMillis(date);
		// A non-positive result from TimeSet.getTimeMillis leaves the calendar as it was.
		if (millis > 0) {
			calendar.setTimeInMillis(millis);
		}
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Month is zero-based here, as in Calendar, so it can be passed straight through.
				calendar.set(year, month, day);
				// The time dialog opens only after a date is set, so the text changes only after
				// both picks.
				new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						calendar.set(Calendar.HOUR_OF_DAY, hour);
						calendar.set(Calendar.MINUTE, minute);
						// Seconds are reset so the stored time falls on the chosen minute.
						calendar.set(Calendar.SECOND, 0);
						setText(TimeSet.getDateStringByTimeMillis(calendar.getTimeInMillis()));
					}
				}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}

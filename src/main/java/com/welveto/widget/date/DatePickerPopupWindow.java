/*
 * Builds a date chooser from NumberPicker wheels and reports the choice through a Handler message
 * rather than a callback. The constructor inflates the layout, sets each wheel's range around the
 * current moment, keeps the day wheel in step with year and month, and hides the time wheels for
 * date-only use. Confirm formats the wheel values, posts them and closes the popup, while cancel
 * only dismisses it.
 */
package com.welveto.widget.date;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.syretia.syretia_rieter.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup with date wheels (and hour/minute wheels when asked). Confirm sends
 * Message{what = type * 100, obj = "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"} to the handler.
 */
public class DatePickerPopupWindow extends PopupWindow {
    private final Handler handler;
    /**
     * Caller-chosen tag, multiplied by 100 to form the message's what, so type 2 arrives as what
     * 200.
     */
    private final int type;
    /**
     * When true, the hour and minute wheels are hidden and left out of the result text.
     */
    private final boolean dateOnly;
    private final NumberPicker year, month, day, hour, minute;

    public DatePickerPopupWindow(Activity context, Handler handler, int type) {
        this(context, handler, type, true);
    }

    /** dateOnly false also asks for hour and minute. */
    public DatePickerPopupWindow(Activity context, Handler handler, int type, boolean dateOnly) {
        // The final true makes the popup focusable, so it takes touches and keys while shown.
        super(LayoutInflater.from(context).inflate(R.layout.date_picker_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.handler = handler;
        this.type = type;
        this.dateOnly = dateOnly;
        View v = getContentView();
        Calendar now = Calendar.getInstance();
        // The year wheel spans ten years either side of now: a current year Y gives Y-10 to Y+10,
        // starting at Y.
        year = wheel(v, R.id.np_year, now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10, now.get(Calendar.YEAR));
        // Calendar months are 0-based, so 1 is added to show 1–12.
        month = wheel(v, R.id.np_month, 1, 12, now.get(Calendar.MONTH) + 1);
        // Starts with 31 days; updateDays narrows this just below to the real month length.
        day = wheel(v, R.id.np_day, 1, 31, now.get(Calendar.DAY_OF_MONTH));
        hour = wheel(v, R.id.np_hour, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minute = wheel(v, R.id.np_minute, 0, 59, now.get(Calendar.MINUTE));
        // One listener serves both wheels, since a change to either can alter the month's length.
        NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> updateDays();
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        updateDays();
        if (dateOnly) {
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
        }
        v.findViewById(R.id.btn_date_cancel).setOnClickListener(x -> dismiss());
        v.findViewById(R.id.btn_date_confirm).setOnClickListener(x -> confirm());
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    private static NumberPicker wheel(View root, int id, int min, int max, int value) {
        NumberPicker p = root.findViewById(id);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        // Blocks the text field inside each wheel, so values change by scrolling, not typing.
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return p;
    }

    /** Limits the day wheel to the length of the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields, so only the year and month set below decide the
        // result.
        c.clear();
        // Day 1 always exists, so the date never rolls into the next month; February gives 29 in a
        // leap year, 28 otherwise.
        c.set(year.getValue(), month.getValue() - 1, 1);
        // NumberPicker lowers a value above the new maximum, so day 31 becomes 30 when the month
        // moves to April.
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void confirm() {
        // Locale.US keeps the digits ASCII; padding turns month 3 and day 5 into 03 and 05.
        String text = String.format(Locale.US, "%04d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        if (!dateOnly) {
            text += String.format(Locale.US, " %02d:%02d", hour.getValue(), minute.getValue());
        }
        // The message is queued to the handler's thread before the popup closes.
        handler.obtainMessage(type * 100, text).sendToTarget();
        dismiss();
    }
}

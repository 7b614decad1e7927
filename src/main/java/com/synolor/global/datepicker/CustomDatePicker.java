/*
 * Builds one dialog of NumberPicker wheels at construction and reuses it. The list of days is
 * fixed at that point, while show applies the current settings each time it opens. Every wheel
 * change rebuilds a timestamp from the three wheels, clamps it into range and writes it back,
 * which is what snaps a wheel past a bound. mDayStarts ties the day wheel's index to a midnight
 * timestamp, and both getSelectedTime and setSelectedTime rely on it. The setters only take effect
 * at the next show.
 */
package com.synolor.global.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.synolor.global.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog with a day wheel and, if precise time is on, hour and minute wheels. Only times
 * between the begin and end time ("yyyy-MM-dd HH:mm") can be chosen: a wheel that goes past a
 * bound is moved back to it. Confirm hands the chosen time to the callback as a timestamp.
 */
public class CustomDatePicker {

    /**
     * Receives the confirmed time in epoch milliseconds, already clamped between begin and end.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private Context mContext;
    private Callback mCallback;
    private long mBeginTime, mEndTime;
    private boolean mCanShowPreciseTime;
    /**
     * show applies these defaults: wheels wrap, the dialog animates and can be cancelled. Precise
     * time stays off until it is set.
     */
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;
    private boolean mCancelable = true;

    private Dialog mPickerDialog;
    private NumberPicker npDay, npHour, npMinute;
    /** Start of each day between begin and end, indexed like the day wheel. */
    private List<Long> mDayStarts = new ArrayList<>();

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        mContext = context;
        mCallback = callback;
        // Parsed with minutes; text that does not parse gives 0.
        mBeginTime = DateFormatUtils.str2Long(beginTime, true);
        // An end before the begin leaves only the begin time to pick.
        mEndTime = Math.max(mBeginTime, DateFormatUtils.str2Long(endTime, true));
        initView();
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.dialog_theme);
        mPickerDialog.setContentView(R.layout.dialog_custom_date_picker);
        npDay = mPickerDialog.findViewById(R.id.np_day);
        npHour = mPickerDialog.findViewById(R.id.np_hour);
        npMinute = mPickerDialog.findViewById(R.id.np_minute);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mBeginTime);
        // Starts from midnight of the begin day so that each entry is a day start. For example,
        // begin at 10:30 on day 1 and end at 09:00 on day 3 give three entries: midnight of days
        // 1, 2 and 3.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        List<String> days = new ArrayList<>();
        // A day is listed when its midnight is at or before the end, so the end's own day is
        // included. Since end is never before begin, at least one day is added and the max value
        // set below is never negative.
        while (calendar.getTimeInMillis() <= mEndTime) {
            mDayStarts.add(calendar.getTimeInMillis());
            days.add(DateFormatUtils.long2Str(calendar.getTimeInMillis(), false));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        npDay.setMinValue(0);
        npDay.setMaxValue(days.size() - 1);
        npDay.setDisplayedValues(days.toArray(new String[0]));
        npHour.setMinValue(0);
        npHour.setMaxValue(23);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        // Shows 7 as 07 on the hour and minute wheels.
        NumberPicker.Formatter twoDigits = value -> String.format("%02d", value);
        npHour.setFormatter(twoDigits);
        npMinute.setFormatter(twoDigits);

        // Reading and then writing the time snaps any wheel back into range. With begin at 10:30,
        // turning the first day's hour to 09 yields 09:xx, which clamps to 10:30, so the hour
        // wheel returns to 10 and the minute wheel to 30.
        NumberPicker.OnValueChangeListener keepInRange = (picker, oldVal, newVal) -> setSelectedTime(getSelectedTime());
        npDay.setOnValueChangedListener(keepInRange);
        npHour.setOnValueChangedListener(keepInRange);
        npMinute.setOnValueChangedListener(keepInRange);

        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> mPickerDialog.dismiss());
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Reports the clamped time from the wheels. With precise time off this is the chosen
            // day's midnight, or the begin time when that midnight is earlier.
            mCallback.onTimeSelected(getSelectedTime());
            mPickerDialog.dismiss();
        });
    }

    private long clamp(long time) {
        // Bounds the time to begin..end, both ends included.
        return Math.max(mBeginTime, Math.min(mEndTime, time));
    }

    private long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        // The day wheel's value is an index into mDayStarts, so both must keep the same order and
        // length.
        calendar.setTimeInMillis(mDayStarts.get(npDay.getValue()));
        // Without precise time the hour and minute wheels are ignored, even though setSelectedTime
        // still moves them.
        if (mCanShowPreciseTime) {
            calendar.set(Calendar.HOUR_OF_DAY, npHour.getValue());
            calendar.set(Calendar.MINUTE, npMinute.getValue());
        }
        return clamp(calendar.getTimeInMillis());
    }

    private void setSelectedTime(long time) {
        time = clamp(time);
        int day = 0;
        // Walks to the last day start not after time; because mDayStarts ascends, this is the day
        // that contains it.
        while (day + 1 < mDayStarts.size() && mDayStarts.get(day + 1) <= time) {
            day++;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        npDay.setValue(day);
        // Hour and minute come from the clamped time itself, so on the begin day they cannot show
        // a time before begin.
        npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * Opens at the time in currentText; text that does not parse opens at the begin time.
     */
    public void show(String currentText) {
        // Parses with or without minutes to match the mode; the 0 from unparsable text is clamped
        // up to the begin time.
        setSelectedTime(DateFormatUtils.str2Long(currentText, mCanShowPreciseTime));
        int timeVisibility = mCanShowPreciseTime ? View.VISIBLE : View.GONE;
        npHour.setVisibility(timeVisibility);
        npMinute.setVisibility(timeVisibility);
        npDay.setWrapSelectorWheel(mScrollLoop);
        npHour.setWrapSelectorWheel(mScrollLoop);
        npMinute.setWrapSelectorWheel(mScrollLoop);
        mPickerDialog.setCancelable(mCancelable);
        mPickerDialog.setCanceledOnTouchOutside(mCancelable);
        // 0 turns window animations off.
        mPickerDialog.getWindow().setWindowAnimations(mCanShowAnim ? android.R.style.Animation_Dialog : 0);
        mPickerDialog.show();
    }

    /**
     * Like the other setters it only stores the value, and show applies it when the dialog next
     * opens.
     */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * Also changes how show parses currentText and whether getSelectedTime reads the hour and
     * minute wheels.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }
}

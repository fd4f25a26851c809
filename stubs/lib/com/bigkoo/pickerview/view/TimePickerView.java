// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, contrarywind), which no registry serves here.
// Written from the app's calls: year / month / day wheels kept inside the range given to the builder;
// confirming hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

import app.res.ids.ViewIds;

/**
 * Mirrors a selected date, kept inside the builder's start and end dates, on year, month and day
 * NumberPicker wheels, and hands it to the listener on confirm. Unlike the library's view, it
 * never builds hour, minute or second wheels, whatever the builder asked for.
 */
public class TimePickerView extends BasePickerView {

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampToRange();
    }

    /** The date the wheels show (kept inside the range). */
    public void setDate(Calendar date) {
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        clampToRange();
        if (yearWheel != null) {
            updateWheels();
        }
    }

    @Override
    protected View createWheels() {
        LinearLayout box = new LinearLayout(context);
        box.setId(ViewIds.timepicker);
        box.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = newWheel(ViewIds.year);
        monthWheel = newWheel(ViewIds.month);
        dayWheel = newWheel(ViewIds.day);
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            int year = yearWheel.getValue();
            int month = monthWheel.getValue() - 1;
            int day = Math.min(dayWheel.getValue(), daysIn(year, month));
            selected.set(year, month, day);
            clampToRange();
            updateWheels();
        };
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setOnValueChangedListener(listener);
            box.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        updateWheels();
        return box;
    }

    private NumberPicker newWheel(int id) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setId(id);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /** Sets each wheel's range from the range dates and the selected year and month, then its value. */
    private void updateWheels() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH);

        // With no start or end date, the year wheel spans 100 years either side of the selected
        // year, where the library defaults to 1900 to 2100.
        int minYear = start != null ? start.get(Calendar.YEAR) : year - 100;
        int maxYear = end != null ? end.get(Calendar.YEAR) : year + 100;
        setRange(yearWheel, minYear, maxYear, year);

        int minMonth = start != null && year == minYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = end != null && year == maxYear ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(monthWheel, minMonth, maxMonth, month + 1);

        boolean firstMonth = start != null && year == minYear && month + 1 == minMonth;
        boolean lastMonth = end != null && year == maxYear && month + 1 == maxMonth;
        int minDay = firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastMonth ? end.get(Calendar.DAY_OF_MONTH) : daysIn(year, month);
        setRange(dayWheel, minDay, maxDay, selected.get(Calendar.DAY_OF_MONTH));
    }

    private void setRange(NumberPicker wheel, int min, int max, int value) {
        // NumberPicker keeps min <= max at each step, so widen towards the new range first.
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheel.setValue(value);
    }

    private void clampToRange() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        if (start != null && selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), submitButton);
        }
    }
}

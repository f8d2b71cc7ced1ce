// Stand-in for AndroidPicker's DateWheelLayout, which Maven Central does not serve: year, month and day wheels within a date range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Only the three wheels are built here, with no unit labels beside them, whereas the library's
 * layout also shows year, month and day labels that can be set.
 */
public class DateWheelLayout extends LinearLayout {
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private DateFormatter dateFormatter;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        yearWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, int position) {
                selectedYear = years.get(position);
                refresh();
            }
        });
        monthWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, int position) {
                selectedMonth = months.get(position);
                refresh();
            }
        });
        dayWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, int position) {
                selectedDay = days.get(position);
            }
        });
        DateEntity today = DateEntity.today();
        setRange(today, today);
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Sets the selectable range, both ends included. */
    public void setRange(DateEntity start, DateEntity end) {
        startYear = start.getYear();
        startMonth = start.getMonth();
        startDay = start.getDay();
        endYear = end.getYear();
        endMonth = end.getMonth();
        endDay = end.getDay();
        if (selectedYear == 0) {
            selectedYear = startYear;
            selectedMonth = startMonth;
            selectedDay = startDay;
        }
        refresh();
    }

    public void setDateFormatter(DateFormatter formatter) {
        dateFormatter = formatter;
        refresh();
    }

    /** Moves the wheels to the date, kept within the range. */
    public void setDefaultValue(DateEntity date) {
        selectedYear = date.getYear();
        selectedMonth = date.getMonth();
        selectedDay = date.getDay();
        refresh();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    /** Month, 1-12. */
    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    private void refresh() {
        selectedYear = clamp(selectedYear, startYear, endYear);
        int minMonth = selectedYear == startYear ? startMonth : 1;
        int maxMonth = selectedYear == endYear ? endMonth : 12;
        selectedMonth = clamp(selectedMonth, minMonth, maxMonth);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        int maxDay = selectedYear == endYear && selectedMonth == endMonth ? Math.min(endDay, monthDays) : monthDays;
        selectedDay = clamp(selectedDay, Math.min(minDay, maxDay), maxDay);
        fill(yearWheel, years, startYear, endYear, selectedYear, 0);
        fill(monthWheel, months, minMonth, maxMonth, selectedMonth, 1);
        fill(dayWheel, days, Math.min(minDay, maxDay), maxDay, selectedDay, 2);
    }

    private void fill(WheelView wheel, List<Integer> values, int from, int to, int selected, int kind) {
        values.clear();
        List<String> labels = new ArrayList<>();
        for (int value = from; value <= to; value++) {
            values.add(value);
            labels.add(format(value, kind));
        }
        wheel.setData(labels);
        wheel.setDefaultPosition(selected - from);
    }

    private String format(int value, int kind) {
        if (dateFormatter == null) {
            return String.valueOf(value);
        }
        switch (kind) {
            case 0:
                return dateFormatter.formatYear(value);
            case 1:
                return dateFormatter.formatMonth(value);
            default:
                return dateFormatter.formatDay(value);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}

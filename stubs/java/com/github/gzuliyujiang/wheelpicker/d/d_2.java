// Stand-in for AndroidPicker's date value (shortened name d.d), which Maven Central does not serve: a year, month (1-12) and day.
package com.github.gzuliyujiang.wheelpicker.d;

import java.util.Calendar;

public class d_2 {
    private int year;
    private int month;
    private int day;

    /** Today's date. */
    public static d_2 j() {
        Calendar calendar = Calendar.getInstance();
        d_2 date = new d_2();
        date.year = calendar.get(Calendar.YEAR);
        date.month = calendar.get(Calendar.MONTH) + 1;
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        return date;
    }

    /** Day of the month. */
    public int a() {
        return day;
    }

    /** Month, 1-12. */
    public int b() {
        return month;
    }

    public int c() {
        return year;
    }

    public void d(int day) {
        this.day = day;
    }

    public void e(int month) {
        this.month = month;
    }

    public void f(int year) {
        this.year = year;
    }

    /** Epoch milliseconds of this date at local midnight. */
    public long i() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}

// Stand-in for AndroidPicker's DateFormatter, which Maven Central does not serve.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    /** Text shown for a month, 1-12. */
    String formatMonth(int month);

    /** Text shown for a year. */
    String formatYear(int year);

    /** Text shown for a day of the month. */
    String formatDay(int day);
}

// Stand-in for AndroidPicker's date formatter (shortened name c.d), which Maven Central does not serve.
package com.github.gzuliyujiang.wheelpicker.c;

public interface d_2 {
    /** Text shown for a month, 1-12. */
    String a(int month);

    /** Text shown for a year. */
    String b(int year);

    /** Text shown for a day of the month. */
    String c(int day);
}

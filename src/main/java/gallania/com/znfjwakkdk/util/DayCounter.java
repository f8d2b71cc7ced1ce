/*
 * Counts calendar days between today and a date by cutting both to local midnight and dividing the
 * gap by the length of one day.
 */
package gallania.com.znfjwakkdk.util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DayCounter {

    private DayCounter() {
    }

    /** Whole days from today to the date: 0 today, negative once the date has passed. */
    public static long daysUntil(Date date) {
        // A null date counts as today.
        if (date == null) {
            return 0;
        }
        long diff = startOfDay(date.getTime()) - startOfDay(System.currentTimeMillis());
        // Rounding instead of truncating absorbs daylight-saving days of 23 or 25 hours. A gap of
        // 47 hours between midnights gives 1.96, which rounds to 2.
        return Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}

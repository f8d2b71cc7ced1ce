// Stand-in for the media picker's time-format helper (shortened name b.a), which Maven Central does not serve.
package com.doris.media.picker.b;

import java.util.Locale;

public class a {
    /** A duration in milliseconds as "HH:mm:ss" (hours are not wrapped at 24). */
    public static String i(long millis) {
        long seconds = Math.max(millis, 0L) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
    }
}

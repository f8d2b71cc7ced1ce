/*
 * Checks that each tool entry on MainActivity starts its own activity exactly once, and that the
 * fl_feed container ends with no children.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import gallania.com.znfjwakkdk.activity.CalenderActivity;
import gallania.com.znfjwakkdk.activity.ClockAlarmActivity;
import gallania.com.znfjwakkdk.activity.CountdownDayActivity;
import gallania.com.znfjwakkdk.activity.WeatherActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void eachToolEntryOpensItsScreenOnceTheAdCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs startup work posted to the main looper, which can start activities of its own.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // Drains the intents started during startup so only the clicks' intents remain; the
        // condition pops one intent per pass, so the body is empty.
        while (shadow.getNextStartedActivity() != null) {
        }
        // ids and screens are parallel arrays: the entry at index i must start the activity at
        // index i.
        int[] ids = {R.id.tool_countdown_day, R.id.tool_calendar, R.id.tool_weather, R.id.tool_clock};
        Class<?>[] screens = {CountdownDayActivity.class, CalenderActivity.class, WeatherActivity.class, ClockAlarmActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            // A second poll returning null proves that one click started exactly one activity.
            assertNull(shadow.getNextStartedActivity());
        }
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.fl_feed)).getChildCount());
    }
}

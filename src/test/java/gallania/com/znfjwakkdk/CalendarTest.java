/*
 * Robolectric test of the calendar notes screen with the clock pinned to one day. It adds notes
 * through the input field and the add button, switches days by tapping the calendar through its
 * accessibility provider, and reads the list back after laying it out by hand. It then checks the
 * stored records in the database directly.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import gallania.com.znfjwakkdk.activity.CalenderActivity;
import gallania.com.znfjwakkdk.entity.RecordModel;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void keepsNumberedNotesPerDayAndRefusesAnEmptyOne() {
        // A fixed clock makes the activity open on 2024-03-15 and makes the stored day strings
        // predictable.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2024, Calendar.MARCH, 15, 9, 0).getTimeInMillis());
        CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        add(activity, "买菜");
        add(activity, "跑步");
        // Notes are numbered with two digits in the order they were added within the day.
        assertEquals(List.of("01.买菜", "02.跑步"), notes(activity));
        // Whitespace-only input is refused with a tip, and the list stays unchanged.
        add(activity, "  ");
        TextView tip = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("请输入内容", tip.getText().toString());
        assertEquals(List.of("01.买菜", "02.跑步"), notes(activity));

        pick(activity, 20);
        assertEquals(List.of(), notes(activity));
        // Numbering starts again at 01 on another day.
        add(activity, "看书");
        assertEquals(List.of("01.看书"), notes(activity));
        pick(activity, 15);
        assertEquals(List.of("01.买菜", "02.跑步"), notes(activity));

        List<String> stored = new ArrayList<>();
        // The database holds one record per note, with its day as yyyy-MM-dd and its content
        // without the number prefix.
        for (RecordModel record : LitePal.findAll(RecordModel.class)) {
            stored.add(record.getDay() + " " + record.getContent());
        }
        assertEquals(List.of("2024-03-15 买菜", "2024-03-15 跑步", "2024-03-20 看书"), stored);
    }

    private static void add(CalenderActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_record)).setText(text);
        activity.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a day of the month on show, the way accessibility services tap the calendar's days. */
    private static void pick(CalenderActivity activity, int dayOfMonth) {
        // The calendar's first child's first child is the pager that holds the month views.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendar)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View month = pager.getChildAt(i);
            // Only the month whose left edge equals the pager's scroll offset is the one on
            // screen.
            if (month.getLeft() == pager.getScrollX()) {
                month.getAccessibilityNodeProvider().performAction(dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> notes(CalenderActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_records);
        // Measuring and laying out by hand makes the RecyclerView create a child for every note
        // that fits in 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            notes.add(((TextView) list.getChildAt(i).findViewById(R.id.content)).getText().toString());
        }
        return notes;
    }
}

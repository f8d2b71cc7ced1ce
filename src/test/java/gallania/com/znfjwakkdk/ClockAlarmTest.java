/*
 * Robolectric tests of the alarm clock tool, reached from MainActivity's tools tab. Alarms are
 * added through ClockAddActivity's hour and minute wheels, and the tests then check the list's
 * switches, the summary text and the times held by the shadow AlarmManager. Firing an alarm is
 * checked for a looping player, a reschedule one day later and a notification that stops the
 * sound. A second test covers a time already past today, switching alarms off and on, and a
 * broadcast for a switched-off alarm.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import gallania.com.znfjwakkdk.activity.ClockAddActivity;
import gallania.com.znfjwakkdk.activity.ClockAlarmActivity;
import gallania.com.znfjwakkdk.entity.ClockModel;
import gallania.com.znfjwakkdk.service.ClockReceiver;

@RunWith(RobolectricTestRunner.class)
public class ClockAlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow AlarmManager used to read the scheduled trigger times and to fire alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private ActivityController<ClockAlarmActivity> list;
    /**
     * Set by the create listener to the most recent MediaPlayer made; stays null if none is
     * created.
     */
    private MediaPlayer player;

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms of the looper's clock, not only those
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the alarm tool from the tools tab, as a user does; records the players made. */
    private void open() {
        // Each media source reports a 60 s duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tool_clock).performClick();
        idle();
        // The list is built from the Intent that MainActivity started, as if opened from the tools
        // tab.
        list = Robolectric.buildActivity(ClockAlarmActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Taps add, turns the wheels to the time, saves and comes back to the list. */
    private void add(Calendar at) {
        list.get().findViewById(R.id.add).performClick();
        ClockAddActivity add = Robolectric.buildActivity(ClockAddActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((WheelView) add.findViewById(R.id.wv_hour)).setDefaultPosition(at.get(Calendar.HOUR_OF_DAY));
        ((WheelView) add.findViewById(R.id.wv_minute)).setDefaultPosition(at.get(Calendar.MINUTE));
        add.findViewById(R.id.save).performClick();
        // Saving finishes the add screen.
        assertTrue(add.isFinishing());
        // pause() then resume() makes the list reload after the add screen closes.
        list.pause().resume();
        idle();
    }

    /** Now plus some hours, to the minute: far from any minute or hour the test could cross. */
    private static Calendar hoursFromNow(int hours) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hours);
        // Seconds and milliseconds are zeroed so the value equals a trigger time set from hour and
        // minute alone.
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    private Switch row(Calendar at) {
        ViewGroup rows = list.get().findViewById(R.id.clock_list);
        String time = String.format(Locale.US, "%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        // The loop has no bound; if no row matches, getChildAt returns null and the call throws
        // rather than returning.
        for (int i = 0; ; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (time.equals(((TextView) row.findViewById(R.id.tv_clock_time)).getText().toString())) {
                return row.findViewById(R.id.sw_clock);
            }
        }
    }

    private String tvClock() {
        return ((TextView) list.get().findViewById(R.id.tv_clock)).getText().toString();
    }

    private List<Long> triggers() {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
        }
        // sort(null) uses natural order, so trigger times compare in ascending order.
        times.sort(null);
        return times;
    }

    @Test
    public void addedAlarmIsListedScheduledRingsUntilStoppedAndSwitchesOff() throws Exception {
        open();
        assertEquals("暂无开启的闹钟", tvClock());
        Calendar at = hoursFromNow(3);
        add(at);
        assertTrue(row(at).isChecked());
        // The remaining time is just under or at three hours, so either hour figure is accepted.
        assertTrue(tvClock(), tvClock().matches("[23]小时\\d+分钟后响铃"));
        assertEquals(List.of(at.getTimeInMillis()), triggers());

        // Firing starts a looping player and reschedules the same time on the next day.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        assertTrue(player.isPlaying() && player.isLooping());
        at.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(List.of(at.getTimeInMillis()), triggers());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's intent stops the player (END) and removes the notification.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Switching the alarm off clears its trigger and the summary, and stores isOpen as false.
        row(at).performClick();
        assertTrue(triggers().isEmpty());
        assertEquals("暂无开启的闹钟", tvClock());
        assertFalse(LitePal.findAll(ClockModel.class).get(0).isOpen());
    }

    @Test
    public void aTimePastTodayRingsTomorrowAndOnlyOpenAlarmsCount() {
        open();
        Calendar soon = hoursFromNow(3);
        Calendar past = hoursFromNow(-1);
        add(past);
        add(soon);
        Calendar tomorrow = (Calendar) past.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A time an hour past is scheduled for tomorrow at that time; the sorted list puts today's
        // alarm first.
        assertEquals(List.of(soon.getTimeInMillis(), tomorrow.getTimeInMillis()), triggers());
        assertTrue(tvClock(), tvClock().matches("[23]小时\\d+分钟后响铃"));

        row(soon).performClick();
        assertEquals(List.of(tomorrow.getTimeInMillis()), triggers());
        // With the nearer alarm off, only tomorrow's counts, about 23 hours ahead.
        assertTrue(tvClock(), tvClock().matches("2[23]小时\\d+分钟后响铃"));
        // a switched-off alarm whose broadcast still comes does not ring
        long soonId = LitePal.where("hour = ?", String.valueOf(soon.get(Calendar.HOUR_OF_DAY))).find(ClockModel.class).get(0).getId();
        // A broadcast for the switched-off alarm creates no player, so player stays null.
        app.sendBroadcast(new Intent(app, ClockReceiver.class).putExtra("id", soonId));
        idle();
        assertNull(player);

        row(soon).performClick();
        // Switching it back on schedules it again for today.
        assertEquals(List.of(soon.getTimeInMillis(), tomorrow.getTimeInMillis()), triggers());
    }
}

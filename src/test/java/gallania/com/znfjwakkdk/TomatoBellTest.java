/*
 * Drives TomatoBellFragment's two child pages, a countdown at index 0 and a stopwatch at index 1,
 * inside a Robolectric activity. It checks their text, alarm playback and scheduled work against a
 * main-looper clock that only moves when the test advances it. The helpers are static so
 * WhiteNoiseTest can reuse them: host attaches a fragment, idle advances the clock, sound
 * registers a fake asset and records each new player, and last, text and tip read state back. Call
 * sound before hosting, because the listener only captures players created after it is set.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.fragment.TomatoBellFragment;

@RunWith(RobolectricTestRunner.class)
public class TomatoBellTest {
    /**
     * Shadows of the players created since the last sound call, in creation order, so last reads
     * the newest. The list is static and shared across tests, and only a sound call clears it.
     */
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** A host: a plain activity showing the fragment. */
    static Fragment host(Fragment fragment) {
        // The theme is set before setup because an AppCompat activity needs an AppCompat theme to
        // inflate. commitNow then attaches the fragment to the content frame synchronously.
        var c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Flushes work posted during attach so the fragment's view and its child pages exist
        // before callers use requireView.
        idle(0);
        return fragment;
    }

    /** Second by second: each redraw moves Robolectric's clock on by one frame. */
    static void idle(int seconds) {
        // Drains the tasks that are already due, then advances one second per pass; idle(0) only
        // flushes pending work.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < seconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** That asset is a sound of the given length; other files fail to play. */
    static void sound(String asset, int millis) throws Exception {
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Keys each asset descriptor by its offset so that this DataSource and the one the player
        // builds for the same asset compare equal and find this media info.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(asset);
        // The second MediaInfo argument is a preparation delay of 0, so playback completes after
        // millis of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    static String last() {
        // State name of the newest player, such as STARTED or END; throws if no player has been
        // created.
        return players.get(players.size() - 1).getState().name();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String tip() {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
    }

    /**
     * Checks a page's radio button, flushes the switch, then returns the root view of the child
     * fragment at index.
     */
    private static View page(int radio, int index) {
        Fragment bell = host(new TomatoBellFragment());
        ((RadioGroup) bell.requireView().findViewById(R.id.rg_tomato_bell)).check(radio);
        idle(0);
        return bell.getChildFragmentManager().getFragments().get(index).requireView();
    }

    @Test
    public void countdownRefusesZeroThenRunsOneMinuteToTheAlarm() throws Exception {
        sound("music/闹钟.mp3", 3000);
        View v = page(R.id.rb_tomato_countdown, 0);
        WheelView hour = v.findViewById(R.id.wv_hour);
        // The hour wheel starts at position 1; moving it to 0 leaves a zero total, which start
        // must refuse with the popup tip instead of counting.
        assertEquals(1, hour.getCurrentPosition());
        hour.setDefaultPosition(0);
        v.findViewById(R.id.qib_start).performClick();
        idle(0);
        assertEquals("时间最少1分钟", tip());

        ((WheelView) v.findViewById(R.id.wv_minute)).setDefaultPosition(1);
        v.findViewById(R.id.qib_start).performClick();
        idle(29);
        assertEquals("00:00:30", text(v, R.id.tv_count_down));
        v.findViewById(R.id.qib_start).performClick(); // pause
        // Ten paused seconds must not count: the 30 seconds left at pause, minus 29 seconds after
        // resuming, leave 00:00:01.
        idle(10);
        v.findViewById(R.id.qib_resume).performClick();
        idle(29);
        assertEquals("00:00:01", text(v, R.id.tv_count_down));
        // One more second reaches zero: the display shows the done text and the alarm player
        // starts.
        idle(1);
        assertEquals("到时间咯~", text(v, R.id.tv_count_down));
        assertEquals("STARTED", last());
        idle(3); // the sound ends
        // After the 3000 ms alarm completes, the hour wheel is visible again, so the page is back
        // in its setup state.
        assertEquals(View.VISIBLE, hour.getVisibility());

        // Second run: start, pause after 5 s, then stop. Idling past a full minute must fire no
        // alarm, so the player count stays at 2.
        v.findViewById(R.id.qib_start).performClick();
        idle(5);
        v.findViewById(R.id.qib_start).performClick();
        v.findViewById(R.id.qib_stop).performClick();
        idle(60);
        assertEquals(View.VISIBLE, hour.getVisibility());
        assertEquals(2, players.size()); // the page's idle player and one alarm
    }

    @Test
    public void leavingThePageStopsTheCountdownAndTheStopwatch() throws Exception {
        sound("music/闹钟.mp3", 3000);
        Fragment bell = host(new TomatoBellFragment());
        View countdown = bell.getChildFragmentManager().getFragments().get(0).requireView();
        ((WheelView) countdown.findViewById(R.id.wv_hour)).setDefaultPosition(0);
        ((WheelView) countdown.findViewById(R.id.wv_minute)).setDefaultPosition(1);
        countdown.findViewById(R.id.qib_start).performClick();
        // Also starts the stopwatch page, so both timers are live when the fragment is removed.
        bell.getChildFragmentManager().getFragments().get(1).requireView().findViewById(R.id.qib_start).performClick();
        idle(5);
        // Removing the host mid-run must cancel both pages' ticks. A next scheduled time of zero
        // means the main looper has nothing queued.
        bell.getParentFragmentManager().beginTransaction().remove(bell).commitNow();
        idle(60); // past the countdown's end
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void stopwatchCountsPausesAndResets() {
        View v = page(R.id.rb_tomato_stopwatch, 1);
        // Checking the stopwatch radio must bring that page on screen.
        assertEquals(true, v.isShown());
        v.findViewById(R.id.qib_start).performClick();
        idle(3);
        v.findViewById(R.id.qib_start).performClick(); // pause
        // Paused seconds do not count: the display holds 3, then reaches 5 only after 2 more
        // running seconds.
        idle(5);
        assertEquals("00:00:03", text(v, R.id.tv_time));
        v.findViewById(R.id.qib_resume).performClick();
        idle(2);
        assertEquals("00:00:05", text(v, R.id.tv_time));
        // Pause then stop resets the display to zero, and a new start counts from zero instead of
        // resuming at 5.
        v.findViewById(R.id.qib_start).performClick();
        v.findViewById(R.id.qib_stop).performClick();
        assertEquals("00:00:00", text(v, R.id.tv_time));
        v.findViewById(R.id.qib_start).performClick();
        idle(1);
        assertEquals("00:00:01", text(v, R.id.tv_time));
    }
}

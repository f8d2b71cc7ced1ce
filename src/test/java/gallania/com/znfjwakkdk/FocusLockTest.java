/*
 * Drives the focus-lock flow from start to finish under Robolectric. The static helpers are called
 * in a fixed order: home launches MainActivity, builds AbsorbedService from the start it queued
 * and switches to the lock tab; open taps start and returns the timer dialog; confirm sets the
 * wheels and submits; overlay then finds the lock window. Time passes only through idle, which
 * advances the paused main looper, so every countdown the tests check moves in those steps. The
 * static service field and the helpers are shared with PermissionTest through a static import, and
 * service is only set once home has run.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import gallania.com.znfjwakkdk.adapter.FragmentAdapter;
import gallania.com.znfjwakkdk.entity.AppModel;
import gallania.com.znfjwakkdk.entity.WhiteModel;
import gallania.com.znfjwakkdk.service.AbsorbedService;
import gallania.com.znfjwakkdk.util.EventHub;

@RunWith(RobolectricTestRunner.class)
public class FocusLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The "Absorbed" preferences file, which tests seed before a lock and read back for counters
     * such as "Count", "MinutePosition" and "UnlockCount".
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Absorbed", 0);

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due, so
        // countdowns tick without real waiting; in the first test, idle(500) after a one-minute
        // lock leads to the assertion of 00:00:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void grant(Application app, boolean overlay, boolean usage) {
        // Sets both grants the lock flow checks: overlay drawing through the Settings shadow, and
        // the usage-stats app op for this app's uid, where MODE_IGNORED counts as refused.
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * Written by each home call so a test can later destroy the service; static because home is
     * static and PermissionTest uses it too.
     */
    static ServiceController<AbsorbedService> service;

    /** The host's part: MainActivity and the service it starts; returns the 锁屏 page. */
    static View home(Application app) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the service start that MainActivity makes, so the service is
        // built from that queued intent and run through create and startCommand by hand.
        service = Robolectric.buildService(AbsorbedService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ((QMUITabSegment) main.findViewById(R.id.t0)).selectTab(1);
        // Lets the tab change and fragment setup run before the page's view is read; otherwise
        // getView may not have a view yet.
        idle(100);
        return ((FragmentAdapter) ((QMUIViewPager) main.findViewById(R.id.x)).getAdapter()).getItem(1).getView();
    }

    static Dialog open(View home) {
        home.findViewById(R.id.qib_start).performClick();
        idle(100);
        // Returns the latest dialog Robolectric has seen; PermissionTest relies on this being null
        // when a missing grant stops the dialog from opening.
        return ShadowDialog.getLatestDialog();
    }

    static NumberPicker wheel(Dialog dialog, int id) {
        // The wheel view's first child is the NumberPicker, so tests set values on it directly
        // instead of scrolling.
        return (NumberPicker) ((OptionWheelLayout) dialog.findViewById(id)).getWheelView().getChildAt(0);
    }

    static void confirm(Dialog dialog, int hour, int minute) {
        wheel(dialog, R.id.owl_hour).setValue(hour);
        wheel(dialog, R.id.owl_minute).setValue(minute);
        dialog.findViewById(R.id.qib_confirm).performClick();
        // A 0 hour, 0 minute choice is refused and leaves the dialog open, as the second test
        // checks.
        idle(100);
    }

    static View overlay() {
        Object wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        // The lock window is added through WindowManager rather than an activity, so it is found
        // among the shadow's views by holding tvAlarmTime; null means no lock is showing.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.tvAlarmTime) != null) return view;
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String tip(Application app) {
        // Tips show as a PopupWindow whose content is a single TextView, so the latest popup's
        // text is the latest tip.
        return ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString();
    }

    private String lastStarted() {
        // Pops one started-activity intent and then drains the rest, so the next check starts from
        // an empty queue.
        Intent last = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return last.getComponent().getClassName();
    }

    static View find(View view, String text) {
        // Depth-first search for the first TextView whose text starts with the prefix, which lets
        // tests match text that has trailing content.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void locksForTheChosenTimeThenEndsOnMainWithTheDialog() {
        grant(app, true, true);
        Calendar day = Calendar.getInstance();
        // Builds today from Calendar so the day count matches the app's; the countdown target is a
        // year later, giving 365 or 366.
        LocalDate today = LocalDate.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        LocalDate party = today.plusYears(1);
        // Seeds the settings the lock reads: a vibrate value, the quotation expected in tvWord,
        // and an enabled countdown with its target date.
        prefs.edit().putInt("EndVibrateTime", 30).putString("LockQuotation", "静心").putBoolean("CountdownDaySwitch", true)
                .putInt("CountdownTimeYear", party.getYear()).putInt("CountdownTimeMonth", party.getMonthValue())
                .putInt("CountdownTimeDay", party.getDayOfMonth()).apply();
        Dialog timer = open(home(app));
        assertEquals(30, wheel(timer, R.id.owl_minute).getValue());
        // One minute; the test expects the dialog closed, MinutePosition 1, Count 1 and a
        // home-screen intent that sends the user out of the app.
        confirm(timer, 0, 1);
        assertFalse(timer.isShowing());
        assertEquals(1, prefs.getInt("MinutePosition", 30));
        assertEquals(1, prefs.getInt("Count", 0));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        idle(500);
        View overlay = overlay();
        assertEquals("00:00:59", text(overlay, R.id.tvAlarmTime));
        assertEquals("静心", text(overlay, R.id.tvWord));
        // The expected day count, e.g. 365 when no leap day falls in the year ahead.
        assertEquals("距离工作还有" + ChronoUnit.DAYS.between(today, party) + "天", text(overlay, R.id.tvParty));
        overlay.findViewById(R.id.rbWhite).performClick();
        idle(100);
        assertNotNull(find(overlay, "暂无白名单应用"));
        overlay.findViewById(R.id.rbBrightness).performClick();
        overlay.findViewById(R.id.rbBrightness1).performClick();
        // Choosing the brightness option takes a wake lock, which has to be released when the lock
        // ends.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // 65 s passes the one-minute end with margin; the test expects the overlay gone,
        // MainActivity started again, the wake lock released, vibration on and the finish dialog
        // shown.
        idle(65_000);
        assertNull(overlay());
        assertEquals(MainActivity.class.getName(), lastStarted());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        View end = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(end, "恭喜您，完成了本次专注！"));
        // Confirming the finish dialog both closes it and stops the vibration.
        find(end, "确定").performClick();
        idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void refusesNoTimeAndUnlocksWithoutTheDialogThreeTimesFree() {
        grant(app, true, true);
        View home = home(app);
        Dialog timer = open(home);
        // Zero minutes is refused with a tip; the dialog stays open, no overlay is added and Count
        // stays 0.
        confirm(timer, 0, 0);
        assertEquals("最少1分钟", tip(app));
        assertTrue(timer.isShowing());
        assertNull(overlay());
        assertEquals(0, prefs.getInt("Count", 0));

        // Three free unlocks, each showing the remaining count in the tip, removing the overlay
        // and returning to MainActivity.
        for (String left : new String[]{"三", "两", "一"}) {
            confirm(open(home), 0, 1);
            View overlay = overlay();
            overlay.findViewById(R.id.rbTips).performClick();
            assertEquals("您还有" + left + "次中断锁机任务哦！", text(overlay, R.id.tvUnlockTips));
            overlay.findViewById(R.id.tvIKnow).performClick();
            idle(100);
            assertNull(overlay());
            assertEquals(MainActivity.class.getName(), lastStarted());
        }
        assertEquals(3, prefs.getInt("UnlockCount", 0));
        // After 61 s, none of the unlocked one-minute locks finishes on its own: no activity
        // starts, and the timer dialog object is still the latest dialog, so no finish dialog
        // appeared.
        idle(61_000);
        assertSame(timer, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
        confirm(open(home), 0, 1);
        // A fourth lock shows that the free unlocks are used up.
        assertEquals("免费中断锁机任务机会已用完！", text(overlay(), R.id.tvUnlockTips));
    }

    @Test
    public void pausesForAWhiteListedAppAndResumesFromTheLauncher() {
        grant(app, true, true);
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // Registers a launchable activity with an icon so the white-list row can resolve and start
        // it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, filter);
        shadowOf(app.getPackageManager()).setApplicationIcon(notes.getPackageName(), new ColorDrawable(Color.RED));
        // Stored through LitePal, where the overlay's white-list tab reads it.
        new WhiteModel(new AppModel("Notes", null, notes.getPackageName())).save();
        confirm(open(home(app)), 0, 2);
        View overlay = overlay();
        overlay.findViewById(R.id.rbWhite).performClick();
        idle(100);
        RecyclerView list = overlay.findViewById(R.id.wlWhite);
        // Tapping the first row launches the white-listed app.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(notes.getClassName(), lastStarted());
        // 600 ms later the overlay is removed while that app is in use.
        idle(600);
        assertNull(overlay());
        idle(10_000);
        // The timer kept running while hidden: 100 + 100 + 600 + 10000 ms, about 10.8 s, after a
        // two-minute start leaves 01:49 on the old overlay view.
        assertEquals("00:01:49", text(overlay, R.id.tvAlarmTime));

        // Usage stats now report a launcher package as used last, which the service treats as
        // leaving the white-listed app.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName("com.android.launcher")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(1).build());
        idle(1000);
        // The same view object is added back rather than a new one.
        assertSame(overlay, overlay());
    }

    @Test
    public void aStoppedServiceLetsGoOfTheLockAndARecreatedOneLocksAgain() {
        grant(app, true, true);
        View home = home(app);
        confirm(open(home), 0, 1);
        overlay().findViewById(R.id.rbBrightness1).performClick();
        // Destroying the service removes the overlay and releases the wake lock taken just before.
        service.destroy();
        assertNull(overlay());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        EventHub.lockState().setValue(0); // as a finished lock leaves it
        // A fresh service built without an intent must still pick up later locks.
        Robolectric.buildService(AbsorbedService.class).create().startCommand(0, 2);
        confirm(open(home), 0, 1);
        assertNotNull(overlay());
    }
}

/*
 * Runs the weather screen against a local WeatherServer whose address is written to the settings
 * preferences before each test. It covers three cases: a good reply, an error reply and an
 * unreachable server. The screen is opened through MainActivity's weather tool entry and built
 * from the intent that click started. Results arrive asynchronously, so checks wait with Await
 * before reading the tip dialog, popups, text views and the hour and day lists.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import gallania.com.znfjwakkdk.activity.WeatherActivity;
import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port. commit writes the base URL synchronously, so
        // the activity can read it when it is created.
        server = new WeatherServer(0);
        app.getSharedPreferences("settings", 0).edit()
                .putString("weather_base_url", "http://127.0.0.1:" + server.port() + "/").commit();
    }

    @After
    public void stopServer() {
        // A test that stops the server itself sets server to null, so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the weather tool from the tools tab, as a user does. */
    private WeatherActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tool_weather).performClick();
        // Lets the click handler run before the started intent is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayTheHoursAndTheDaysFromTheService() throws Exception {
        WeatherActivity activity = open();
        RecyclerView hours = activity.findViewById(R.id.rv_hours);
        RecyclerView days = activity.findViewById(R.id.rv_days);
        // The day list gets an adapter only after data arrives, and it stays null on failure, so
        // this signals that loading finished.
        Await.until(() -> days.getAdapter() != null);
        // The loading tip dialog must exist and already be dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("22°C", text(activity.getWindow().getDecorView(), R.id.tv_temp));
        assertEquals("晴", text(activity.getWindow().getDecorView(), R.id.tv_weather));

        assertEquals(6, hours.getAdapter().getItemCount());
        // The second hour row reads 10:00 and 25°C from the server's data.
        View hour = hours.getLayoutManager().findViewByPosition(1);
        assertEquals("10:00", text(hour, R.id.time5_timeq));
        assertEquals("25°C", text(hour, R.id.uwu_timeq));

        // the data file holds 8 days; the app asks for 7
        assertEquals(7, days.getAdapter().getItemCount());
        // The second day is 05-21, 周二, shown as high/low: 27/17°C.
        View day = days.getLayoutManager().findViewByPosition(1);
        assertEquals("周二", text(day, R.id.tv_weather_week));
        assertEquals("05-21", text(day, R.id.tv_weather_date));
        assertEquals("27/17°C", text(day, R.id.tv_weather_temp));
    }

    @Test
    public void tellsWhenTheServiceFailsOrCannotBeReached() throws Exception {
        // With this location the server answers with an error, which produces the service-error
        // tip instead of a connection failure.
        app.getSharedPreferences("settings", 0).edit().putString("weather_location", "weathercn:0").commit();
        WeatherActivity activity = open();
        Await.until(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow answered = shadowOf(app).getLatestPopupWindow();
        assertEquals("天气服务出错了", ((TextView) answered.getContentView()).getText().toString());
        // On failure nothing is filled in: the temperature stays empty and the day list gets no
        // adapter.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tv_temp));
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_days)).getAdapter());

        // Stops the server and clears the location, so the second open reaches the default request
        // and finds nothing listening.
        server.stop();
        server = null;
        app.getSharedPreferences("settings", 0).edit().remove("weather_location").commit();
        activity = open();
        // Waits for a popup other than the first, because getLatestPopupWindow keeps returning the
        // earlier error popup until a new one appears.
        Await.until(() -> shadowOf(app).getLatestPopupWindow() != answered);
        assertEquals("无法连接天气服务", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString());
        // The loading tip must be dismissed on this failure path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_hours)).getAdapter());
    }
}

/*
 * Robolectric tests that drive BasicsActivity's settings rows. Each step taps a row, fills in or
 * picks a value in the dialog that opens, confirms, and then checks both the row's text and the
 * "Absorbed" preferences file. The helpers click and drain the main looper, pick up the most
 * recent dialog, and write a small PNG that stands in for an image picker result. The second test
 * seeds the preferences first and checks that cancelling, or entering an empty quotation, behaves
 * as expected.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.activity.BasicsActivity;

@RunWith(RobolectricTestRunner.class)
public class BasicsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the activity is expected to write; the assertions read its keys
     * directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Absorbed", 0);

    private BasicsActivity open() {
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the first tap.
        return Robolectric.buildActivity(BasicsActivity.class, new Intent(app, BasicsActivity.class)).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so dialogs that are posted and click handlers
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * If the click opens no dialog, the dialog returned is whichever one was shown last.
     */
    private static Dialog tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_input_content)).setText(text);
        dialog.findViewById(R.id.qtv_input_sure).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and the call throws.
     */
    private static void tapRow(Dialog dialog, int position) {
        ((RecyclerView) dialog.findViewById(R.id.recycler_voice)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static File image() throws Exception {
        // The file name is fixed, so each call overwrites the same 30x40 PNG in the app's files
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lock.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void setsQuotationVibrationVoiceAndImage() throws Exception {
        BasicsActivity activity = open();
        // Before any quotation is saved, the row shows its placeholder text.
        assertEquals("空", text(activity, R.id.tv_lock_quotation_content));
        enter(tap(activity, R.id.tv_lock_quotation_content), "专注");
        assertEquals("专注", text(activity, R.id.tv_lock_quotation_content));
        assertEquals("专注", prefs.getString("LockQuotation", null));

        Dialog name = tap(activity, R.id.tv_countdown_day_name_content);
        assertEquals("工作", ((EditText) name.findViewById(R.id.et_input_content)).getText().toString());
        // An empty countdown name is refused. The dialog stays open, a tip popup shows, the row
        // keeps its default, and no key is written.
        enter(name, "");
        assertTrue(name.isShowing());
        assertEquals("请输入倒数日名称", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString());
        assertEquals("工作", text(activity, R.id.tv_countdown_day_name_content));
        assertFalse(prefs.contains("CountdownDayName"));

        tap(activity, R.id.tv_lock_start_vibrate_content).findViewById(R.id.qtv_vibrate_3).performClick();
        assertEquals("3秒", text(activity, R.id.tv_lock_start_vibrate_content));
        // The vibration option is stored as an int (3), not as the label text.
        assertEquals(3, prefs.getInt("StartVibrateTime", -1));

        Dialog voices = tap(activity, R.id.tv_lock_end_voice_content);
        // Row 1 of the voice list is chosen. Confirming stores the asset path and shows the
        // voice's name.
        tapRow(voices, 1);
        voices.findViewById(R.id.qtv_voice_sure).performClick();
        assertEquals("清脆", text(activity, R.id.tv_lock_end_voice_content));
        assertEquals("music/清脆.mp3", prefs.getString("EndVoice", null));

        File file = image();
        activity.findViewById(R.id.iv_lock_img).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // A fake picker result carries a file Uri; the activity stores that file's path.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getPath(), prefs.getString("LockImg", null));
        ImageView shown = activity.findViewById(R.id.iv_lock_img);
        // The image reaches the ImageView asynchronously, so the test polls until a BitmapDrawable
        // is set.
        Await.until(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void keepsOldValuesOnCancelAndStopsThePreview() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // An empty MediaInfo lets the shadow player accept any data source. The create listener
        // collects every shadow so the preview's state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // commit() writes synchronously, so the activity sees these values when it opens.
        prefs.edit().putString("LockQuotation", "旧").putString("LockImg", image().getPath()).commit();
        BasicsActivity activity = open();

        Dialog quotation = tap(activity, R.id.tv_lock_quotation_content);
        assertEquals("旧", ((EditText) quotation.findViewById(R.id.et_input_content)).getText().toString());
        // Unlike the countdown name, an empty quotation is accepted. The dialog closes, the
        // placeholder shows, and an empty string is stored.
        enter(quotation, "");
        assertFalse(quotation.isShowing());
        assertEquals("空", text(activity, R.id.tv_lock_quotation_content));
        assertEquals("", prefs.getString("LockQuotation", null));

        activity.findViewById(R.id.v_lock_img).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled picker leaves the stored image path unchanged.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.getString("LockImg", "").endsWith("lock.png"));

        Dialog voices = tap(activity, R.id.tv_lock_start_voice_content);
        // Tapping a row previews it at once, with exactly one player created and started.
        tapRow(voices, 2);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Cancelling releases the preview player (END) and keeps the old voice without writing
        // StartVoice.
        voices.findViewById(R.id.qtv_voice_cancel).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals("清脆", text(activity, R.id.tv_lock_start_voice_content));
        assertFalse(prefs.contains("StartVoice"));

        DateEntity day = DateEntity.today();
        // The date falls in next year, so it lies after today on any run. The row shows it as
        // yyyy/MM/dd, and the month is stored as an int.
        day.setYear(day.getYear() + 1);
        day.setMonth(3);
        day.setDay(7);
        Dialog date = tap(activity, R.id.tv_countdown_day_time_content);
        ((DateWheelLayout) date.findViewById(R.id.dwl_countdown)).setDefaultValue(day);
        date.findViewById(R.id.qtv_countdown_sure).performClick();
        assertEquals(day.getYear() + "/03/07", text(activity, R.id.tv_countdown_day_time_content));
        assertEquals(3, prefs.getInt("CountdownTimeMonth", 0));
    }
}

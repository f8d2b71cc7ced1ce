/*
 * Covers the compression screen and the media-type dialog. The first test writes a 40×30 red JPEG
 * to the cache, starts PicCompressionActivity through start2 from a plain host, picks rb_main2 and
 * saves. It then steps the main looper one task at a time until the done toast, and expects a
 * single PNG of the same size in App's image folder. The second test checks that the video icon
 * reports type 1 to the listener.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import gallania.com.znfjwakkdk.activity.PicCompressionActivity;
import gallania.com.znfjwakkdk.view.DialogOld;

@RunWith(RobolectricTestRunner.class)
public class PicCompressionTest {

    @Test
    public void savesTheChosenFormatIntoThePictureFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "source.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            // A JPEG source, so a PNG in the output shows the chosen format was applied.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PicCompressionActivity.start2(host, source.getPath());
        PicCompressionActivity activity = Robolectric.buildActivity(PicCompressionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.rb_main2).performClick();
        activity.findViewById(R.id.save).performClick();
        // Task by task: the screen stays open under the loading dialog until the step that shows the toast.
        for (long end = System.currentTimeMillis() + 30000; !"压缩完成~".equals(ShadowToast.getTextOfLatestToast()); Thread.sleep(10)) {
            // The 30 s limit fails the test instead of looping forever if the toast never comes;
            // the sleep gives background compression time to post its result.
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Checked after every task: the screen must not finish before the toast, and must be
            // finishing once it shows.
            assertEquals("压缩完成~".equals(ShadowToast.getTextOfLatestToast()), activity.isFinishing());
        }
        // Only PNG files count; exactly one means the save wrote the chosen format once.
        File[] saved = new File(App.getInstance().getImgPath2()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull(png);
        assertEquals(40, png.getWidth());
        assertEquals(30, png.getHeight());
    }

    @Test
    public void mediaTypeDialogReportsTheVideoChoice() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array, so the lambda can write the reported type.
        int[] chosen = {-1};
        DialogOld dialog = new DialogOld(host).setImgListener(type -> chosen[0] = type);
        dialog.show();
        dialog.findViewById(R.id.iv_video).performClick();
        assertEquals(1, chosen[0]);
    }
}

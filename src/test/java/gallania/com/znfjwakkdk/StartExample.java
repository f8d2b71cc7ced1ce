/*
 * Launches MainActivity through its launcher intent in a controller closed by try-with-resources,
 * idles the main looper, then prints the tab titles and every visible non-empty text found by
 * printTexts. NATIVE graphics mode makes drawing real, so the decor view is drawn into a bitmap
 * and written as a PNG to the screenshot.dir system property's folder, or target by default.
 */
package gallania.com.znfjwakkdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: does the host's part (launches the app through its launcher
 * intent), prints what the main screen shows and saves a PNG of it under target/.
 * Not part of the test run (excluded in the pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            MainActivity activity = controller.get();
            // Runs posted setup work so the tabs and texts are in place before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            QMUITabSegment tabs = activity.findViewById(R.id.t0);
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(i == 0 ? "" : " | ").append(tabs.getTab(i).getText());
            }
            System.out.println("tabs: " + titles);
            View decor = activity.getWindow().getDecorView();
            System.out.println("visible texts:");
            printTexts(decor);
            // The bitmap takes the decor view's laid-out size, so drawing must wait until setup
            // has measured it.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("screenshot.dir", "target"), "main-screen.png");
            // Creates the output folder if it does not exist yet.
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screen saved to " + out.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // A hidden or off-screen view is skipped along with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out so only visible labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

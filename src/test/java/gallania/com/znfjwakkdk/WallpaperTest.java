/*
 * Opens MainActivity from its launcher intent, switches to tab 2 and checks that tab's content: a
 * category list, a strip and a grid of pictures. Tapping a picture opens a preview, and tapping a
 * category opens SearchActivity. Image URLs point into the bundled assets, so the test also opens
 * each referenced asset to prove it exists. Intents started during startup are cleared first, so
 * each later poll sees only what a tap started.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cc.shinichi.library.PreviewActivity;
import gallania.com.znfjwakkdk.activity.SearchActivity;
import gallania.com.znfjwakkdk.adapter.FragmentAdapter;
import gallania.com.znfjwakkdk.entity.DataModel;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Prefix of every image URL the adapters hold.
     */
    private static final String BASE = "file:///android_asset/wallpaper/";

    /**
     * Advances one second so click handlers and delayed work run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static DataModel item(RecyclerView list, int pos) {
        // Reads the adapter's data item, so the check does not depend on which views are bound.
        return (DataModel) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(pos);
    }

    /** Taps the picture at pos and returns the image the preview was opened with. */
    private static String tapPicture(Application app, RecyclerView list, int pos) {
        // getChildAt takes a child index, which equals the adapter position only while the list is
        // scrolled to its top.
        list.getChildAt(pos).performClick();
        idle();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview.getStringExtra(PreviewActivity.EXTRA_IMAGE_URL);
    }

    @Test
    public void tabShowsCategoriesAndPicturesThatOpenPreviewOrCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        // Drops intents started during startup so later polls see only what the taps start.
        shadowOf(app).clearNextStartedActivities();
        ((QMUITabSegment) main.findViewById(R.id.t0)).selectTab(2);
        idle();
        // Item 2 of the pager's adapter is the fragment behind tab 2, and its view holds the lists
        // checked below.
        View tab = ((FragmentAdapter) ((QMUIViewPager) main.findViewById(R.id.x)).getAdapter()).getItem(2).getView();

        RecyclerView funList = tab.findViewById(R.id.fun_list);
        assertEquals(5, funList.getAdapter().getItemCount());
        assertEquals("风景", ((TextView) funList.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // 美女 has 160 wallpapers cycling t1/f1, t2/f2, t3/f3; the strip shows 20..59, the grid 60..119.
        RecyclerView strip = tab.findViewById(R.id.rv1);
        RecyclerView grid = tab.findViewById(R.id.rv);
        // 20..59 holds 40 items and 60..119 holds 60, matching the comment above.
        assertEquals(40, strip.getAdapter().getItemCount());
        assertEquals(60, grid.getAdapter().getItemCount());
        // Wallpaper 20 is pair 20 mod 3 + 1 = 3, so t3; wallpaper 60 is 60 mod 3 + 1 = 1, so t1.
        assertEquals(BASE + "t3.png", item(strip, 0).img);
        assertEquals(BASE + "t1.png", item(grid, 0).img);
        // Opening each asset throws if it is missing, so the URLs asserted here name real files.
        for (int i = 1; i <= 3; i++) {
            app.getAssets().open("wallpaper/t" + i + ".png").close();
            app.getAssets().open("wallpaper/f" + i + ".png").close();
        }

        // Strip position 1 is wallpaper 21, pair 1, so the preview gets f1; grid position 1 is
        // wallpaper 61, pair 2, so f2.
        assertEquals(BASE + "f1.png", tapPicture(app, strip, 1));
        assertEquals(BASE + "f2.png", tapPicture(app, grid, 1));

        // After a picture, a category tap opens only that category's screen.
        funList.getChildAt(1).performClick();
        idle();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The category screen is built from the captured intent, so its title and list come only
        // from what the tap passed.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        idle();
        assertEquals("风景", ((QMUITopBarLayout) screen.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        RecyclerView pictures = screen.findViewById(R.id.rv);
        assertEquals(30, pictures.getAdapter().getItemCount());
        // The category's first picture is t2 and position 1 opens f3, so its list starts at pair 2
        // of the cycle and runs in order.
        assertEquals(BASE + "t2.png", item(pictures, 0).img);
        assertEquals(BASE + "f3.png", tapPicture(app, pictures, 1));
    }
}

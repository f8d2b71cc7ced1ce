/*
 * Exercises WhiteActivity against Robolectric's package manager and the LitePal database.
 * Installed apps appear in the app grid, and a tap on an icon moves an app into the recycler_white
 * grid. Dragging reorders that grid, a dialog sets an hour and minute per app, and a second icon
 * tap sends the app back. saved reads the stored WhiteModel rows ordered by position, so each step
 * is checked both on screen and in storage. Reopening the activity at the end proves that both
 * grids are rebuilt from storage.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import gallania.com.znfjwakkdk.activity.WhiteActivity;
import gallania.com.znfjwakkdk.adapter.WhiteAdapter;
import gallania.com.znfjwakkdk.entity.AppModel;
import gallania.com.znfjwakkdk.entity.WhiteModel;

@RunWith(RobolectricTestRunner.class)
public class WhiteActivityTest {

    private static void idle() {
        // Runs main-looper work due within 50 ms, enough for posted UI updates without moving the
        // clock far.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds the activity, then polls until its loading dialog is dismissed.
     */
    private static WhiteActivity open() throws InterruptedException {
        WhiteActivity activity = Robolectric.buildActivity(WhiteActivity.class).setup().get();
        idle();
        // Polls up to 2000 times, sleeping 10 ms of real time each pass (about 20 s), then fails
        // if the dialog still shows.
        for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** The labels shown in a grid, read from its adapter's data. */
    private static List<String> names(WhiteActivity activity, int grid) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(grid)).getAdapter()).getData()) {
            // The recycler_white grid holds WhiteModel items and the app grid holds AppModel
            // items; both expose getName.
            names.add(o instanceof WhiteModel ? ((WhiteModel) o).getName() : ((AppModel) o).getName());
        }
        return names;
    }

    private static List<String> saved() {
        List<String> names = new ArrayList<>();
        // Orders rows by position and renders each as name hour:minute, for example "Maps 1:30".
        for (WhiteModel model : LitePal.order("position").find(WhiteModel.class)) {
            names.add(model.getName() + " " + model.getHourPosition() + ":" + model.getMinutePosition());
        }
        return names;
    }

    private static View row(RecyclerView grid, int position) {
        // Works only for positions that are laid out; findViewHolderForAdapterPosition returns
        // null for the others.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets the NumberPicker inside the option wheel directly, so the dialog reads the new value.
     */
    private static void setWheel(Dialog dialog, int id, int value) {
        ((NumberPicker) ((OptionWheelLayout) dialog.findViewById(id)).getWheelView().getChildAt(0)).setValue(value);
    }

    @Test
    public void movesAppsIntoTheWhiteListReordersTimesAndRemovesThem() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Installs three apps, each with a label, an icon and a MAIN/LAUNCHER activity, so the app
        // grid lists them.
        for (String name : List.of("Mail", "Maps", "Notes")) {
            String pkg = "com.example." + name.toLowerCase();
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = name;
            pm.installPackage(info);
            pm.setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
        WhiteActivity activity = open();
        RecyclerView white = activity.findViewById(R.id.recycler_white);
        RecyclerView apps = activity.findViewById(R.id.recycler_app);
        assertEquals(List.of("Mail", "Maps", "Notes"), names(activity, R.id.recycler_app));
        assertEquals("Mail", ((TextView) row(apps, 0).findViewById(R.id.tv_app_name)).getText().toString());

        // Tapping position 0 twice moves Mail and then Maps, because the first move shifts Maps to
        // position 0; both are saved as 0:0.
        row(apps, 0).findViewById(R.id.iv_icon).performClick();
        idle();
        row(apps, 0).findViewById(R.id.iv_icon).performClick();
        idle();
        assertEquals(List.of("Notes"), names(activity, R.id.recycler_app));
        assertEquals(List.of("Mail", "Maps"), names(activity, R.id.recycler_white));
        assertEquals(List.of("Mail 0:0", "Maps 0:0"), saved());

        // Calls the drag module's callbacks directly: dragging item 0 onto item 1 and ending the
        // drag swaps the two items, and the new order is saved.
        BaseDraggableModule drag = ((WhiteAdapter) white.getAdapter()).getDraggableModule();
        RecyclerView.ViewHolder first = white.findViewHolderForAdapterPosition(0);
        drag.onItemDragStart(first);
        drag.onItemDragMoving(first, white.findViewHolderForAdapterPosition(1));
        drag.onItemDragEnd(first);
        idle();
        assertEquals(List.of("Maps 0:0", "Mail 0:0"), saved());

        row(white, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Maps", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // This dialog hides tv_confirm and uses btn_ok. With 0:0 selected, btn_ok is refused: the
        // dialog stays open and a tip pops up.
        assertFalse(dialog.findViewById(R.id.tv_confirm).isShown());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("最少1分钟", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
        // Hour 1 and minute 30 are saved as 1:30 and shown on the row as 01:30.
        setWheel(dialog, R.id.owl_hour, 1);
        setWheel(dialog, R.id.owl_minute, 30);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Maps 1:30", "Mail 0:0"), saved());
        TextView time = row(white, 0).findViewById(R.id.tvDesc);
        assertTrue(time.isShown() && time.getText().toString().equals("01:30"));
        row(white, 0).performClick();
        // Reset puts the time back to 0:0 and hides the row's time text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reset).performClick();
        idle();
        assertEquals(List.of("Maps 0:0", "Mail 0:0"), saved());
        assertFalse(row(white, 0).findViewById(R.id.tvDesc).isShown());

        // Tapping the icon of recycler_white row 1 (Mail) deletes its row from storage and returns
        // it to the app grid, which then lists Mail, Notes.
        row(white, 1).findViewById(R.id.iv_icon).performClick();
        idle();
        assertEquals(List.of("Mail", "Notes"), names(activity, R.id.recycler_app));
        assertEquals(List.of("Maps 0:0"), saved());

        // A new activity loads from storage: Maps stays in the recycler_white grid and the other
        // two apps are in the app grid.
        WhiteActivity again = open();
        assertEquals(List.of("Maps"), names(again, R.id.recycler_white));
        assertEquals(List.of("Mail", "Notes"), names(again, R.id.recycler_app));
    }
}

/*
 * Walks PermissionActivity through three grant states using FocusLockTest's static helpers. The
 * rows are read again only on resume, so each grant change is followed by pause and resume before
 * checking the selected state and icon. Alongside, the timer dialog is refused until both the
 * overlay and usage-stats grants are given.
 */
package gallania.com.znfjwakkdk;

import static gallania.com.znfjwakkdk.FocusLockTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gallania.com.znfjwakkdk.activity.PermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int icon(PermissionActivity activity, int id) {
        // Tells the on and off icons apart by the resource the drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsFollowTheGrantsAndTheTimerAgrees() {
        grant(app, false, false);
        View home = home(app);
        home.findViewById(R.id.qib_permission).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        PermissionActivity activity = screen.get();
        View window = activity.findViewById(R.id.cL_permission_window);
        assertFalse(window.isSelected());
        assertEquals(R.mipmap.ic_permission_off, icon(activity, R.id.iv_permission_window));
        window.performClick();
        // An ungranted overlay row opens the system overlay settings for this package.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        grant(app, true, false);
        // The screen reads the grants again on resume, so without this the rows would still show
        // the old state.
        screen.pause().resume();
        assertTrue(window.isSelected());
        assertEquals(R.mipmap.ic_permission_on, icon(activity, R.id.iv_permission_window));
        window.performClick();
        // A granted row starts nothing and only shows a tip.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("权限已开启", tip(app));
        assertFalse(activity.findViewById(R.id.cL_permission_usage).isSelected());
        open(home);
        assertEquals("请先去权限设置，授予基础权限", tip(app));
        // Null because, with usage access still refused, no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog());

        grant(app, true, true);
        screen.pause().resume();
        assertTrue(activity.findViewById(R.id.cL_permission_usage).isSelected());
        assertNotNull(open(home));
        ((QMUITopBarLayout) activity.findViewById(R.id.topBar)).findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

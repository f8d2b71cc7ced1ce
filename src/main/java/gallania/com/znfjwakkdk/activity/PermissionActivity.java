/*
 * Shows three permission rows (overlay window, usage stats, battery optimisation exemption) and
 * lets the user grant each one. refreshPermissionStates asks PermissionHelper whether each
 * permission is granted and records the answer as the row's selected flag and an on/off icon. It
 * runs in init and again in onPageResume, so the rows update when the user comes back to this
 * screen. Each row's click handler reads that selected flag: a selected row only shows a tip, and
 * an unselected one passes its permission string to PermissionHelper.request. All view lookups go
 * through findViewCached.
 */
package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;

import permission.check.util.PermissionHelper;

/**
 * 权限界面
 */

public final class PermissionActivity extends AdActivity {
    /**
     * Lazily created map from view id (a boxed Integer) to the view found for it, filled by
     * findViewCached.
     */
    private HashMap viewCache;

    /**
     * Static entry point the row click handlers use to reach showNormalTip on this activity,
     * anchored to the given view.
     */
    public static final void showTip(PermissionActivity activity, View v, String text) {
        activity.showNormalTip(v, text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Re-reads the grant states each time the page resumes, so a permission granted while this
        // screen was hidden flips its row to on.
        refreshPermissionStates();
    }

    /**
     * Looks the id up in viewCache first and calls findViewById only on a miss, storing the
     * result. A null result is stored too, but get then returns null again, so a missing id is
     * looked up afresh on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findViewCached(R.id.topBar)).setTitle("权限设置");

        ((QMUITopBarLayout) this.findViewCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        });

        // Runs before the click listeners are set, so each row's selected flag already holds the
        // current grant state when the first click arrives.
        refreshPermissionStates();

        ((ConstraintLayout) this.findViewCached(R.id.cL_permission_window)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The selected flag is the grant state as of the last refresh, not a fresh check.
                if (((ConstraintLayout) findViewCached(R.id.cL_permission_window)).isSelected()) {
                    showTip(PermissionActivity.this, (QMUITopBarLayout) findViewCached(R.id.topBar), "权限已开启");
                } else {
                    PermissionHelper.request(PermissionActivity.this, "android.permission.SYSTEM_ALERT_WINDOW");
                }

            }
        });
        ((ConstraintLayout) this.findViewCached(R.id.cL_permission_usage)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (((ConstraintLayout) findViewCached(R.id.cL_permission_usage)).isSelected()) {
                    showTip(PermissionActivity.this, (QMUITopBarLayout) findViewCached(R.id.topBar), "权限已开启");
                } else {
                    PermissionHelper.request(PermissionActivity.this, "android.permission.PACKAGE_USAGE_STATS");
                }

            }
        });
        ((ConstraintLayout) this.findViewCached(R.id.cL_permission_battery)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                if (((ConstraintLayout) findViewCached(R.id.cL_permission_battery)).isSelected()) {
                    showTip(PermissionActivity.this, (QMUITopBarLayout) findViewCached(R.id.topBar), "权限已开启");
                } else {
                    PermissionHelper.request(PermissionActivity.this, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                }

            }
        });

    }

    /**
     * The three blocks follow one pattern: a granted permission sets the row selected and shows
     * ic_permission_on, otherwise the row is cleared and shows ic_permission_off. Adding a row
     * needs a matching block here and a click handler in init that uses the same permission
     * string.
     */
    private final void refreshPermissionStates() {
        if (PermissionHelper.isGranted(this, "android.permission.SYSTEM_ALERT_WINDOW")) {
            ((ConstraintLayout) this.findViewCached(R.id.cL_permission_window)).setSelected(true);
            ((ImageView) this.findViewCached(R.id.iv_permission_window)).setImageResource(R.mipmap.ic_permission_on);
        } else {
            ((ConstraintLayout) this.findViewCached(R.id.cL_permission_window)).setSelected(false);
            ((ImageView) this.findViewCached(R.id.iv_permission_window)).setImageResource(R.mipmap.ic_permission_off);
        }

        if (PermissionHelper.isGranted(this, "android.permission.PACKAGE_USAGE_STATS")) {
            ((ConstraintLayout) this.findViewCached(R.id.cL_permission_usage)).setSelected(true);
            ((ImageView) this.findViewCached(R.id.iv_permission_usage)).setImageResource(R.mipmap.ic_permission_on);
        } else {
            ((ConstraintLayout) this.findViewCached(R.id.cL_permission_usage)).setSelected(false);
            ((ImageView) this.findViewCached(R.id.iv_permission_usage)).setImageResource(R.mipmap.ic_permission_off);
        }

        if (PermissionHelper.isGranted(this, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
            ((ConstraintLayout) this.findViewCached(R.id.cL_permission_battery)).setSelected(true);
            ((ImageView) this.findViewCached(R.id.iv_permission_battery)).setImageResource(R.mipmap.ic_permission_on);
        } else {
            ((ConstraintLayout) this.findViewCached(R.id.cL_permission_battery)).setSelected(false);
            ((ImageView) this.findViewCached(R.id.iv_permission_battery)).setImageResource(R.mipmap.ic_permission_off);
        }

    }
}

/*
 * Binds a ClockAddActivity's topbar and bannerView fields to required views, which it looks up by
 * id in a supplied root view, all in the constructor.
 */
package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.R;

public class ClockAddActivity_ViewBinding implements Unbinder {
    @UiThread
    public ClockAddActivity_ViewBinding(ClockAddActivity target, View view) {
        target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(view, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Does nothing, so the bound fields stay assigned after unbinding.
     */
    public void unbind() {
    }
}

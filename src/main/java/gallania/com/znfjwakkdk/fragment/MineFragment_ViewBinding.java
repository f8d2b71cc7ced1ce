package gallania.com.znfjwakkdk.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds MineFragment's fields and clicks to the inflated view. Each required lookup throws if the
 * id is missing from the layout.
 */
public class MineFragment_ViewBinding implements Unbinder {

    @UiThread
    public MineFragment_ViewBinding(MineFragment mineFragment, View view) {
        mineFragment.topBar = Utils.findRequiredViewAsType(view, 2131231575, "field 'topBar'", QMUITopBarLayout.class);
        mineFragment.flFeed = Utils.findRequiredViewAsType(view, 2131231026, "field 'flFeed'", FrameLayout.class);
        // One lookup serves both the field and the click listener, so the description names both
        // for the missing-view error.
        View providerView = Utils.findRequiredView(view, 2131231665, "field 'tvProvider' and method 'viewClick'");
        mineFragment.tvProvider = Utils.castView(providerView, 2131231665, "field 'tvProvider'", TextView.class);
        providerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        // This view and the next two are not kept in fields. Only their clicks reach viewClick,
        // which has to tell them apart by the view passed in.
        Utils.findRequiredView(view, 2131231319, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, 2131231333, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, 2131231341, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
    }

    /**
     * Nothing is released here, so the fields and listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}

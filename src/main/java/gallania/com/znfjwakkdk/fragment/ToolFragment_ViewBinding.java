package gallania.com.znfjwakkdk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Puts flFeed on the fragment and sends clicks from four views to its onClick. unbind() keeps
 * nothing, so these listeners stay attached for as long as the views exist.
 */
public class ToolFragment_ViewBinding implements Unbinder {
    @UiThread
    public ToolFragment_ViewBinding(final ToolFragment toolFragment, View view) {
        // findRequiredViewAsType throws if the id is not in this view tree or the view is not a
        // FrameLayout.
        toolFragment.flFeed = Utils.findRequiredViewAsType(view, 2131231026, "field 'flFeed'", FrameLayout.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, and all four views share one
        // handler.
        Utils.findRequiredView(view, 2131231313, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                toolFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, 2131231314, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                toolFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, 2131231315, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                toolFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, 2131231316, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                toolFragment.onClick(view2);
            }
        });
    }

    // Nothing is held by this binding, so there is nothing to release.
    @Override
    public void unbind() {
    }
}

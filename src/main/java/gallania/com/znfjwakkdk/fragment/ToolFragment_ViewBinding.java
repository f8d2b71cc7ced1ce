/*
 * Connects a ToolFragment to its inflated view. The constructor stores the feed container in the
 * fragment's flFeed field and sends clicks on the countdown, calendar, weather and clock views to
 * the fragment's one onClick method, which has to tell them apart by view id. Every lookup is
 * required, so a layout missing any of these ids fails while the binding is built rather than
 * later.
 */
package gallania.com.znfjwakkdk.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gallania.com.znfjwakkdk.R;

public class ToolFragment_ViewBinding implements Unbinder {
    @UiThread
    public ToolFragment_ViewBinding(final ToolFragment toolFragment, View view) {
        toolFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // Debouncing listeners ignore further taps until the current one has been handled, so a
        // quick double tap calls onClick once.
        Utils.findRequiredView(view, R.id.tool_countdown_day, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                toolFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.tool_calendar, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                toolFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.tool_weather, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                toolFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.tool_clock, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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

/*
 * Binds four ClockAlarmActivity view fields and one click handler from a supplied root view in the
 * constructor; clicks on the add view go to the activity's onClick.
 */
package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.view.ClockListView;

public class ClockAlarmActivity_ViewBinding implements Unbinder {
    @UiThread
    public ClockAlarmActivity_ViewBinding(ClockAlarmActivity target, View view) {
        // Each lookup fails if the id is absent or the view has a different type, and the quoted
        // text names the field in the error.
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvClock = Utils.findRequiredViewAsType(view, R.id.tv_clock, "field 'tvClock'", TextView.class);
        target.clockList = Utils.findRequiredViewAsType(view, R.id.clock_list, "field 'clockList'", ClockListView.class);
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // The add id comes from appcompat's R, not the app's own R, and the debouncing listener
        // suppresses rapid repeat clicks.
        Utils.findRequiredView(view, androidx.appcompat.R.id.add, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    public void unbind() {
    }
}

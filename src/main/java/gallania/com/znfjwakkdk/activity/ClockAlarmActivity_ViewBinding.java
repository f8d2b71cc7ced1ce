package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.view.ClockListView;

public class ClockAlarmActivity_ViewBinding implements Unbinder {
    @UiThread
    public ClockAlarmActivity_ViewBinding(ClockAlarmActivity target, View view) {
        // Each lookup fails with an exception if the view is missing or has the wrong type.
        target.tvTime = Utils.findRequiredViewAsType(view, 2131231673, "field 'tvTime'", TextView.class);
        target.tvClock = Utils.findRequiredViewAsType(view, 2131231619, "field 'tvClock'", TextView.class);
        target.clockList = Utils.findRequiredViewAsType(view, 2131230906, "field 'clockList'", ClockListView.class);
        target.topBar = Utils.findRequiredViewAsType(view, 2131231575, "field 'topBar'", QMUITopBarLayout.class);
        // The id comes from appcompat's R, not the app's, so the layout must use that id.
        // Debouncing ignores rapid repeat clicks, keeping onClick from running twice.
        Utils.findRequiredView(view, R.id.add, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    public void unbind() {
    }
}

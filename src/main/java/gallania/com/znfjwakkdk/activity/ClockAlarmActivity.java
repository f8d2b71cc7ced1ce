/*
 * Lists the stored alarms in hour-then-minute order, and each row's switch saves the on/off state
 * and schedules or cancels the alarm through ClockReceiver. A Runnable that posts itself again
 * redraws the current time every second, together with the time until the nearest open alarm.
 * onPageResume reloads the list and restarts that loop, and onPause stops it. The clocks list is
 * shared by the adapter and showTimes, so it is refilled in place rather than replaced. On API 33
 * and later, notification permission is requested once the list is set up.
 */
package gallania.com.znfjwakkdk.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.entity.ClockModel;
import gallania.com.znfjwakkdk.service.ClockReceiver;
import gallania.com.znfjwakkdk.view.ClockListView;

/** The alarms, each with an on/off switch; the current time and the time left to the next alarm. */
public class ClockAlarmActivity extends AdActivity {

    TextView tvTime;
    TextView tvClock;
    ClockListView clockList;
    QMUITopBarLayout topBar;

    private final List<ClockModel> clocks = new ArrayList<>();
    private ArrayAdapter<ClockModel> adapter;
    /**
     * The loop reposts itself on tvTime's handler, so removeCallbacks with this same instance is
     * what stops it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTimes();
            tvTime.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock_alarm;
    }

    @Override
    protected void init() {
        topBar.setTitle("闹钟");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        adapter = new ArrayAdapter<ClockModel>(this, R.layout.item_clock, clocks) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_clock, parent, false);
                }
                ClockModel clock = getItem(position);
                ((TextView) view.findViewById(R.id.tv_clock_time)).setText(
                        String.format(Locale.US, "%02d:%02d", clock.getHour(), clock.getMinute()));
                Switch open = view.findViewById(R.id.sw_clock);
                // Rows are recycled, so the old listener must be cleared before setChecked.
                // Otherwise restoring the state would fire the previous row's listener and save or
                // reschedule the wrong alarm.
                open.setOnCheckedChangeListener(null);
                open.setChecked(clock.isOpen());
                open.setOnCheckedChangeListener((button, checked) -> {
                    clock.setOpen(checked);
                    clock.save();
                    // Each toggle saves first, then schedules or cancels, then recomputes the
                    // countdown at once instead of waiting for the next tick.
                    if (checked) {
                        ClockReceiver.schedule(context, clock);
                    } else {
                        ClockReceiver.cancel(context, clock);
                    }
                    showTimes();
                });
                return view;
            }
        };
        clockList.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    @Override
    protected void onPageResume() {
        clocks.clear();
        // Ordering in the query keeps rows in time-of-day order, and an alarm added on the other
        // screen shows up here on return.
        clocks.addAll(LitePal.order("hour, minute").find(ClockModel.class));
        adapter.notifyDataSetChanged();
        // Removing the pending tick first prevents two loops after repeated resumes, which would
        // update the display twice a second.
        tvTime.removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onPause() {
        tvTime.removeCallbacks(tick);
        super.onPause();
    }

    private void showTimes() {
        long now = System.currentTimeMillis();
        tvTime.setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(now)));
        // Long.MAX_VALUE marks that no open alarm was found. nextTime results are compared and
        // subtracted on the same millisecond scale as now.
        long next = Long.MAX_VALUE;
        for (ClockModel clock : clocks) {
            if (clock.isOpen()) {
                next = Math.min(next, clock.nextTime(now));
            }
        }
        if (next == Long.MAX_VALUE) {
            tvClock.setText("暂无开启的闹钟");
        } else {
            // Rounds up to whole minutes, so a remaining 30 seconds shows as 1 minute, not 0. For
            // example, 90,000 ms gives (90000 + 59999) / 60000 = 2, shown as 0小时2分钟后响铃.
            long minutes = (next - now + 59999) / 60000;
            tvClock.setText(minutes / 60 + "小时" + minutes % 60 + "分钟后响铃");
        }
    }

    void onClick(View view) {
        startActivity(new Intent(this, ClockAddActivity.class));
    }
}

/*
 * Lets the user pick an hour and a minute on two wheels. On 保存 it stores a ClockModel, hands it to
 * ClockReceiver.schedule and closes. The wheel entries are only labels: the model takes each
 * wheel's current position, which equals the number because the lists start at 0.
 */
package gallania.com.znfjwakkdk.activity;

import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.entity.ClockModel;
import gallania.com.znfjwakkdk.service.ClockReceiver;

/** A new alarm: hour and minute wheels; saving stores and schedules it. */
public class ClockAddActivity extends AdActivity {

    QMUITopBarLayout topbar;
    FrameLayout bannerView;

    private WheelView hourWheel;
    private WheelView minuteWheel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock_add;
    }

    @Override
    protected void init() {
        topbar.setTitle("添加闹钟");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightTextButton("保存", R.id.save).setOnClickListener(v -> save());
        hourWheel = findViewById(R.id.wv_hour);
        minuteWheel = findViewById(R.id.wv_minute);
        hourWheel.setData(numbers(24, "时"));
        minuteWheel.setData(numbers(60, "分"));
        showBannerAd(bannerView, null);
    }

    /**
     * Builds labels from 0 to count - 1 with the unit appended: 24 and 时 give 0时 through 23时, so
     * index and value match.
     */
    private static List<String> numbers(int count, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(i + unit);
        }
        return list;
    }

    private void save() {
        ClockModel clock = new ClockModel(hourWheel.getCurrentPosition(), minuteWheel.getCurrentPosition());
        // The alarm is saved before it is scheduled, so the alarm list reads it back from the
        // database when that screen resumes.
        clock.save();
        ClockReceiver.schedule(this, clock);
        finish();
    }
}

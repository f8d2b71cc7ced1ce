package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.view.ClockListView;

public class ClockAlarmActivity extends AdActivity {

    TextView tvTime;
    TextView tvClock;
    ClockListView clockList;
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
    }

    void onClick(View view) {
    }
}

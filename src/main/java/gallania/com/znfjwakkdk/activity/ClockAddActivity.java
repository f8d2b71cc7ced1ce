package gallania.com.znfjwakkdk.activity;

import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import gallania.com.znfjwakkdk.ad.AdActivity;

public class ClockAddActivity extends AdActivity {

    QMUITopBarLayout topbar;
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init() {
    }
}

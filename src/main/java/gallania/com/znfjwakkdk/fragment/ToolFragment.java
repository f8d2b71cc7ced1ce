package gallania.com.znfjwakkdk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.activity.CalenderActivity;
import gallania.com.znfjwakkdk.activity.ClockAlarmActivity;
import gallania.com.znfjwakkdk.activity.CountdownDayActivity;
import gallania.com.znfjwakkdk.activity.WeatherActivity;
import gallania.com.znfjwakkdk.ad.AdFragment;

/**
 * Tool menu. Each entry click first shows an ad, and the chosen screen opens once onAdDismissed
 * fires.
 */
public class ToolFragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    // Id of the clicked tool entry; -1 when none is pending.
    private int selectedId = -1;

    /**
     * Opens the screen for the stored entry id. Ids outside the four entries open nothing.
     */
    private void openSelectedTool() {
        int id = this.selectedId;
        if (id != -1) {
            Intent intent;
            switch (id) {
                case R.id.tool_countdown_day:
                    intent = new Intent(this.mContext, CountdownDayActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tool_calendar:
                    intent = new Intent(this.mContext, CalenderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tool_weather:
                    intent = new Intent(this.mContext, WeatherActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tool_clock:
                    intent = new Intent(this.mContext, ClockAlarmActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
        // Always cleared, so a later onAdDismissed without a new click opens nothing.
        this.selectedId = -1;
    }

    @OnClick({R.id.tool_countdown_day, R.id.tool_calendar, R.id.tool_weather, R.id.tool_clock})
    public void onClick(View view) {
        // Only one choice is held. A second click before the ad ends replaces the first.
        this.selectedId = view.getId();
        showAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tool;
    }

    @Override
    protected void initView() {
        // The feed ad fills flFeed, which is bound from the layout.
        showFeedAd(this.flFeed);
    }

    @Override
    protected void onAdDismissed() {
        // Deferred with post so the screen opens on the main thread after onAdDismissed returns.
        this.flFeed.post(() -> openSelectedTool());
    }
}

/*
 * Displays one Matter passed in the launching Intent as a Serializable extra under "matter": its
 * content, its target date as yyyy年MM月dd日, and a day count from DayCounter.daysUntil. start is the
 * way in that puts the matter into the Intent under the key that init reads back.
 */
package gallania.com.znfjwakkdk.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.util.DayCounter;

/** One matter in full: its content, date and the days left until or passed since it. */
public class MatterDetailActivity extends AdActivity {

    public static void start(Context context, Matter matter, List<Matter> matters, int position) {
        Intent intent = new Intent(context, MatterDetailActivity.class);
        intent.putExtra("matter", matter);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matter_detail;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("倒数日");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Requires the extra set by start; without it matter is null and the lines below fail.
        Matter matter = (Matter) getIntent().getSerializableExtra("matter");
        ((TextView) findViewById(R.id.tv_matter_content)).setText(matter.getMatterContent());
        ((TextView) findViewById(R.id.tv_matter_date)).setText(new SimpleDateFormat("yyyy年MM月dd日").format(matter.getTargetDate()));
        long days = DayCounter.daysUntil(matter.getTargetDate());
        TextView count = findViewById(R.id.tv_matter_count);
        // A negative count means the date has passed: -3 shows 已经 3 天 in the past colour. Zero or
        // more shows 还有 n 天 in the future colour, so today counts as upcoming.
        count.setText((days < 0 ? "已经 " : "还有 ") + Math.abs(days) + " 天");
        count.setTextColor(ContextCompat.getColor(this, days < 0 ? R.color.matter_past_count : R.color.matter_future_count));
    }
}

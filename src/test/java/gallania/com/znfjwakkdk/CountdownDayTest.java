package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import gallania.com.znfjwakkdk.activity.CountdownDayActivity;
import gallania.com.znfjwakkdk.activity.MatterDetailActivity;
import gallania.com.znfjwakkdk.adapter.MatterGridAdapter;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.entity.TypeBean;

@RunWith(RobolectricTestRunner.class)
public class CountdownDayTest {

    private final LocalDate today = LocalDate.now();

    @Test
    public void listsDaysLeftOrPassedFiltersByTypeSwitchesViewAndOpensADetail() {
        Robolectric.buildActivity(MainActivity.class).setup();
        save("考试", today.minusDays(10), "学习");
        Matter birthday = save("生日快乐啊呀", today.plusDays(20), "生活");
        CountdownDayActivity activity = Robolectric.buildActivity(CountdownDayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView matters = activity.findViewById(R.id.rv_matters);
        int year = today.getYear();
        List<String> expected = new ArrayList<>(List.of(row("劳动节", LocalDate.of(year, 5, 1)),
                row("国庆节", LocalDate.of(year, 10, 1)), row("春节", LocalDate.of(year + 1, 1, 1)),
                "考试 已经 10", "生日快乐... 还有 20"));
        assertEquals(expected, rows(matters, R.id.tv_matter_content, R.id.tv_matter_state, R.id.tv_matter_count));
        assertEquals(activity.getColor(R.color.matter_past_count), count(matters, 3).getBackgroundTintList().getDefaultColor());
        assertEquals(activity.getColor(R.color.matter_future_count), count(matters, 4).getBackgroundTintList().getDefaultColor());

        RecyclerView types = activity.findViewById(R.id.rv_types);
        assertEquals(List.of("生活 1", "学习 1", "纪念日 0", "节日 3"), rows(types, R.id.tv_type_name, R.id.tv_type_count));
        types.getChildAt(1).performClick();
        assertEquals(List.of("考试 已经 10"), rows(matters, R.id.tv_matter_content, R.id.tv_matter_state, R.id.tv_matter_count));
        types.getChildAt(1).performClick();
        assertEquals(expected, rows(matters, R.id.tv_matter_content, R.id.tv_matter_state, R.id.tv_matter_count));

        activity.findViewById(R.id.matter_switch).performClick();
        assertTrue(matters.getAdapter() instanceof MatterGridAdapter);
        String date = new SimpleDateFormat("yyyy年MM月dd日").format(birthday.getTargetDate());
        assertEquals("距离 生日快乐... 还有 20 " + date, rows(matters, R.id.tv_matter_suffix, R.id.tv_matter_content,
                R.id.tv_matter_state, R.id.tv_matter_count, R.id.tv_matter_date).get(4));

        matters.getChildAt(4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        MatterDetailActivity detail = Robolectric.buildActivity(MatterDetailActivity.class, next).setup().get();
        assertEquals(List.of("生日快乐啊呀", "还有 20 天", date), List.of(text(detail, R.id.tv_matter_content),
                text(detail, R.id.tv_matter_count), text(detail, R.id.tv_matter_date)));
    }

    private Matter save(String content, LocalDate day, String type) {
        Matter matter = new Matter();
        matter.setMatterContent(content);
        matter.setTargetDate(Date.from(day.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant()));
        matter.setTypeId(LitePal.where("name=?", type).find(TypeBean.class).get(0).getId());
        matter.save();
        return matter;
    }

    private String row(String content, LocalDate day) {
        long days = ChronoUnit.DAYS.between(today, day);
        return content + (days < 0 ? " 已经 " : " 还有 ") + Math.abs(days);
    }

    private static TextView count(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.tv_matter_count);
    }

    private static String text(MatterDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
            rows.add(String.join(" ", texts));
        }
        return rows;
    }
}

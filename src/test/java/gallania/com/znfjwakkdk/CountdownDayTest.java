/*
 * Robolectric tests of the countdown-day feature. Setting up MainActivity first leaves four types
 * and three holiday matters in the LitePal database. The tests add matters through the add form
 * and check the days shown as left or passed, the type counts, filtering, the grid view and the
 * detail screen. Types are managed through MatterTypeActivity: adding one with a chosen icon,
 * renaming one, and deleting types along with their matters. The helpers lay lists out by hand and
 * join each row's texts with spaces for comparison.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import gallania.com.znfjwakkdk.activity.CountdownDayActivity;
import gallania.com.znfjwakkdk.activity.MatterDetailActivity;
import gallania.com.znfjwakkdk.activity.MatterTypeActivity;
import gallania.com.znfjwakkdk.adapter.MatterGridAdapter;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.entity.TypeBean;

@RunWith(RobolectricTestRunner.class)
public class CountdownDayTest {

    /**
     * Read once per test instance; expected day counts are worked out from this date.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void listsDaysLeftOrPassedFiltersByTypeSwitchesViewAndOpensADetail() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // One matter 10 days past and one 20 days ahead, saved straight to the database.
        save("考试", today.minusDays(10), "学习");
        Matter birthday = save("生日快乐啊呀", today.plusDays(20), "生活");
        CountdownDayActivity activity = Robolectric.buildActivity(CountdownDayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView matters = activity.findViewById(R.id.rv_matters);
        int year = today.getYear();
        // The holiday rows come first, with their day counts worked out by row(). The 20-day
        // matter's six-character content shows as its first four characters plus an ellipsis.
        List<String> expected = new ArrayList<>(List.of(row("劳动节", LocalDate.of(year, 5, 1)),
                row("国庆节", LocalDate.of(year, 10, 1)), row("春节", LocalDate.of(year + 1, 1, 1)),
                "考试 已经 10", "生日快乐... 还有 20"));
        assertEquals(expected, rows(matters, R.id.tv_matter_content, R.id.tv_matter_state, R.id.tv_matter_count));
        // Past and future counts use different background tints.
        assertEquals(activity.getColor(R.color.matter_past_count), count(matters, 3).getBackgroundTintList().getDefaultColor());
        assertEquals(activity.getColor(R.color.matter_future_count), count(matters, 4).getBackgroundTintList().getDefaultColor());

        RecyclerView types = activity.findViewById(R.id.rv_types);
        // Each type row shows its name and its matter count.
        assertEquals(List.of("生活 1", "学习 1", "纪念日 0", "节日 3"), rows(types, R.id.tv_type_name, R.id.tv_type_count));
        // Tapping a type filters the matters to that type; tapping it again clears the filter.
        types.getChildAt(1).performClick();
        assertEquals(List.of("考试 已经 10"), rows(matters, R.id.tv_matter_content, R.id.tv_matter_state, R.id.tv_matter_count));
        types.getChildAt(1).performClick();
        assertEquals(expected, rows(matters, R.id.tv_matter_content, R.id.tv_matter_state, R.id.tv_matter_count));

        activity.findViewById(R.id.matter_switch).performClick();
        assertTrue(matters.getAdapter() instanceof MatterGridAdapter);
        // The grid row adds a prefix and the target date formatted as yyyy年MM月dd日.
        String date = new SimpleDateFormat("yyyy年MM月dd日").format(birthday.getTargetDate());
        assertEquals("距离 生日快乐... 还有 20 " + date, rows(matters, R.id.tv_matter_suffix, R.id.tv_matter_content,
                R.id.tv_matter_state, R.id.tv_matter_count, R.id.tv_matter_date).get(4));

        matters.getChildAt(4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        MatterDetailActivity detail = Robolectric.buildActivity(MatterDetailActivity.class, next).setup().get();
        // The detail screen shows the full content, not the shortened one.
        assertEquals(List.of("生日快乐啊呀", "还有 20 天", date), List.of(text(detail, R.id.tv_matter_content),
                text(detail, R.id.tv_matter_count), text(detail, R.id.tv_matter_date)));
    }

    @Test
    public void addsMattersOfTwoTypesAndATypeWithItsChosenIconRefusingEmptyInput() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<CountdownDayActivity> controller = Robolectric.buildActivity(CountdownDayActivity.class).setup();
        CountdownDayActivity activity = controller.get();
        // Empty content leaves the form open with a tip, and only the three holiday matters exist.
        Dialog form = addMatter(activity, "", today, 0);
        assertTrue(form.isShowing());
        assertEquals("请输入事件内容", TomatoBellTest.tip());
        assertEquals(3, LitePal.findAll(Matter.class).size());
        form.dismiss();
        assertFalse(addMatter(activity, "考试", today.plusDays(10), 1).isShowing());

        RecyclerView types = activity.findViewById(R.id.rv_types);
        layout(types);
        // Long-pressing a type row opens the type manager.
        types.getChildAt(3).performLongClick();
        MatterTypeActivity manager = Robolectric.buildActivity(MatterTypeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        manager.findViewById(R.id.type_add).performClick();
        Dialog typeForm = ShadowDialog.getLatestDialog();
        // Confirming with no name is refused with a tip.
        typeForm.findViewById(R.id.qtv_input_sure).performClick();
        assertEquals("请输入分类名称", TomatoBellTest.tip());
        ((EditText) typeForm.findViewById(R.id.et_input_content)).setText("旅行");
        RecyclerView icons = typeForm.findViewById(R.id.rv_type_icons);
        layout(icons);
        // Re-laying out after the tap rebinds the icons: the chosen one gets a background, and the
        // first one has none.
        icons.getChildAt(5).findViewById(R.id.iv_type_icon).performClick();
        layout(icons);
        assertNull(icons.getChildAt(0).getBackground());
        assertNotNull(icons.getChildAt(5).getBackground());
        typeForm.findViewById(R.id.qtv_input_sure).performClick();
        // The stored icon is "book_icon/" plus the asset file at that index, so the icon list
        // follows the asset listing's order.
        assertEquals("book_icon/" + manager.getAssets().list("book_icon")[5],
                LitePal.where("name=?", "旅行").find(TypeBean.class).get(0).getImageRes());
        assertEquals(List.of("生活", "学习", "纪念日", "节日", "旅行"), rows(manager.findViewById(R.id.rv_types), R.id.tv_type_name));

        // pause() then resume() makes the countdown screen reload its types, including the new
        // one.
        controller.pause().resume();
        addMatter(activity, "露营", today.minusDays(3), 4);
        // subList(3, 5) skips the three holiday rows.
        assertEquals(List.of("考试 还有 10", "露营 已经 3"), rows(activity.findViewById(R.id.rv_matters),
                R.id.tv_matter_content, R.id.tv_matter_state, R.id.tv_matter_count).subList(3, 5));
        assertEquals(List.of("生活 0", "学习 1", "纪念日 0", "节日 3", "旅行 1"), rows(types, R.id.tv_type_name, R.id.tv_type_count));
    }

    @Test
    public void editsATypeFilledInAndDeletesTypesWithTheirMattersKeepingTheLast() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MatterTypeActivity manager = Robolectric.buildActivity(MatterTypeActivity.class).setup().get();
        RecyclerView types = manager.findViewById(R.id.rv_types);
        layout(types);
        // A plain tap opens the edit form filled with the type's name.
        types.getChildAt(3).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        EditText name = form.findViewById(R.id.et_input_content);
        assertEquals("节日", name.getText().toString());
        name.setText("假日");
        form.findViewById(R.id.qtv_input_sure).performClick();
        TypeBean holiday = LitePal.where("name=?", "假日").find(TypeBean.class).get(0);
        assertEquals("book_icon/ico_1@3x.png", holiday.getImageRes());
        // Renaming keeps the type's id, so its icon and its three matters stay with it.
        assertEquals(3, LitePal.where("typeId=?", String.valueOf(holiday.getId())).find(Matter.class).size());

        // Deletes positions 3, 2 and 1 from the end, confirming each in the dialog. The list is
        // laid out again before each pass because the rows change.
        for (int left = 3; left > 0; left--) {
            layout(types);
            types.getChildAt(left).performLongClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            FocusLockTest.find(confirm.getWindow().getDecorView(), "删除").performClick();
        }
        assertEquals(List.of("生活"), rows(types, R.id.tv_type_name));
        // Deleting a type also deletes its matters.
        assertEquals(0, LitePal.findAll(Matter.class).size());
        Dialog last = ShadowDialog.getLatestDialog();
        types.getChildAt(0).performLongClick();
        assertEquals("至少保留一个分类", TomatoBellTest.tip());
        // Long-pressing the last type shows a tip and opens no dialog, so the latest dialog is
        // still the earlier one.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    /** Opens 添加, fills in the content, the date and the type at that index, and taps 确定. */
    private static Dialog addMatter(CountdownDayActivity activity, String content, LocalDate day, int type) {
        // Returns the form so callers can check whether it closed.
        activity.findViewById(R.id.matter_add).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_input_content)).setText(content);
        DateEntity date = DateEntity.today();
        date.setYear(day.getYear());
        date.setMonth(day.getMonthValue());
        date.setDay(day.getDayOfMonth());
        ((DateWheelLayout) form.findViewById(R.id.dwl_countdown)).setDefaultValue(date);
        ((OptionWheelLayout) form.findViewById(R.id.owl_matter_type)).setDefaultPosition(type);
        form.findViewById(R.id.qtv_input_sure).performClick();
        return form;
    }

    private Matter save(String content, LocalDate day, String type) {
        Matter matter = new Matter();
        matter.setMatterContent(content);
        // Stored as a Date at 09:30 local time on that day.
        matter.setTargetDate(Date.from(day.atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant()));
        matter.setTypeId(LitePal.where("name=?", type).find(TypeBean.class).get(0).getId());
        matter.save();
        return matter;
    }

    private String row(String content, LocalDate day) {
        long days = ChronoUnit.DAYS.between(today, day);
        // For example, a day 10 days past gives -10 and yields "content 已经 10".
        return content + (days < 0 ? " 已经 " : " 还有 ") + Math.abs(days);
    }

    private static TextView count(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.tv_matter_count);
    }

    private static String text(MatterDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // Fixed 720x4000 exact specs make the list create children for every item that fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static List<String> rows(RecyclerView list, int... ids) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            for (int id : ids) {
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
            // Joins one child's texts with spaces, for example "考试 已经 10".
            rows.add(String.join(" ", texts));
        }
        return rows;
    }
}

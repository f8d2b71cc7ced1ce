/*
 * Checks the main screen on launch through the launcher intent: four tab titles, paging to tab 2
 * with its fragment marked visible, and the recorded start of AbsorbedService. A second launch
 * then proves the LitePal seed runs only once, since exactly four types and three holiday matters
 * remain. launch idles the main looper so posted setup work has finished before assertions.
 */
package gallania.com.znfjwakkdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.adapter.FragmentAdapter;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.entity.TypeBean;
import gallania.com.znfjwakkdk.fragment.ImageFragment;
import gallania.com.znfjwakkdk.fragment.ToolFragment;
import gallania.com.znfjwakkdk.service.AbsorbedService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs queued main-thread work such as the seeding and tab setup before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsOnFourTabsPagesThemAndSeedsTheDaysOnce() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = launch(app);

        QMUITabSegment tabs = activity.findViewById(R.id.t0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTab(i).getText().toString());
        }
        assertEquals(List.of("首页", "锁屏", "壁纸", "个人"), titles);
        QMUIViewPager pager = activity.findViewById(R.id.x);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(ToolFragment.class, ((FragmentAdapter) pager.getAdapter()).getItem(0).getClass());
        tabs.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        androidx.fragment.app.Fragment shown = ((FragmentAdapter) pager.getAdapter()).getItem(2);
        assertEquals(ImageFragment.class, shown.getClass());
        // The adapter marks the selected page as visible to the user.
        assertTrue(shown.getUserVisibleHint());

        // The start is only recorded by Robolectric; the service itself is not run here.
        assertEquals(AbsorbedService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Second launch; the exact lists below fail if seeding adds rows again.
        launch(app);
        List<String> types = new ArrayList<>();
        for (TypeBean type : LitePal.findAll(TypeBean.class)) {
            types.add(type.getName());
        }
        assertEquals(List.of("生活", "学习", "纪念日", "节日"), types);
        // Every seeded matter must carry the id of this one type.
        long holidays = LitePal.where("name=?", "节日").find(TypeBean.class).get(0).getId();
        List<String> matters = new ArrayList<>();
        for (Matter matter : LitePal.findAll(Matter.class)) {
            assertEquals(holidays, matter.getTypeId());
            matters.add(matter.getMatterContent());
        }
        assertEquals(List.of("劳动节", "国庆节", "春节"), matters);
    }
}

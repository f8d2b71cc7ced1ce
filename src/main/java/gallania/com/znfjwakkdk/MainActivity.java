/*
 * Hosts the main screen: four fragments in a pager that cannot be swiped, driven by a tab segment,
 * with the status bar mode switched per page. init() runs its steps in a fixed order: start
 * AbsorbedService, build the tabs, attach the pager, then seed default categories and three
 * holiday entries into LitePal. The seeding runs only while a flag kept through SpUtils is unset.
 * Views are looked up through a cache keyed by id. A LockOverEvent from EventBus opens a dialog
 * that cannot be cancelled.
 */
package gallania.com.znfjwakkdk;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.adapter.FragmentAdapter;
import gallania.com.znfjwakkdk.util.SpUtils;
import gallania.com.znfjwakkdk.base.BaseActivity;
import gallania.com.znfjwakkdk.base.BaseFragment;
import gallania.com.znfjwakkdk.entity.LockOverEvent;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.entity.TypeBean;
import gallania.com.znfjwakkdk.fragment.HomeFragment;
import gallania.com.znfjwakkdk.fragment.ImageFragment;
import gallania.com.znfjwakkdk.fragment.MineFragment;
import gallania.com.znfjwakkdk.fragment.ToolFragment;
import gallania.com.znfjwakkdk.service.AbsorbedService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public final class MainActivity extends AdActivity {

    /**
     * Exposes the activity so the anonymous page listener can reach it.
     */
    public static final BaseActivity getBaseActivity(MainActivity mainActivity) {
        return mainActivity;
    }

    /*------------------------------*
     *
     *          Tab 显示
     *
     *------------------------------*/
    private final QMUITab buildTab(QMUITabBuilder builder, int normalDrawableId, int selectedDrawableId ,String title){
        // One builder is shared by all four tabs, so each call overwrites its icons and text
        // before build; settings made once in initTabSegment carry over to every tab.
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalDrawableId));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableId));
        builder.setText(title);
        QMUITab tab = builder.build(this);
        return tab;
    }

    /*------------------------------*
     *
     *          加载 Fragment
     *
     *------------------------------*/
    private final void initViewPager() {
        // List order fixes the page index: Tool 0, Home 1, Image 2, Mine 3; the page listener
        // below relies on Home being index 1.
        ArrayList<BaseFragment> list = new ArrayList<>();
        list.add(new ToolFragment());
        list.add(new HomeFragment());
        list.add(new ImageFragment());
        list.add(new MineFragment());

        QMUIViewPager pager = (QMUIViewPager) this.findCachedView(R.id.x);
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));

        ViewPager pager2 = (QMUIViewPager) this.findCachedView(R.id.x);
        // A limit of list.size(), 4 here, covers the 3 other pages, so every fragment stays alive.
        // The segment is then attached with false, so it is not refilled from adapter titles and
        // keeps the tabs initTabSegment already added. That is why init() builds the tabs first.
        pager2.setOffscreenPageLimit(list.size());

        // 将 tab 与 ViewPager 关联
        ((QMUITabSegment) findCachedView(R.id.t0)).setupWithViewPager((QMUIViewPager) findCachedView(R.id.x), false);

        // 监听页面切换
        ((QMUIViewPager) findCachedView(R.id.x)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * page滚动时回调方法
             *
             * @param position             当前索引下标
             * @param positionOffset       偏移量
             * @param positionOffsetPixels 偏移的像素
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * 当滑动 ViewPager 选择某个tab 时回调这里
             * @param position 当前的tab 索引
             */
            @Override
            public void onPageSelected(int position) {
                // Page 1 (HomeFragment) gets setStatusBarDarkMode(). Every other page gets
                // setStatusBarLightMode().
                if (position == 1) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(getBaseActivity(MainActivity.this));
                } else {
                    QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity(MainActivity.this));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /*------------------------------*
     *
     *          加载 tbar 的 tag 菜单
     *
     *------------------------------*/
    private void initTabSegment() {
        ((QMUIViewPager) findCachedView(R.id.x)).setSwipeable(false);
        // Swiping was just disabled, so pages change only from tab clicks. The value named padding
        // is used as both normal and selected text size: 10 sp converted to pixels.
        int padding = QMUIDisplayHelper.sp2px(this, 10);

        QMUITabBuilder builder = ((QMUITabSegment) findCachedView(R.id.t0)).tabBuilder();
        builder.setSelectedIconScale(1.0F);
        builder.setTextSize(padding, padding);
        // The first colour is for the normal state and the second for the selected state; with
        // dynamic icon colour and tint-based skin change off, the separate normal and selected
        // drawables are shown as given.
        builder.setColor(Color.parseColor("#777777"), Color.parseColor("#F9AC6C"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        // 设置 tag 内容 buildTab(builder, drawableId_normal,drawableId_select,text);
        QMUITabSegment qMUITabSegment = (QMUITabSegment) findCachedView(R.id.t0);
        // Tabs are added in index order, so tab i selects pager page i; notifyDataChanged after
        // the fourth add makes the segment render them.
        qMUITabSegment.addTab(buildTab(builder, R.mipmap.tab_home_normal, R.mipmap.tab_home_selected,"首页"));
        ((QMUITabSegment) findCachedView(R.id.t0)).addTab(buildTab(builder, R.mipmap.tab_lock_normal, R.mipmap.tab_lock_selected,"锁屏"));
        ((QMUITabSegment) findCachedView(R.id.t0)).addTab(buildTab(builder, R.mipmap.tab_wallpaper_normal, R.mipmap.tab_wallpaper_selected,"壁纸"));
        ((QMUITabSegment) findCachedView(R.id.t0)).addTab(buildTab(builder, R.mipmap.tab_mine_normal, R.mipmap.tab_mine_selected,"个人"));
        ((QMUITabSegment) findCachedView(R.id.t0)).notifyDataChanged();
    }


    /*------------------------------*
     *
     *          初始化重要的日子: 默认添加 3 个节日
     *
     *------------------------------*/
    private void initDaysMatters(){
        // The flag lives in the "qx" store and is set only after all three matters are saved, so
        // an interrupted run is repeated on a later start.
        SpUtils spUtils = new SpUtils(context, "qx");
        //是否已初始化默认的日子
        boolean isInitDaysMatter = spUtils.getBoolean("isInitDaysMatter", false);
        if (!isInitDaysMatter){
            // Runs first so the "节日" type exists for the query below; list.get(0) takes the first
            // type with that name.
            initDefaultTypes();
            List<TypeBean> list = LitePal.where("name=?","节日").find(TypeBean.class);
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            Matter matter = new Matter();
            matter.setMatterContent("劳动节");
            try {
                // For current year Y this gives Y-05-01, and the next entry gives Y-10-01; a parse
                // failure is only printed, and the matter is still saved without a target date set
                // here.
                matter.setTargetDate(new SimpleDateFormat("yyyy-MM-dd").parse(year + "-05-01"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // All three matters reuse the same Calendar instant as their creation date.
            matter.setCreateDate(c.getTime());
            matter.setTypeId(list.get(0).getId());
            matter.save();

            Matter matter2 = new Matter();
            matter2.setMatterContent("国庆节");
            try {
                matter2.setTargetDate(new SimpleDateFormat("yyyy-MM-dd").parse(year + "-10-01"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            matter2.setCreateDate(c.getTime());
            matter2.setTypeId(list.get(0).getId());
            matter2.save();

            Matter matter3 = new Matter();
            matter3.setMatterContent("春节");
            try {
                // This entry uses the following year's January 1, so year Y gives (Y+1)-01-01
                // whatever the current month.
                matter3.setTargetDate(new SimpleDateFormat("yyyy-MM-dd").parse((year + 1)+ "-01-01"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            matter3.setCreateDate(c.getTime());
            matter3.setTypeId(list.get(0).getId());
            matter3.save();
            spUtils.putBoolean("isInitDaysMatter",true);
        }
    }

    private void initDefaultTypes(){
        List<TypeBean> list = LitePal.findAll(TypeBean.class);
        // Seeds four categories only when the table is empty; if any type already exists, nothing
        // is added and the "节日" lookup depends on that row being present.
        if(list.size() == 0){
            TypeBean typeBean = new TypeBean("生活","book_icon/ico_0@3x.png");
            typeBean.save();
            TypeBean typeBean2 = new TypeBean("学习","book_icon/ico_32@3x.png");
            typeBean2.save();
            TypeBean typeBean3 = new TypeBean("纪念日","book_icon/ico_6@3x.png");
            typeBean3.save();
            TypeBean typeBean4 = new TypeBean("节日","book_icon/ico_1@3x.png");
            typeBean4.save();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Raw map from view id to View, created lazily on the first lookup.
     */
    private HashMap viewCache ;
    public View findCachedView(int num){
        if(viewCache == null){
            viewCache = new HashMap<Integer, View>();
        }
        // A miss calls findViewById and stores the result; a null result is stored too, and
        // because get returns null again, the lookup is retried next time.
        View view = (View) viewCache.get(num);
        if(view == null){
            view = this.findViewById(num) ;
            viewCache.put(num,view);
        }
        return view;
    }


    /*------------------------------*
     *
     *          专注结束时弹出提示框
     *
     *------------------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doLockOverEvent(LockOverEvent event) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // Neither outside touches nor back close this dialog, so it closes only through the
        // confirm action, which dismisses it and posts to EventHub.
        builder.setCanceledOnTouchOutside(false);

        builder.setCancelable(false);

        builder.setTitle("恭喜您，完成了本次专注！");

        builder.addAction("确定",DialogConfirmListener.INSTANCE);

        builder.show();
    }


    @Override
    protected void init() {
        // Order matters: the tabs must exist before initViewPager attaches the segment to the
        // pager, and both come before the one-time database seeding.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // 启动 AbsorbedService
        startService(new Intent(this, AbsorbedService.class));
        // 加载 Tab 菜单 初始化
        initTabSegment();
        // 加载 Fragment 到 QMUIViewPager
        initViewPager();
        // 加载 重要日子 结合节日, 然后加载的时候判断;
        // 中间用了一下 sp 保存当前状态;
        initDaysMatters();
    }

}

/*
 * Shows two child pages, a countdown at index 0 and a stopwatch at index 1, in a pager that cannot
 * be swiped, and keeps a radio group in step with it. A radio change moves the pager without
 * animation, and a page selection checks the matching radio, so with swiping off the pages change
 * through the radio group. Views are found through a lazily built id-to-view cache that
 * onDestroyView clears, so a recreated view is looked up afresh.
 */
package gallania.com.znfjwakkdk.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.adapter.FragmentAdapter;
import gallania.com.znfjwakkdk.base.BaseFragment;

public final class TomatoBellFragment extends BaseFragment {
    /**
     * Maps a view id to the view found for it; null until the first lookup.
     */
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view, else searches the current root view and caches the result. With no
     * root view it returns null and caches nothing; an id that finds no view is stored as null and
     * searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tomato_bell;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topbar)).setTitle("\u756a\u8304\u949f");
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topbar)).updateBottomSeparatorColor(0);
        ((RadioGroup) _$_findCachedViewById(R.id.rg_tomato_bell)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio ids map to pager indexes 0 and 1; any other id leaves the page unchanged.
                switch (i) {
                    case R.id.rb_tomato_countdown:
                        ((QMUIViewPager) TomatoBellFragment.this._$_findCachedViewById(R.id.qvp_tomato_bell)).setCurrentItem(0, false);
                        return;
                    case R.id.rb_tomato_stopwatch:
                        ((QMUIViewPager) TomatoBellFragment.this._$_findCachedViewById(R.id.qvp_tomato_bell)).setCurrentItem(1, false);
                        return;
                    default:
                        return;
                }
            }
        });
        ((QMUIViewPager) _$_findCachedViewById(R.id.qvp_tomato_bell)).setSwipeable(false);
        QMUIViewPager qMUIViewPager = (QMUIViewPager) _$_findCachedViewById(R.id.qvp_tomato_bell);
        Intrinsics.checkNotNullExpressionValue(qMUIViewPager, "qvp_tomato_bell");
        // The list order fixes the indexes that both listeners assume: countdown fragment first,
        // stopwatch second.
        qMUIViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), CollectionsKt.arrayListOf(new BaseFragment[]{new TomatoBellType1Fragment(), new TomatoBellType2Fragment()})));
        ((QMUIViewPager) _$_findCachedViewById(R.id.qvp_tomato_bell)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only indexes 0 and 1 exist; each checks its own radio so the group matches the
                // page shown.
                if (i == 0) {
                    ((RadioGroup) TomatoBellFragment.this._$_findCachedViewById(R.id.rg_tomato_bell)).check(R.id.rb_tomato_countdown);
                } else if (i == 1) {
                    ((RadioGroup) TomatoBellFragment.this._$_findCachedViewById(R.id.rg_tomato_bell)).check(R.id.rb_tomato_stopwatch);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so later lookups search the next view rather than returning views
        // from the destroyed one.
        _$_clearFindViewByIdCache();
    }
}

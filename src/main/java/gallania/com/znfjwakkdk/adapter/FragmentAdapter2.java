/*
 * Adapts a list of BaseFragment pages for a ViewPager2 that is hosted inside a fragment.
 */
package gallania.com.znfjwakkdk.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import gallania.com.znfjwakkdk.base.BaseFragment;

/**
 * Serves fragments from the list given with the host fragment, by position.
 */
public class FragmentAdapter2 extends FragmentStateAdapter {
    private ArrayList<BaseFragment> fragments;

    protected FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> fragments){
        super(fragment);
        // The list is kept as given and must not be null, since getItemCount reads its size.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the instance already in the list rather than building a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

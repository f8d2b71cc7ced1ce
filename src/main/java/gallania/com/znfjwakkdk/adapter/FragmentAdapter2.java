package gallania.com.znfjwakkdk.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import gallania.com.znfjwakkdk.base.BaseFragment;

/**
 * Serves fragments from the list by position. The list must be assigned before getItemCount or
 * createFragment runs.
 */
public class FragmentAdapter2 extends FragmentStateAdapter {
    private ArrayList<BaseFragment> fragments;

    protected FragmentAdapter2(){
        super((Fragment) null);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

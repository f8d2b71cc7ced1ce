/*
 * Base for pages hosted in an activity. onAttach keeps the context and host activity, onCreateView
 * inflates the layout and binds views, onViewCreated calls initView, and onDestroyView unbinds so
 * views are not held after they are gone. Tips reuse the activity's static popup helper and its
 * shared color.
 */
package gallania.com.znfjwakkdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Page base: inflates {@link #getLayoutId()}, binds butterknife, keeps the context and the
 * activity, and calls {@link #initView()} once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    protected Activity mActivity;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // requireActivity throws when there is no host activity, but here it runs right after
        // attaching.
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after unbinding makes a repeated call do nothing and leaves the next
        // view free to be bound afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showTip(View anchor, String message) {
        BaseActivity.showTipUnder(anchor, message, BaseActivity.TIP_COLOR);
    }

    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}

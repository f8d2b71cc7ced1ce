// Stand-in for BaseRecyclerViewAdapterHelper's generated data-binding mapper, which the 3.0.14 AAR does not ship: a mapper with no layouts.
package com.chad.library;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIdMap.ids.get(id);
    }

    private static class BrIdMap {
        static final SparseArray<String> ids = new SparseArray<String>(1);

        static {
            ids.put(0, "_all");
        }
    }
}

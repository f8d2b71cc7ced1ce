/*
 * Data binding mapper for this module that registers no layouts of its own and lists two
 * dependency mappers. Its lookup tables are all but empty: no layout requires a tag, no layout tag
 * maps to an id, and the only binding id is 0 for "_all".
 */
package gallania.com.znfjwakkdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BrIdMap.ids.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // tagRequiredIds is empty, so get returns the default 0 and the tag check never fires;
        // null means this mapper supplies no binding for the id.
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        // A null or empty view array returns null before view[0] is read.
        if (view == null || view.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A missing entry yields null, which becomes 0 instead of being unboxed, so with the empty
        // map any tag returns 0.
        Integer tmpVal = LayoutIdMap.ids.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
    }

    private static class BrIdMap {
        static final SparseArray<String> ids = new SparseArray<String>(1);

        static {
            ids.put(0, "_all");
        }
    }
}

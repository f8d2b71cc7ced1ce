/*
 * Base for quick adapters that mark one row as selected. Subclasses read selectedPosition while
 * binding, and setSelectedPosition refreshes the old and new rows so both rebind with the right
 * look.
 */
package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * Starts at 0 unless a subclass sets it, so the first row counts as selected by default.
     */
    protected int selectedPosition;
    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }


    /**
     * Returns null when the selection lies outside the data items, for example when the list is
     * empty.
     */
    public T getSelectedItem(){
        if(selectedPosition >= 0 && selectedPosition < getDefItemCount() ){
            return getItem(selectedPosition);
        }
        return null;
    }

    /**
     * Returns false when nothing changes: the position is already selected, or it lies past the
     * last row (with 3 rows, 3 is rejected).
     */
    public boolean setSelectedPosition(int position){
        if(selectedPosition == position){
            return false;
        }
        if(position > getItemCount() -1){
            return false;
        }
        int temp = selectedPosition;
        selectedPosition = position;
        // Both the old and the new row are refreshed so the previous highlight is cleared.
        notifyItemChanged(temp);
        notifyItemChanged(selectedPosition);
        return true;
    }
}

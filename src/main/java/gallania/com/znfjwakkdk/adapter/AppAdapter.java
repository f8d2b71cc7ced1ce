/*
 * Binds each AppModel to an item_app row, showing its logo bitmap and its name.
 */
package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.AppModel;

public final class AppAdapter extends BaseQuickAdapter<AppModel, BaseViewHolder> {
    public AppAdapter() {
        super(R.layout.item_app);
    }

    /**
     * Runs for each bound row: the bitmap from getLogo goes into the icon view and the text from
     * getName into the name view.
     */
    @Override
    protected void convert(BaseViewHolder holder, AppModel item) {
        holder.setImageBitmap(R.id.iv_icon, item.getLogo());
        holder.setText(R.id.tv_app_name, item.getName());
    }
}

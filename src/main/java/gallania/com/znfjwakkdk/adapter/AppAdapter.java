package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.entity.AppModel;

public final class AppAdapter extends BaseQuickAdapter<AppModel, BaseViewHolder> {
    public AppAdapter() {
        super(2131427433);
    }

    /**
     * Each row shows the model's logo bitmap in the icon view and its name in the label view.
     */
    @Override
    protected void convert(BaseViewHolder holder, AppModel item) {
        holder.setImageBitmap(2131231345, item.getLogo());
        holder.setText(2131231639, item.getName());
    }
}

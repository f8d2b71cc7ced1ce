package gallania.com.znfjwakkdk.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.DataModel;

public class StagAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public StagAdapter() {
        super(R.layout.item_stag);
    }

    /**
     * Binding is done in onBindViewHolder instead, so this is left empty.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataModel item) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The superclass bind runs first, and then the height and image are applied on top of it.
        super.onBindViewHolder(holder, position);
        ImageView imageView = holder.findView(R.id.iv_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // alternate the item height for the staggered layout
        int num = position % 2;
        // Even positions get 210 and odd positions get 170, each passed through
        // QMUIDisplayHelper.dp2px with the context.
        if(num == 0){
            params.height = QMUIDisplayHelper.dp2px(getContext(), 210);
        }else if(num == 1){
            params.height = QMUIDisplayHelper.dp2px(getContext(), 170);
        }
        // params.width and params.height are also passed to override on the Glide request below.
        imageView.setLayoutParams(params);
        Glide.with(getContext())
                .load(getItem(position).img)
                .placeholder(R.mipmap.ic_placeholder)
                .override(params.width, params.height)
                .into(imageView);
    }
}

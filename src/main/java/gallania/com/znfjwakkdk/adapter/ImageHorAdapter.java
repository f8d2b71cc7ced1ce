package gallania.com.znfjwakkdk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.DataModel;

public class ImageHorAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ImageHorAdapter() {
        super(R.layout.item_image_hor);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // Loads item.img through Glide into this row's image view. The resource passed to
        // placeholder applies to the same request.
        ImageView imageView = helper.findView(R.id.iv_image);
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_placeholder).into(imageView);
    }
}

package gallania.com.znfjwakkdk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.entity.DataModel;

public class ImageHorAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ImageHorAdapter() {
        super(2131427439);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // Loads item.img through Glide into this row's image view. The resource passed to
        // placeholder applies to the same request.
        ImageView imageView = helper.findView(2131231081);
        ((RequestBuilder) Glide.with(getContext()).load(item.img).placeholder(2131558450)).into(imageView);
    }
}

package gallania.com.znfjwakkdk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import gallania.com.znfjwakkdk.entity.DataModel;

public class ImageHorAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ImageHorAdapter() {
        super(2131427439);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // Loads item.img through Glide into this row's image view. The resource passed to U
        // applies to the same request.
        ImageView imageView = helper.findView(2131231081);
        ((i_2) b.u(r()).r(item.img).U(2131558450)).t0(imageView);
    }
}

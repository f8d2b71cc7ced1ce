package gallania.com.znfjwakkdk.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.g.e_2;

import gallania.com.znfjwakkdk.entity.DataModel;

public class StagAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public StagAdapter() {
        super(2131427446);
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
        ImageView imageView = holder.findView(2131231081);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // alternate the item height for the staggered layout
        int num = position % 2;
        // Even positions get 210 and odd positions get 170, each passed through e_2.b with the
        // context.
        if(num == 0){
            params.height = e_2.b(r(), 210);
        }else if(num == 1){
            params.height = e_2.b(r(), 170);
        }
        // params.width and params.height are also passed to T on the Glide request below.
        imageView.setLayoutParams(params);
        ((i_2) ((i_2) b.u(r())
                .r(getItem(position).img)
                .U(2131558450))
                .T(params.width, params.height))
                .t0(imageView);
    }
}

package gallania.com.znfjwakkdk.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.BtnModel;

public class CompressAdapter extends BaseCheckPositionAdapter<BtnModel, BaseViewHolder> {
    public CompressAdapter(List<BtnModel> data) {
        super(R.layout.item_compress, data);
        // The first button starts selected.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, BtnModel model) {
        ImageView imageView = helper.getView(R.id.iv_compress);
        // When selectedPosition equals the value getItemPosition gives for this model, the selected
        // image is shown; otherwise the normal one.
        imageView.setImageResource(selectedPosition == getItemPosition(model) ? model.imgSel : model.imgNor);
    }
}

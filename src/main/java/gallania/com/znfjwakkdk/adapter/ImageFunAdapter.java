/*
 * Shows each BtnModel as an image with a title in item_image_fun rows.
 */
package gallania.com.znfjwakkdk.adapter;

import gallania.com.znfjwakkdk.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import gallania.com.znfjwakkdk.entity.BtnModel;

public class ImageFunAdapter extends BaseQuickAdapter<BtnModel, BaseViewHolder> {
    public ImageFunAdapter(List<BtnModel> data) {
        super(R.layout.item_image_fun, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BtnModel item) {
        // img is used as a drawable resource id and title as the label text, both read straight
        // from the model's fields.
        helper.setImageResource(R.id.iv_image, item.img);
        helper.setText(R.id.title, item.title);
    }
}

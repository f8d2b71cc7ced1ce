/*
 * Binds weather entries into rows of item_time5, showing each entry's icon, its time text and its
 * temperature followed by a Celsius sign.
 */
package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.JwxsModel;

public class Time5Adapter extends BaseQuickAdapter<JwxsModel, BaseViewHolder> {
    public Time5Adapter(List<JwxsModel> list) {
        super(R.layout.item_time5, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwxsModel item) {
        // getIcnum is passed straight to setImageResource, so it must hold a drawable resource id.
        helper.setImageResource(R.id.icon, item.getIcnum());   //天气的图标
        helper.setText(R.id.time5_timeq, item.getTime());
        helper.setText(R.id.uwu_timeq, item.getWd() + "°C");     //温度
    }
}

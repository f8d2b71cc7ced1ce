package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import gallania.com.znfjwakkdk.entity.JwtModel;

public class DateWeatherAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {
    public DateWeatherAdapter(List<JwtModel> data) {
        super(2131427449, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwtModel model) {
        helper.getAdapterPosition();
        // getIcnum is used directly as a drawable resource id.
        helper.setImageResource(2131231118, model.getIcnum());
        helper.setText(2131231692, model.getTimeweek());
        helper.setText(2131231630, model.getTimedate());
        // Joins getZgwd and getZdwd with a slash and a degree suffix, so 25 and 18 give "25/18°C".
        helper.setText(2131231691, model.getZgwd() + "/" + model.getZdwd() + "°C");
    }
}

/*
 * Binds each JwtModel day to an item_date_weather row with an icon, weekday, date and temperature
 * pair.
 */
package gallania.com.znfjwakkdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.JwtModel;

public class DateWeatherAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {
    public DateWeatherAdapter(List<JwtModel> data) {
        super(R.layout.item_date_weather, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwtModel model) {
        helper.getAdapterPosition();
        // The value from getIcnum is used directly as a drawable resource id.
        helper.setImageResource(R.id.iv_weather, model.getIcnum());
        helper.setText(R.id.tv_weather_week, model.getTimeweek());
        helper.setText(R.id.tv_weather_date, model.getTimedate());
        // Joins the values from getZgwd and getZdwd with a slash, so 25 and 18 show as "25/18°C".
        helper.setText(R.id.tv_weather_temp, model.getZgwd() + "/" + model.getZdwd() + "°C");
    }
}

/*
 * Fetches a forecast with Retrofit, using the weather base URL and location from the app settings.
 * It fills three parts: the current temperature and condition, an hourly strip and a daily list.
 * Callbacks run on the main executor, so show can touch views directly, and any RuntimeException
 * while reading the answer becomes one error tip. The call is kept in a field so onDestroy can
 * cancel it, and onFailure ignores that cancellation so no tip appears on a closing screen.
 * Numeric weather codes become a name through NAMES and a drawable through icon.
 */
package gallania.com.znfjwakkdk.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.adapter.DateWeatherAdapter;
import gallania.com.znfjwakkdk.adapter.Time5Adapter;
import gallania.com.znfjwakkdk.entity.JwtModel;
import gallania.com.znfjwakkdk.entity.JwxsModel;
import gallania.com.znfjwakkdk.entity.XmWeatherModel;
import gallania.com.znfjwakkdk.service.WeatherApi;
import gallania.com.znfjwakkdk.util.AppServicesInitializer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Today's weather, the coming hours and the coming days for the location in the settings. */
public class WeatherActivity extends AdActivity {

    /**
     * Indexed directly by the current condition code; name returns 未知 for codes outside the table.
     */
    private static final String[] NAMES = {"晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨", "雨夹雪", "小雨", "中雨",
            "大雨", "暴雨", "暴雨", "暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾"};

    private QMUITopBarLayout topBar;
    private Call<XmWeatherModel> call;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("天气");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        WeatherApi api = new Retrofit.Builder()
                .baseUrl(AppServicesInitializer.getSetting(this, R.string.weather_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build().create(WeatherApi.class);
        // The overlay is hidden only in the callbacks, so it stays up until an answer or a failure
        // arrives.
        showLoading("加载中");
        call = api.fetchWeather(null, null, AppServicesInitializer.getSetting(this, R.string.weather_location),
                "7", null, null, "false", "zh_cn");
        call.enqueue(new Callback<XmWeatherModel>() {
            @Override
            public void onResponse(Call<XmWeatherModel> c, Response<XmWeatherModel> response) {
                hideLoading();
                try {
                    show(response.body());
                } catch (RuntimeException e) { // an error answer has no body; a broken one lacks fields
                    showErrorTip(topBar, "天气服务出错了");
                }
            }

            @Override
            public void onFailure(Call<XmWeatherModel> c, Throwable t) {
                // A cancelled call is the one onDestroy stopped, and showing a tip then would
                // target a screen that is going away.
                if (!c.isCanceled()) {
                    hideLoading();
                    showErrorTip(topBar, "无法连接天气服务");
                }
            }
        });
    }

    private void show(XmWeatherModel model) {
        ((TextView) findViewById(R.id.tv_temp)).setText(model.current.temperature.value + "°C");
        ((TextView) findViewById(R.id.tv_weather)).setText(name(Integer.parseInt(model.current.weather)));
        List<JwxsModel> hours = new ArrayList<>();
        XmWeatherModel.Series temps = model.forecastHourly.temperature;
        // The start hour is read from characters 11 and 12 of pubTime, by fixed position. Each
        // slot is (hour + i) % 24, so a start of 22 gives 22:00, 23:00, 00:00.
        int hour = Integer.parseInt(temps.pubTime.substring(11, 13));
        for (int i = 0; i < temps.value.size(); i++) {
            // Hourly weather values go to icon as they are, while daily ones are strings parsed
            // from their from field.
            hours.add(new JwxsModel(icon(model.forecastHourly.weather.value.get(i)),
                    String.format(Locale.US, "%02d:00", (hour + i) % 24), temps.value.get(i)));
        }
        List<JwtModel> days = new ArrayList<>();
        String first = model.forecastDaily.pubTime;
        Calendar day = Calendar.getInstance();
        // Calendar months are 0-based, hence the - 1. The current time of day stays set, but only
        // the weekday and MM-dd are printed.
        day.set(Integer.parseInt(first.substring(0, 4)), Integer.parseInt(first.substring(5, 7)) - 1,
                Integer.parseInt(first.substring(8, 10)));
        // Weekday names come from the Chinese locale, while MM-dd uses the US locale so the digits
        // stay ASCII.
        SimpleDateFormat week = new SimpleDateFormat("EEE", Locale.CHINA);
        SimpleDateFormat date = new SimpleDateFormat("MM-dd", Locale.US);
        List<XmWeatherModel.Range> ranges = model.forecastDaily.temperature.value;
        // The loop runs over the temperature ranges, so the daily weather list must have at least
        // as many entries.
        for (int i = 0; i < ranges.size(); i++) {
            days.add(new JwtModel(icon(Integer.parseInt(model.forecastDaily.weather.value.get(i).from)),
                    week.format(day.getTime()), date.format(day.getTime()),
                    Integer.parseInt(ranges.get(i).from), Integer.parseInt(ranges.get(i).to)));
            // Calendar.add rolls over month and year ends, so the last day of a month steps to the
            // 1st of the next.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        RecyclerView hourList = findViewById(R.id.rv_hours);
        hourList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hourList.setAdapter(new Time5Adapter(hours));
        RecyclerView dayList = findViewById(R.id.rv_days);
        dayList.setLayoutManager(new LinearLayoutManager(this));
        dayList.setAdapter(new DateWeatherAdapter(days));
    }

    private static String name(int code) {
        // The bounds check keeps unknown codes from throwing: 18 gives 雾, while 19 or -1 give 未知.
        return code >= 0 && code < NAMES.length ? NAMES[code] : "未知";
    }

    private static int icon(int code) {
        // Order matters: 6 falls inside 3–12 but gets the snow icon. Codes 1, 2, anything above 17
        // and anything below 0 fall through to cloudy.
        if (code == 0) {
            return R.drawable.ic_weather_sunny;
        }
        if (code >= 3 && code <= 12) {
            return code == 6 ? R.drawable.ic_weather_snow : R.drawable.ic_weather_rain;
        }
        return code >= 13 && code <= 17 ? R.drawable.ic_weather_snow : R.drawable.ic_weather_cloudy;
    }

    @Override
    protected void onDestroy() {
        // call is null only if init never got as far as creating it.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}

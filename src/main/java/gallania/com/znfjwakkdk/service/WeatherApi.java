/*
 * Declares a Retrofit GET call that fetches the full weather data for a location as an
 * XmWeatherModel. Every parameter, including the signing ones, is sent as a string query value.
 */
package gallania.com.znfjwakkdk.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import gallania.com.znfjwakkdk.entity.XmWeatherModel;

public interface WeatherApi {
    @GET("/wtr-v3/weather/all")
    Call<XmWeatherModel> fetchWeather(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("locationKey") String locationKey, @Query("days") String days, @Query("appKey") String appKey, @Query("sign") String sign, @Query("isGlobal") String isGlobal, @Query("locale") String locale);
}

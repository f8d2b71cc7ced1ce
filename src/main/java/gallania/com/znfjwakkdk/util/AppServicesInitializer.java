package gallania.com.znfjwakkdk.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import gallania.com.znfjwakkdk.App;
import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.DataModel;

/** The app's own services at start: the API server's address for the HTTP client. */
public class AppServicesInitializer {

    public void init(App app) {
        rxhttp.wrapper.param.RxHttp.setDomain(getSetting(app, R.string.api_base_url));
    }

    /**
     * A setting that ships with the app as a string resource; the preferences file "settings"
     * may hold another value under the resource's name.
     */
    public static String getSetting(Context context, int resId) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(context.getResources().getResourceEntryName(resId), context.getString(resId));
    }

    /**
     * The wallpapers of a category in assets/wallpaper/data.json: its entries (thumbnail, full
     * image) repeated up to its count. An unknown category has none.
     */
    public static List<DataModel> loadData(String keyword) {
        List<DataModel> list = new ArrayList<>();
        try (InputStream in = App.getInstance().getAssets().open("wallpaper/data.json")) {
            JSONObject data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject category = data.getJSONObject("categories").optJSONObject(keyword);
            if (category == null) {
                return list;
            }
            String base = data.getString("base");
            JSONArray entries = category.getJSONArray("entries");
            for (int i = 0; i < category.getInt("count"); i++) {
                JSONArray entry = entries.getJSONArray(i % entries.length());
                list.add(new DataModel(base + entry.getString(0), base + entry.getString(1)));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}

package gallania.com.znfjwakkdk.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import gallania.com.znfjwakkdk.App;
import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.entity.DataModel;

/** The app's own services at start: the API server's address for the HTTP client. */
public class AppServicesInitializer {

    public void init(App app) {
        k.f.i.p.setDomain(getSetting(app, R.string.api_base_url));
    }

    /**
     * A setting that ships with the app as a string resource; the preferences file "settings"
     * may hold another value under the resource's name.
     */
    public static String getSetting(Context context, int resId) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(context.getResources().getResourceEntryName(resId), context.getString(resId));
    }

    public static List<DataModel> loadData(String keyword) {
        return new ArrayList<>();
    }
}

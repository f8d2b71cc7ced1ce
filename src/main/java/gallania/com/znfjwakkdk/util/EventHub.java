package gallania.com.znfjwakkdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gallania.com.znfjwakkdk.App;
import gallania.com.znfjwakkdk.entity.AppModel;
import gallania.com.znfjwakkdk.entity.WhiteModel;

/**
 * State shared by the focus lock: the lock state observed by AbsorbedService (1 lock, 2 pause,
 * 3 resume, 4 silence, 5 unlock, anything else ends the lock) and the status-bar height.
 */
public final class EventHub {

    private static MutableLiveData<Integer> lockState = new MutableLiveData<>();

    private static int statusBarHeight;

    private EventHub() {
    }

    /** Starts the hub afresh: the lock state has no value until a lock is posted. */
    public static void init() {
        lockState = new MutableLiveData<>();
        statusBarHeight = 0;
    }

    public static MutableLiveData<Integer> lockState() {
        return lockState;
    }

    public static int statusBarHeight() {
        return statusBarHeight;
    }

    public static void setStatusBarHeight(int height) {
        statusBarHeight = height;
    }

    /** The installed apps with a launcher entry, except the white-listed ones and this app. */
    public static List<AppModel> getAppList(List<WhiteModel> whiteList) {
        Context context = App.getInstance();
        PackageManager pm = context.getPackageManager();
        Set<String> skip = new HashSet<>();
        skip.add(context.getPackageName());
        for (WhiteModel model : whiteList) {
            skip.add(model.getPackageName());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppModel> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (skip.add(packageName)) {
                apps.add(new AppModel(info.loadLabel(pm).toString(),
                        IconUtils.drawableToBitmap(info.loadIcon(pm)), packageName));
            }
        }
        return apps;
    }
}

/*
 * Application subclass that publishes itself through a static instance, builds the app's working
 * directory paths, shows toasts on the main thread and runs start-up initialisation. onCreate
 * assigns instance before calling any initialiser. The path methods read instance, so they need
 * onCreate to have run first. Each path getter joins a base directory with a fixed suffix, passes
 * it to FileUtils.ensureDir, and logs the path with that call's result before returning the path
 * unchanged.
 */
package gallania.com.znfjwakkdk;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.doris.media.picker.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import gallania.com.znfjwakkdk.ad.ChannelConfig;
import gallania.com.znfjwakkdk.util.SdkInitializer;
import gallania.com.znfjwakkdk.util.FileUtils;
import gallania.com.znfjwakkdk.util.AppBootstrap;
import gallania.com.znfjwakkdk.util.AppServicesInitializer;

import org.litepal.LitePal;

@SuppressLint("SdCardPath")
public class App extends BaseApplication {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    private static final String TAG = App.class.getSimpleName();
    /**
     * Joins the parts with no separator; a null or empty argument list logs an empty message under
     * TAG.
     */
    private void logMessage(String...msgPart) {
        StringBuilder msg = new StringBuilder();
        if(msgPart != null && msgPart.length > 0) {
            for(final String part : msgPart)
                msg.append(part);
        }
        Log.d(TAG, msg.toString());
    }

    public String getCacheTempPath2() {
        // Built from the fixed /data/data/ prefix, so a package p gives /data/data/p/cache/temp;
        // the directory call runs on every invocation.
        String cachePath = "/data/data/" + instance.getPackageName() + "/cache/temp";
        logMessage("getCacheTempPath(): ", cachePath, FileUtils.ensureDir(cachePath));
        return cachePath;
    }

    public String getDatabaseDir() {
        String databasePath = "/data/data/" + instance.getPackageName() + "/databases";
        logMessage("getDatabasePath(): ", databasePath, FileUtils.ensureDir(databasePath));
        return databasePath;
    }

    public String getDownloadPath2() {
        // Shared Downloads directory with the app_name string as a subfolder; the Pictures and
        // Movies getters below follow the same pattern.
        String dPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/" + getText(R.string.app_name);
        logMessage("getDownloadPath(): ", dPath, FileUtils.ensureDir(dPath));
        return dPath;
    }

    public String getImgPath2() {
        String imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        logMessage("getImgPath(): ", imgPath, FileUtils.ensureDir(imgPath));
        return imgPath;
    }

    public String getVideoPath2() {
        String videoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        logMessage("getVideoPath(): ", videoPath, FileUtils.ensureDir(videoPath));
        return videoPath;
    }

    public void showToast(String text) {
        // A new Handler on the main looper is created per call, so the toast shows on the main
        // thread whatever thread calls showToast; the empty message only triggers handleMessage.
        new Handler(this.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppBootstrap.init(this);
		// LitePal is set up here, before any activity starts, because MainActivity's seeding
		// queries and saves through it.
		LitePal.initialize(this);
        SdkInitializer sdkInit = new SdkInitializer();
        sdkInit.init(instance);
        new AppServicesInitializer().init(instance);

        //友盟预初始化
        UMConfigure.preInit(this, ChannelConfig.UMENG_APP_KEY, this.getString(R.string.channel));
    }
}

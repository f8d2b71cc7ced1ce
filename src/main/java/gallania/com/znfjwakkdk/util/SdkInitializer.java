package gallania.com.znfjwakkdk.util;

import android.util.Log;

import gallania.com.znfjwakkdk.App;
import io.reactivex.plugins.RxJavaPlugins;

/** Third-party set-up at start. */
public class SdkInitializer {

    public void init(App app) {
        // A request that fails after its screen has closed (RxLife has disposed it) can no longer
        // deliver its error; log it instead of letting RxJava crash the app.
        RxJavaPlugins.setErrorHandler(e -> Log.w("SdkInitializer", "undelivered", e));
    }
}

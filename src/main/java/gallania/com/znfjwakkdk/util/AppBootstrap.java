package gallania.com.znfjwakkdk.util;

import gallania.com.znfjwakkdk.App;

/** First step of the app's start: the focus-lock state starts empty. */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init(App app) {
        EventHub.init();
    }
}

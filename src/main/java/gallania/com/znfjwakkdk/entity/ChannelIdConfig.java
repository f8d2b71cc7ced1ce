package gallania.com.znfjwakkdk.entity;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.App;

/** The channel the app was published through, sent with the policy request. */
public final class ChannelIdConfig {

    private ChannelIdConfig() {
    }

    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}

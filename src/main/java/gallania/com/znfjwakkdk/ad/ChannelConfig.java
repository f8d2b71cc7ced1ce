package gallania.com.znfjwakkdk.ad;

/**
 * Keys of the analytics service. The service itself is a stand-in (com.umeng.commonsdk), so no
 * key is held here.
 */
public final class ChannelConfig {

    public static final String UMENG_APP_KEY = "";

    private ChannelConfig() {
    }
}

package gallania.com.znfjwakkdk.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gallania.com.znfjwakkdk.base.BaseActivity;

/**
 * Ad stand-in: the ad network is a service that is not rebuilt here. Showing an ad finds none
 * and goes straight on to {@link #onAdDismissed()}; banner and feed containers stay empty.
 */
public abstract class AdActivity extends BaseActivity {

    /** Shows an interstitial ad; {@link #onAdDismissed()} follows once it is closed. */
    protected void showAd() {
        onAdDismissed();
    }

    /** Shows a banner ad inside the container: no ad is found, so it stays empty. */
    protected void showAd(ViewGroup container, View background) {
    }

    /** Shows a banner ad in the banner view, or in the feed container when one is given. */
    protected void showBannerAd(FrameLayout bannerView, ViewGroup feed) {
    }

    /** Called after the ad opened by {@link #showAd()} has closed. */
    protected void onAdDismissed() {
    }
}

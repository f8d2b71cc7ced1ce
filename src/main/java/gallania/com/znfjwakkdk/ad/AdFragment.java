package gallania.com.znfjwakkdk.ad;

import android.widget.FrameLayout;

import gallania.com.znfjwakkdk.base.BaseFragment;

/**
 * Ad stand-in for pages: the ad network is a service that is not rebuilt here. Showing an ad
 * finds none and goes straight on to {@link #onAdDismissed()}; feed containers stay empty.
 */
public abstract class AdFragment extends BaseFragment {

    /** Shows an interstitial ad; {@link #onAdDismissed()} follows once it is closed. */
    protected void showAd() {
        onAdDismissed();
    }

    /** Shows a feed ad in the container: no ad is found, so it stays empty. */
    protected void showFeedAd(FrameLayout container) {
    }

    /** Called after the ad opened by {@link #showAd()} has closed. */
    protected void onAdDismissed() {
    }

    /** Hook for pages that act once their permissions are granted. */
    protected void onPermissionGranted() {
    }
}

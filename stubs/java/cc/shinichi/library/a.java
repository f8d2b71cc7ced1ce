// Stand-in for BigImageViewPager's preview builder (shortened name cc.shinichi.library.a), which Maven Central does not serve: opens one image full screen.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a {
    private static final a INSTANCE = new a();

    private Context context;
    private String imageUrl;
    // The two display options the app sets; the callers do not say what they mean, so they are only kept.
    private boolean optionM;
    private boolean optionN;

    /** The shared builder. */
    public static a m() {
        return INSTANCE;
    }

    public a K(Context context) {
        this.context = context;
        return this;
    }

    /** The image: a file path, a file:// (also file:///android_asset/...) or content:// address, or a web URL. */
    public a L(String url) {
        this.imageUrl = url;
        return this;
    }

    public a M(boolean value) {
        this.optionM = value;
        return this;
    }

    public a N(boolean value) {
        this.optionN = value;
        return this;
    }

    /** Opens PreviewActivity showing the image; the address travels as PreviewActivity.EXTRA_IMAGE_URL. */
    public void O() {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(PreviewActivity.EXTRA_IMAGE_URL, imageUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

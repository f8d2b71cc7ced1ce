// Stand-in for BigImageViewPager's preview builder ImagePreview, which Maven Central does not serve: opens one image full screen.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private String imageUrl;
    // The two display options the app sets; the callers do not say what they mean, so they are only kept.
    private boolean optionM;
    private boolean optionN;

    /** The shared builder. */
    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** The image: a file path, a file:// (also file:///android_asset/...) or content:// address, or a web URL. */
    public ImagePreview setImage(String url) {
        this.imageUrl = url;
        return this;
    }

    public ImagePreview M(boolean value) {
        this.optionM = value;
        return this;
    }

    public ImagePreview N(boolean value) {
        this.optionN = value;
        return this;
    }

    /** Opens PreviewActivity showing the image; the address travels as PreviewActivity.EXTRA_IMAGE_URL. */
    public void start() {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(PreviewActivity.EXTRA_IMAGE_URL, imageUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

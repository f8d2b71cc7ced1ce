package gallania.com.znfjwakkdk.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class AssetBitmapLoader {

    private AssetBitmapLoader() {
    }

    /** The asset decoded as a bitmap, or null when it cannot be read. */
    public static Bitmap load(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

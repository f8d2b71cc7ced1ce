// Stand-in for pickmedialib's MediaUtils, which Maven Central does not serve: media-store scanning.
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {

    /** Asks the media scanner to index the file so that gallery and media apps can see it. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}

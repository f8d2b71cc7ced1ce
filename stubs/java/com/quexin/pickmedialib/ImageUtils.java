// Stand-in for pickmedialib's ImageUtils, which Maven Central does not serve: re-encodes an image file.
package com.quexin.pickmedialib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Decodes srcPath, scales it by scale, encodes it with format and quality and writes destPath
     * (creating its folder). Returns false when the source cannot be decoded or the file not written.
     */
    public static boolean compress(String srcPath, float scale, Bitmap.CompressFormat format, int quality, String destPath) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return false;
        }
        Bitmap bitmap = source;
        if (scale != 1f) {
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (bitmap != source) {
                bitmap.recycle();
            }
            source.recycle();
        }
    }
}

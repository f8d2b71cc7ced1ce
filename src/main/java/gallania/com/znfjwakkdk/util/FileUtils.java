package gallania.com.znfjwakkdk.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    /** Creates the directory when it is missing and tells what happened, for the log. */
    public static String ensureDir(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            return " (exists)";
        }
        return dir.mkdirs() ? " (created)" : " (could not be created)";
    }

    /** A unique base name for a new file, without extension. */
    public static String createFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
    }

    /** Bytes as readable text: B, KB or MB. */
    public static CharSequence formatProgress(int bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fMB", bytes / 1024f / 1024f);
    }
}

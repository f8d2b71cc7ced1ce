// Stand-in for the media picker's MediaPickerResult, which Maven Central does not serve: whether a file was picked, and its path.
package com.doris.media.picker.result;

import androidx.annotation.NonNull;

public class MediaPickerResult {
    private final boolean picker;
    private final String firstPath;

    public MediaPickerResult(boolean picker, String firstPath) {
        this.picker = picker;
        this.firstPath = firstPath == null ? "" : firstPath;
    }

    /** False when the picker was left without a choice. */
    public boolean isPicker() {
        return picker;
    }

    /** File path of the picked file; empty when nothing was picked. */
    @NonNull
    public String getFirstPath() {
        return firstPath;
    }
}

// Stand-in for the media picker's MediaPickerParameter, which Maven Central does not serve: what may be picked and the picker page colour.
package com.doris.media.picker.model;

import java.util.ArrayList;

public class MediaPickerParameter {
    private ArrayList<String> mimeTypes = new ArrayList<>();
    private int pageColor;

    /** The MIME types that may be picked. */
    public MediaPickerParameter mimeTyp(ArrayList<String> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    /** Colour of the picker page; the system picker used here cannot be tinted, so it is only kept. */
    public MediaPickerParameter pageColor(int color) {
        this.pageColor = color;
        return this;
    }

    public ArrayList<String> getMimeTypes() {
        return mimeTypes;
    }
}

// Stand-in for pickmedialib's MediaModel, which Maven Central does not serve: one picked media file.
package com.quexin.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {
    private final String path;
    private final long size;
    private final String name;
    private final int type;
    private final String duration;

    /**
     * @param type 1 image, 2 video, 3 audio
     * @param duration display text of a video's or audio's length
     */
    public MediaModel(String path, long size, String name, int type, String duration) {
        this.path = path;
        this.size = size;
        this.name = name;
        this.type = type;
        this.duration = duration;
    }

    protected MediaModel(Parcel in) {
        path = in.readString();
        size = in.readLong();
        name = in.readString();
        type = in.readInt();
        duration = in.readString();
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    /** Size in bytes. */
    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(duration);
    }
}

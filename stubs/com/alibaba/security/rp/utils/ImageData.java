// Stands for the RP SDK's taken-photo record passed back from the photo activity.
package com.alibaba.security.rp.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageData implements Parcelable {
    private final String path;
    private final String gestureUrl;
    private final int type;

    public ImageData(String path, String gestureUrl, int type) {
        this.path = path;
        this.gestureUrl = gestureUrl;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getGestureUrl() {
        return gestureUrl;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(gestureUrl);
        dest.writeInt(type);
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}

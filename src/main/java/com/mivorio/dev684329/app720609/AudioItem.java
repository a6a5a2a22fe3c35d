/*
 * A Parcelable without fields: writeToParcel writes nothing and CREATOR reads nothing, so every
 * item rebuilt from a parcel is a new, empty AudioItem.
 */
package com.mivorio.dev684329.app720609;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio track, as the audio player service hands it on in its broadcasts.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

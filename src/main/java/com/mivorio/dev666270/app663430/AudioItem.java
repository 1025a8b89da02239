/*
 * Parcelable type with no fields: nothing is written to the parcel, and CREATOR rebuilds an empty
 * instance through the private constructor.
 */
package com.mivorio.dev666270.app663430;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public final static Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
}

// Stand-in for the MPAndroidChart pie chart (a renderer, not served here and not rebuilt): a
// plain view that draws one slice per entry, its angle its share of the total, in the data
// set's colours in turn, and the centre text. An entry is Parcelable, so it can travel in a
// fragment's arguments.
package com.github.mikephil.charting.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Entry implements Parcelable {
    public static final Creator<Entry> CREATOR = new Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel source) {
            return new Entry(source.readFloat(), source.readInt());
        }

        @Override
        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };

    private final float value;
    private final int index;

    public Entry(float value, int index) {
        this.value = value;
        this.index = index;
    }

    public float getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
        dest.writeInt(index);
    }
}

// Stand-in for the MPAndroidChart pie chart (a renderer, not served here and not rebuilt): a
// plain view that draws one slice per entry, its angle its share of the total, in the data
// set's colours in turn, and the centre text.
package com.github.mikephil.charting.data;

public class Entry {
    private final float value;

    public Entry(float value, int index) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}

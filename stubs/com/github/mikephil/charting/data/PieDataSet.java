// Stand-in for the MPAndroidChart pie chart (a renderer, not served here and not rebuilt): a
// plain view that draws one slice per entry, its angle its share of the total, in the data
// set's colours in turn, and the centre text.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;
    private int[] colors = new int[0];

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int[] getColors() {
        return colors;
    }
}

// Stand-in for the MPAndroidChart pie chart (a renderer, not served here and not rebuilt): a
// plain view that draws one slice per entry, its angle its share of the total, in the data
// set's colours in turn, and the centre text.
package com.github.mikephil.charting.components;

public class Legend {
    /** The chart draws no legend. */
    public void setEnabled(boolean enabled) {
    }
}

// Stand-in for the MPAndroidChart pie chart (a renderer, not served here and not rebuilt): a
// plain view that draws one slice per entry, its angle its share of the total, in the data
// set's colours in turn, and the centre text.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {
    private PieDataSet dataSet;

    public PieData(List<String> labels) {
    }

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}

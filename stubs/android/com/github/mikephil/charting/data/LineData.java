/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
 * Written from this project's callers only (main/BaseKtActivity.kt, charts/CustomValueFormatter.kt,
 * fragments/base/*OffersOrChartFragment*.java).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets a LineChart draws. */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets != null ? new ArrayList<>(dataSets) : new ArrayList<LineDataSet>();
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}

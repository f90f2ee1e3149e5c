/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
 * Written from this project's callers only (main/BaseKtActivity.kt, charts/CustomValueFormatter.kt,
 * fragments/base/*OffersOrChartFragment*.java).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with its drawing settings. It holds what is set and returns it;
 * LineChart uses the colour, line width, dashes and fill.
 */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(33, 150, 243);
    private float lineWidth = 1f;
    private float[] lineDash;
    private float lineDashPhase;
    private float[] highlightLineDash;
    private float highlightLineDashPhase;
    private boolean drawFilled;
    /**
     * Circle settings are only stored: this stub's LineChart draws no circles, while
     * MPAndroidChart draws one at each entry by default.
     */
    private int circleColor = Color.rgb(33, 150, 243);
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private float formLineWidth = 1f;
    private float formSize = 8f;
    private float valueTextSize = 10f;
    private List<Integer> valueTextColors = new ArrayList<>();

    public LineDataSet(List<Entry> entries, String label) {
        // The given list is copied, so entries added to the caller's list later never reach the
        // chart, unlike MPAndroidChart, which keeps the list it is given.
        this.entries = entries != null ? new ArrayList<>(entries) : new ArrayList<Entry>();
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** Dashes of lineLength, gaps of spaceLength (both dp), starting at phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        lineDash = new float[]{lineLength, spaceLength};
        lineDashPhase = phase;
    }

    /** The dash pattern in dp, or null for a solid line. */
    public float[] getLineDash() {
        return lineDash;
    }

    public float getLineDashPhase() {
        return lineDashPhase;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightLineDash = new float[]{lineLength, spaceLength};
        highlightLineDashPhase = phase;
    }

    public float[] getHighlightLineDash() {
        return highlightLineDash;
    }

    public float getHighlightLineDashPhase() {
        return highlightLineDashPhase;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public float getFormLineWidth() {
        return formLineWidth;
    }

    public void setFormLineWidth(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public List<Integer> getValueTextColors() {
        return valueTextColors;
    }

    public void setValueTextColors(List<Integer> valueTextColors) {
        this.valueTextColors = valueTextColors;
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
 * Written from this project's callers only (main/BaseKtActivity.kt, charts/CustomValueFormatter.kt,
 * fragments/base/*OffersOrChartFragment*.java). It draws each data set as a plain polyline.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A line chart view. Every data set is scaled into the view (less padding and room for the x
 * labels) over the common x and y range of all sets, sorted by x, and drawn in the set's colour.
 * With an x value formatter, the first and last x values are written under the lines.
 */
public class LineChart extends View {
    /**
     * The legend's enabled flag is kept but no legend is ever drawn here, unlike MPAndroidChart,
     * which draws one by default.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    /**
     * The left axis is never drawn in this stub, while MPAndroidChart draws its labels and grid
     * lines.
     */
    private final YAxis axisLeft = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(0xFF757575);
        labelPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which writes its no-data
        // text in the view.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        IAxisValueFormatter formatter = xAxis.isEnabled() ? xAxis.getValueFormatter() : null;
        float labelRoom = formatter != null ? labelPaint.getTextSize() * 1.5f : 0f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top - labelRoom;
        if (width <= 0 || height <= 0) {
            return;
        }
        float rangeX = maxX > minX ? maxX - minX : 1f;
        float rangeY = maxY > minY ? maxY - minY : 1f;
        float bottom = top + height;

        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = new ArrayList<>(set.getEntries());
            if (entries.isEmpty()) {
                continue;
            }
            Collections.sort(entries, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    return Float.compare(a.getX(), b.getX());
                }
            });
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = left + (e.getX() - minX) / rangeX * width;
                float py = bottom - (e.getY() - minY) / rangeY * height;
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(left + (entries.get(entries.size() - 1).getX() - minX) / rangeX * width, bottom);
                fill.lineTo(left + (entries.get(0).getX() - minX) / rangeX * width, bottom);
                fill.close();
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(60);
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
            float[] dash = set.getLineDash();
            linePaint.setPathEffect(dash == null ? null
                    : new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, set.getLineDashPhase() * density));
            canvas.drawPath(line, linePaint);
        }

        // Only the two end values of the x axis get a label here; MPAndroidChart labels the axis
        // at spaced intervals.
        if (formatter != null) {
            float baseline = bottom + labelPaint.getTextSize() * 1.2f;
            String first = formatter.getFormattedValue(minX, xAxis);
            String last = formatter.getFormattedValue(maxX, xAxis);
            canvas.drawText(first, left, baseline, labelPaint);
            canvas.drawText(last, left + width - labelPaint.measureText(last), baseline, labelPaint);
        }
    }
}

/*
 * Butter Knife binding for ProOffersOrChartFragment. The constructor finds each view in the
 * inflated layout, assigns it to the matching fragment field and routes clicks on the graph image
 * to onKeepaGraphTap. unbind reverses this, and can run only once.
 */
package com.SolveDex.fragments.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;

public class ProOffersOrChartFragment_ViewBinding implements Unbinder {
    private ProOffersOrChartFragment target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View keepaGraphImageViewView;

    @UiThread
    public ProOffersOrChartFragment_ViewBinding(final ProOffersOrChartFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, so layout and
        // fields have to match.
        target.offersChartWrapper = Utils.findRequiredViewAsType(source, R.id.offers_chart_wrapper, "field 'offersChartWrapper'", FrameLayout.class);
        target.offersTable = Utils.findRequiredViewAsType(source, R.id.offers_table, "field 'offersTable'", TableLayout.class);
        target.lineChartWrapper = Utils.findRequiredViewAsType(source, R.id.line_chart_wrapper, "field 'lineChartWrapper'", LinearLayout.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        // Found once, then used both for the field and for the click handler.
        view = Utils.findRequiredView(source, R.id.keepa_graph_image_view, "field 'keepaGraphImageView' and method 'onKeepaGraphTap'");
        target.keepaGraphImageView = Utils.castView(view, R.id.keepa_graph_image_view, "field 'keepaGraphImageView'", PhotoView.class);
        keepaGraphImageViewView = view;
        // A debouncing listener drops clicks that come right after one it has just handled, so a
        // quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeepaGraphTap();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProOffersOrChartFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offersChartWrapper = null;
        target.offersTable = null;
        target.lineChartWrapper = null;
        target.lineChart = null;
        target.keepaGraphImageView = null;

        // Clearing the listener drops its reference to the fragment.
        keepaGraphImageViewView.setOnClickListener(null);
        keepaGraphImageViewView = null;
    }
}

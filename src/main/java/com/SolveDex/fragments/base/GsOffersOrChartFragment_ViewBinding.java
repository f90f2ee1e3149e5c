/*
 * Connects GsOffersOrChartFragment's view fields to the inflated layout and routes clicks on the
 * graph image to onKeepaGraphTap. The constructor looks up each view by ID and casts it to the
 * field's type, failing when a view is missing or of another type. unbind undoes this by clearing
 * each field and the click listener, and it may run only once.
 */
package com.SolveDex.fragments.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;

public class GsOffersOrChartFragment_ViewBinding implements Unbinder {
  private GsOffersOrChartFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the fragment's field has been
   * cleared.
   */
  private View keepaGraphImageViewBound;

  public GsOffersOrChartFragment_ViewBinding(final GsOffersOrChartFragment target, View source) {
    this.target = target;

    View view;
    target.offersRecyclerView = Utils.findRequiredViewAsType(source, R.id.gs_offers_recycler_view, "field 'offersRecyclerView'", RecyclerView.class);
    target.fbaNewOfferTextView = Utils.findRequiredViewAsType(source, R.id.fba_offer_text_view, "field 'fbaNewOfferTextView'", TextView.class);
    target.fbaUsedOfferTextView = Utils.findRequiredViewAsType(source, R.id.fba_second_offer_text_view, "field 'fbaUsedOfferTextView'", TextView.class);
    target.fbmNewOfferTextView = Utils.findRequiredViewAsType(source, R.id.fbm_new_offer_text_view, "field 'fbmNewOfferTextView'", TextView.class);
    target.fbmUsedOfferTextView = Utils.findRequiredViewAsType(source, R.id.fbm_used_offer_text_view, "field 'fbmUsedOfferTextView'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.keepa_graph_image_view, "field 'keepaGraphImageView' and method 'onKeepaGraphTap'");
    target.keepaGraphImageView = Utils.castView(view, R.id.keepa_graph_image_view, "field 'keepaGraphImageView'", PhotoView.class);
    keepaGraphImageViewBound = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
    // onKeepaGraphTap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepaGraphTap();
      }
    });
    target.lowestOffersAndChartsWrapper = Utils.findRequiredViewAsType(source, R.id.lowest_offers_and_charts_wrapper, "field 'lowestOffersAndChartsWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GsOffersOrChartFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offersRecyclerView = null;
    target.fbaNewOfferTextView = null;
    target.fbaUsedOfferTextView = null;
    target.fbmNewOfferTextView = null;
    target.fbmUsedOfferTextView = null;
    target.lineChart = null;
    target.keepaGraphImageView = null;
    target.lowestOffersAndChartsWrapper = null;

    keepaGraphImageViewBound.setOnClickListener(null);
    keepaGraphImageViewBound = null;
  }
}

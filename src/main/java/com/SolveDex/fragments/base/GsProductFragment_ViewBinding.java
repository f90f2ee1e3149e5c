/*
 * Connects GsProductFragment to its inflated layout: the constructor looks up each required id
 * under the root view and stores it in the matching fragment field, and for seven of those views
 * it also sets a debounced click listener that calls a fragment method. Those seven views are kept
 * in the Bound fields so that unbind can take the listeners off again after it has nulled every
 * fragment field. A missing id or a view of another type throws at once, so the layout, the field
 * types and the casts here have to change together.
 */
package com.SolveDex.fragments.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;
import com.SolveDex.views.CustomViewPager;

/**
 * Binds the product fragment's views and tap handlers; unbind clears them and may run only once.
 */
public class GsProductFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards, which is how unbind detects
   * a second call.
   */
  private GsProductFragment target;
  /**
   * Each Bound field keeps a view that got a click listener, so unbind can remove that listener;
   * views bound only to a field need no copy here.
   */
  private View restrictedItemBannerWrapperBound;
  private View keepaProductTitleTextViewBound;
  private View profitButtonBound;
  private View cameraImageButtonBound;
  private View fbaOfferHeaderTextViewBound;
  private View newOfferHeaderTextViewBound;
  private View usedOfferHeaderTextViewBound;

  /**
   * source must be the view that contains every id below, since each lookup searches only under
   * it.
   */
  public GsProductFragment_ViewBinding(final GsProductFragment target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a handler are found untyped first and cast in a separate
    // step, because the same plain View is then kept for unbind and given the listener; the
    // message names both the field and the method so an error says which binding failed.
    view = Utils.findRequiredView(source, R.id.restrictedItemBannerWrapper, "field 'restrictedItemBannerWrapper' and method 'onRestrictedItemWrapperClick'");
    target.restrictedItemBannerWrapper = Utils.castView(view, R.id.restrictedItemBannerWrapper, "field 'restrictedItemBannerWrapper'", RelativeLayout.class);
    restrictedItemBannerWrapperBound = view;
    // The debounced listener passes on one click and ignores further ones until the main thread
    // has run again, so a double tap reaches onRestrictedItemWrapperClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestrictedItemWrapperClick();
      }
    });
    // Field-only views use findRequiredViewAsType, which does the lookup and the cast in one step.
    target.restrictedItemBanner = Utils.findRequiredViewAsType(source, R.id.restrictedItemBanner, "field 'restrictedItemBanner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.keepaProductTitleTextView, "field 'keepaProductTitleTextView' and method 'onKeepaProductTitleTap'");
    target.keepaProductTitleTextView = Utils.castView(view, R.id.keepaProductTitleTextView, "field 'keepaProductTitleTextView'", TextView.class);
    keepaProductTitleTextViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepaProductTitleTap();
      }
    });
    target.keepaProductCategoryTextView = Utils.findRequiredViewAsType(source, R.id.keepaProductCategoryTextView, "field 'keepaProductCategoryTextView'", TextView.class);
    target.keepaProductImageImageView = Utils.findRequiredViewAsType(source, R.id.keepaProductImageImageView, "field 'keepaProductImageImageView'", ImageView.class);
    target.keepaProductWeightTextView = Utils.findRequiredViewAsType(source, R.id.keepaProductWeightTextView, "field 'keepaProductWeightTextView'", TextView.class);
    target.keepaProductSalesRankTextView = Utils.findRequiredViewAsType(source, R.id.keepaProductSalesRankTextView, "field 'keepaProductSalesRankTextView'", TextView.class);
    target.keepaProductAmazonPriceTextView = Utils.findRequiredViewAsType(source, R.id.keepaProductAmazonPriceTextView, "field 'keepaProductAmazonPriceTextView'", TextView.class);
    target.sellPriceCurrencyTextViewTextView = Utils.findRequiredViewAsType(source, R.id.sellPriceCurrencyTextViewTextView, "field 'sellPriceCurrencyTextViewTextView'", TextView.class);
    target.sellPriceEditText = Utils.findRequiredViewAsType(source, R.id.sellPriceEditText, "field 'sellPriceEditText'", EditText.class);
    target.buyCostCurrencyTextViewTextView = Utils.findRequiredViewAsType(source, R.id.buyCostCurrencyTextViewTextView, "field 'buyCostCurrencyTextViewTextView'", TextView.class);
    target.buyCostEditText = Utils.findRequiredViewAsType(source, R.id.buyCostEditText, "field 'buyCostEditText'", EditText.class);
    // The profit button goes through the same find, cast, keep and listen steps as the title and
    // the banner wrapper above.
    view = Utils.findRequiredView(source, R.id.profitButton, "field 'profitButton' and method 'onProfitButtonClicked'");
    target.profitButton = Utils.castView(view, R.id.profitButton, "field 'profitButton'", Button.class);
    profitButtonBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfitButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraImageButton, "field 'cameraImageButton' and method 'onCameraButtonClicked'");
    target.cameraImageButton = Utils.castView(view, R.id.cameraImageButton, "field 'cameraImageButton'", ImageButton.class);
    cameraImageButtonBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraButtonClicked();
      }
    });
    // Only the FBA, new and used column headers get tap handlers here; no collectible header is
    // bound.
    view = Utils.findRequiredView(source, R.id.fbaOfferHeaderTextView, "field 'fbaOfferHeaderTextView' and method 'onFbaOfferHeaderTextViewTap'");
    target.fbaOfferHeaderTextView = Utils.castView(view, R.id.fbaOfferHeaderTextView, "field 'fbaOfferHeaderTextView'", TextView.class);
    fbaOfferHeaderTextViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbaOfferHeaderTextViewTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.newOfferHeaderTextView, "field 'newOfferHeaderTextView' and method 'onNewOfferHeaderTextViewTap'");
    target.newOfferHeaderTextView = Utils.castView(view, R.id.newOfferHeaderTextView, "field 'newOfferHeaderTextView'", TextView.class);
    newOfferHeaderTextViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewOfferHeaderTextViewTap();
      }
    });
    // This handler is named onUsedOfferHeaderTextView, without the Tap ending of the two above;
    // both the call and the message must use the name as it stands in the fragment.
    view = Utils.findRequiredView(source, R.id.usedOfferHeaderTextView, "field 'usedOfferHeaderTextView' and method 'onUsedOfferHeaderTextView'");
    target.usedOfferHeaderTextView = Utils.castView(view, R.id.usedOfferHeaderTextView, "field 'usedOfferHeaderTextView'", TextView.class);
    usedOfferHeaderTextViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsedOfferHeaderTextView();
      }
    });
    // No handlers from here on, so none of these views is kept for unbind.
    target.layoutOffersHeaderRow = Utils.findRequiredViewAsType(source, R.id.layoutOffersHeaderRow, "field 'layoutOffersHeaderRow'", LinearLayout.class);
    target.offersWrapper = Utils.findRequiredViewAsType(source, R.id.offersWrapper, "field 'offersWrapper'", FrameLayout.class);
    target.pagerIndicatorFirstImageView = Utils.findRequiredViewAsType(source, R.id.pagerIndicatorFirstImageView, "field 'pagerIndicatorFirstImageView'", ImageView.class);
    target.pagerIndicatorSecondImageView = Utils.findRequiredViewAsType(source, R.id.pagerIndicatorSecondImageView, "field 'pagerIndicatorSecondImageView'", ImageView.class);
    target.pagerIndicatorThirdImageView = Utils.findRequiredViewAsType(source, R.id.pagerIndicatorThirdImageView, "field 'pagerIndicatorThirdImageView'", ImageView.class);
    target.firstLaunchWrapper = Utils.findRequiredViewAsType(source, R.id.firstLaunchWrapper, "field 'firstLaunchWrapper'", LinearLayout.class);
    // The layout must hold a CustomViewPager at this id; a plain ViewPager there fails the cast
    // and throws.
    target.offersChartViewPager = Utils.findRequiredViewAsType(source, R.id.offersChartViewPager, "field 'offersChartViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field before anything else means a repeated
    // unbind finds null and throws instead of nulling the fields twice.
    GsProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no reference to this
    // layout's views after unbind; a field added to the constructor must be added here too.
    target.restrictedItemBannerWrapper = null;
    target.restrictedItemBanner = null;
    target.keepaProductTitleTextView = null;
    target.keepaProductCategoryTextView = null;
    target.keepaProductImageImageView = null;
    target.keepaProductWeightTextView = null;
    target.keepaProductSalesRankTextView = null;
    target.keepaProductAmazonPriceTextView = null;
    target.sellPriceCurrencyTextViewTextView = null;
    target.sellPriceEditText = null;
    target.buyCostCurrencyTextViewTextView = null;
    target.buyCostEditText = null;
    target.profitButton = null;
    target.cameraImageButton = null;
    target.fbaOfferHeaderTextView = null;
    target.newOfferHeaderTextView = null;
    target.usedOfferHeaderTextView = null;
    target.layoutOffersHeaderRow = null;
    target.offersWrapper = null;
    target.pagerIndicatorFirstImageView = null;
    target.pagerIndicatorSecondImageView = null;
    target.pagerIndicatorThirdImageView = null;
    target.firstLaunchWrapper = null;
    target.offersChartViewPager = null;

    // Listeners come off last; each one captures the fragment, so a view left with its listener
    // would keep the fragment reachable and could still call its handlers.
    restrictedItemBannerWrapperBound.setOnClickListener(null);
    restrictedItemBannerWrapperBound = null;
    keepaProductTitleTextViewBound.setOnClickListener(null);
    keepaProductTitleTextViewBound = null;
    profitButtonBound.setOnClickListener(null);
    profitButtonBound = null;
    cameraImageButtonBound.setOnClickListener(null);
    cameraImageButtonBound = null;
    fbaOfferHeaderTextViewBound.setOnClickListener(null);
    fbaOfferHeaderTextViewBound = null;
    newOfferHeaderTextViewBound.setOnClickListener(null);
    newOfferHeaderTextViewBound = null;
    usedOfferHeaderTextViewBound.setOnClickListener(null);
    usedOfferHeaderTextViewBound = null;
  }
}

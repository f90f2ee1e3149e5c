/*
 * Connects the views of the SolveDex screen to its fields and click handlers, and later undoes
 * that wiring. The constructor looks up each view by resource id inside the given root view and
 * stores it into the target's fields. For seven views it also attaches click listeners that call a
 * handler method on the target. Those seven views are kept in this object's own fields because
 * unbind needs them to detach the listeners after the target's fields have been nulled. The
 * constructor runs once after the layout exists, and unbind may run at most once afterwards; a
 * second unbind throws.
 */
package com.SolveDex.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;
import com.SolveDex.views.CustomViewPager;

/**
 * Holds the target between construction and unbind; through the Unbinder interface the owner can
 * release every binding with a single call.
 */
public class SolveDex_ViewBinding implements Unbinder {
  /**
   * The bound screen; it is null after unbind, which is how a repeated unbind is detected.
   */
  private SolveDex target;

  /**
   * Raw view that has a click listener attached, kept so unbind can remove the listener. The other
   * View fields below serve the same purpose.
   */
  private View bluetoothButtonView;

  private View historyButtonView;

  private View amazonButtonView;

  private View listPriceView;

  private View restrictedItemBannerWrapperView;

  private View restrictedItemBannerConditionsWrapperView;

  /**
   * The only view with no matching field on the target: the keepa button is bound solely for its
   * click.
   */
  private View keepaButtonView;

  /**
   * Every lookup is required. If an id is absent from source, or the view has the wrong class,
   * Butter Knife throws IllegalStateException with the quoted description in its message, e.g.
   * "field 'viewFlipper'", so the failing binding is named.
   */
  public SolveDex_ViewBinding(final SolveDex target, View source) {
    this.target = target;

    // Reused for each clickable view, which must be held as a plain View for the listener and the
    // private field, then cast separately for the target's typed field.
    View view;
    target.dummyFocusableView = Utils.findRequiredView(source, R.id.dummy_focusable_view, "field 'dummyFocusableView'");
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'productImageView'", ImageView.class);
    // Lookup and cast are split because this one view serves both a typed field and a click
    // method; the description names both so an error message reports each use.
    view = Utils.findRequiredView(source, R.id.go_bluetooth_button, "field 'bluetoothButton' and method 'onBluetoothButtonClicked'");
    target.bluetoothButton = Utils.castView(view, R.id.go_bluetooth_button, "field 'bluetoothButton'", ImageButton.class);
    bluetoothButtonView = view;
    // After any debounced click, further debounced clicks are ignored until the main thread runs
    // the library's re-enable task, so a quick double tap calls onBluetoothButtonClicked once. The
    // handler takes no arguments, and the clicked view p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBluetoothButtonClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.salesRankTextView = Utils.findRequiredViewAsType(source, R.id.salesrank, "field 'salesRankTextView'", TextView.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weightTextView'", TextView.class);
    target.productCategoryTextView = Utils.findRequiredViewAsType(source, R.id.category, "field 'productCategoryTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.history_button, "field 'historyButton' and method 'onHistoryButtonClicked'");
    target.historyButton = Utils.castView(view, R.id.history_button, "field 'historyButton'", ImageButton.class);
    historyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.amazon_button, "field 'amazonButton' and method 'onAmazonButtonClicked'");
    target.amazonButton = Utils.castView(view, R.id.amazon_button, "field 'amazonButton'", ImageButton.class);
    amazonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmazonButtonClicked();
      }
    });
    target.currencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.currency_symbol, "field 'currencySymbolTextView'", TextView.class);
    target.sellPriceBuyCostEditText = Utils.findRequiredViewAsType(source, R.id.item_cost, "field 'sellPriceBuyCostEditText'", EditText.class);
    target.profitButton = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profitButton'", Button.class);
    // The list price text view is clickable, so it follows the same split lookup, cast and
    // listener pattern as the buttons.
    view = Utils.findRequiredView(source, R.id.list_price_text_view, "field 'listPriceTextView' and method 'onListPriceTextViewClicked'");
    target.listPriceTextView = Utils.castView(view, R.id.list_price_text_view, "field 'listPriceTextView'", TextView.class);
    listPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListPriceTextViewClicked();
      }
    });
    target.listPriceLabelTextView = Utils.findRequiredViewAsType(source, R.id.list_price_label_text_view, "field 'listPriceLabelTextView'", TextView.class);
    target.profitLossMarginTextView = Utils.findRequiredViewAsType(source, R.id.profit_text, "field 'profitLossMarginTextView'", TextView.class);
    target.sellPriceBuyCostSpinner = Utils.findRequiredViewAsType(source, R.id.sell_price_buy_cost_spinner, "field 'sellPriceBuyCostSpinner'", Spinner.class);
    // The four research web views and the login web view are bound only as fields; any loading or
    // configuration of them is left to the target.
    target.researchWebView1 = Utils.findRequiredViewAsType(source, R.id.research_screen_1, "field 'researchWebView1'", WebView.class);
    target.researchWebView2 = Utils.findRequiredViewAsType(source, R.id.research_screen_2, "field 'researchWebView2'", WebView.class);
    target.researchWebView3 = Utils.findRequiredViewAsType(source, R.id.research_screen_3, "field 'researchWebView3'", WebView.class);
    target.researchWebView4 = Utils.findRequiredViewAsType(source, R.id.research_screen_4, "field 'researchWebView4'", WebView.class);
    target.logInToAmazonWebView = Utils.findRequiredViewAsType(source, R.id.log_in_to_amazon_web_view, "field 'logInToAmazonWebView'", WebView.class);
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.condition_spinner, "field 'conditionSpinner'", Spinner.class);
    target.allFbaButton = Utils.findRequiredViewAsType(source, R.id.button_all_fba, "field 'allFbaButton'", Button.class);
    // Each banner wrapper is a RelativeLayout whose whole area sends taps to the target, while the
    // inner LinearLayout bound right after it is a plain field.
    view = Utils.findRequiredView(source, R.id.restricted_item_banner_wrapper, "field 'restrictedItemBannerWrapper' and method 'onRestrictedItemWrapperClick'");
    target.restrictedItemBannerWrapper = Utils.castView(view, R.id.restricted_item_banner_wrapper, "field 'restrictedItemBannerWrapper'", RelativeLayout.class);
    restrictedItemBannerWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestrictedItemWrapperClick();
      }
    });
    target.restrictedItemBanner = Utils.findRequiredViewAsType(source, R.id.restricted_item_banner, "field 'restrictedItemBanner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.restricted_item_banner_conditions_wrapper, "field 'restrictedItemBannerConditionsWrapper' and method 'onRestrictedItemConditionsWrapperClick'");
    target.restrictedItemBannerConditionsWrapper = Utils.castView(view, R.id.restricted_item_banner_conditions_wrapper, "field 'restrictedItemBannerConditionsWrapper'", RelativeLayout.class);
    restrictedItemBannerConditionsWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestrictedItemConditionsWrapperClick();
      }
    });
    target.restrictedItemBannerConditions = Utils.findRequiredViewAsType(source, R.id.restricted_item_banner_conditions, "field 'restrictedItemBannerConditions'", LinearLayout.class);
    target.restrictedTextView = Utils.findRequiredViewAsType(source, R.id.restricted_text_view, "field 'restrictedTextView'", TextView.class);
    target.fbaRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.fba_restricted_image_view, "field 'fbaRestrictedImageView'", ImageView.class);
    target.newRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.new_restricted_image_view, "field 'newRestrictedImageView'", ImageView.class);
    target.usedRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.used_restricted_image_view, "field 'usedRestrictedImageView'", ImageView.class);
    target.slowMovingRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.slow_moving_restricted_image_view, "field 'slowMovingRestrictedImageView'", ImageView.class);
    // CustomViewPager is cast like any platform view; the three indicator images bound after it
    // are separate fields the target updates itself.
    target.offersChartViewPager = Utils.findRequiredViewAsType(source, R.id.offers_chart_view_pager, "field 'offersChartViewPager'", CustomViewPager.class);
    target.pagerIndicatorFirstImageView = Utils.findRequiredViewAsType(source, R.id.pager_indicator_first_image_view, "field 'pagerIndicatorFirstImageView'", ImageView.class);
    target.pagerIndicatorSecondImageView = Utils.findRequiredViewAsType(source, R.id.pager_indicator_second_image_view, "field 'pagerIndicatorSecondImageView'", ImageView.class);
    target.pagerIndicatorThirdImageView = Utils.findRequiredViewAsType(source, R.id.pager_indicator_third_image_view, "field 'pagerIndicatorThirdImageView'", ImageView.class);
    // The description names only the method because there is no field to assign, so a missing
    // button_keepa reports onKeepaButtonTapped.
    view = Utils.findRequiredView(source, R.id.button_keepa, "method 'onKeepaButtonTapped'");
    keepaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepaButtonTapped();
      }
    });
  }

  /**
   * Releases the target by nulling every view field on it, then detaches the seven click listeners
   * and drops this object's view references.
   */
  @Override
  public void unbind() {
    SolveDex target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step fails, the binding stays marked as
    // released.
    this.target = null;

    // Fields are reached through the local copy because this.target is now null. Nulling them
    // releases the target's hold on its views, and any later use of these fields fails with
    // NullPointerException instead of acting on a detached layout.
    target.dummyFocusableView = null;
    target.viewFlipper = null;
    target.productImageView = null;
    target.bluetoothButton = null;
    target.titleTextView = null;
    target.salesRankTextView = null;
    target.weightTextView = null;
    target.productCategoryTextView = null;
    target.historyButton = null;
    target.amazonButton = null;
    target.currencySymbolTextView = null;
    target.sellPriceBuyCostEditText = null;
    target.profitButton = null;
    target.listPriceTextView = null;
    target.listPriceLabelTextView = null;
    target.profitLossMarginTextView = null;
    target.sellPriceBuyCostSpinner = null;
    target.researchWebView1 = null;
    target.researchWebView2 = null;
    target.researchWebView3 = null;
    target.researchWebView4 = null;
    target.logInToAmazonWebView = null;
    target.conditionSpinner = null;
    target.allFbaButton = null;
    target.restrictedItemBannerWrapper = null;
    target.restrictedItemBanner = null;
    target.restrictedItemBannerConditionsWrapper = null;
    target.restrictedItemBannerConditions = null;
    target.restrictedTextView = null;
    target.fbaRestrictedImageView = null;
    target.newRestrictedImageView = null;
    target.usedRestrictedImageView = null;
    target.slowMovingRestrictedImageView = null;
    target.offersChartViewPager = null;
    target.pagerIndicatorFirstImageView = null;
    target.pagerIndicatorSecondImageView = null;
    target.pagerIndicatorThirdImageView = null;

    // Each anonymous listener captures the target, so removing it from the view breaks the
    // view-to-target reference even if the view outlives the screen.
    bluetoothButtonView.setOnClickListener(null);
    bluetoothButtonView = null;
    historyButtonView.setOnClickListener(null);
    historyButtonView = null;
    amazonButtonView.setOnClickListener(null);
    amazonButtonView = null;
    listPriceView.setOnClickListener(null);
    listPriceView = null;
    restrictedItemBannerWrapperView.setOnClickListener(null);
    restrictedItemBannerWrapperView = null;
    restrictedItemBannerConditionsWrapperView.setOnClickListener(null);
    restrictedItemBannerConditionsWrapperView = null;
    // The keepa listener is removed like the others even though the target never had a field for
    // this view.
    keepaButtonView.setOnClickListener(null);
    keepaButtonView = null;
  }
}

/*
 * Connects the ManageAccountActivity layout to the activity. The constructor looks up eighteen
 * views under source and stores each in the activity's matching field. Three of them are buttons,
 * and their clicks are routed to onUpdateCardClick, onUnSubscribeClick and onSubscribeClick. The
 * raw button views are kept here so that unbind can remove their listeners after it has nulled the
 * activity's fields. unbind undoes all of this and may be called only once per binding.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class ManageAccountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private ManageAccountActivity target;

  /**
   * Kept apart from target.updateCardButton because unbind nulls the activity's fields first and
   * still needs this reference to remove the listener; the two fields below serve the same
   * purpose.
   */
  private View updateCardButtonView;

  private View unSubscribeButtonView;

  private View subscribeButtonView;

  public ManageAccountActivity_ViewBinding(ManageAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the id under source and casts it to the given class. A missing or wrongly
    // typed view fails at once with the quoted field name in the message, so layout ids and field
    // types must agree.
    target.subscribedWrapper = Utils.findRequiredViewAsType(source, R.id.subscribed_wrapper, "field 'subscribedWrapper'", LinearLayout.class);
    target.unSubscribedWrapper = Utils.findRequiredViewAsType(source, R.id.un_subscribed_wrapper, "field 'unSubscribedWrapper'", LinearLayout.class);
    target.youAreTextView = Utils.findRequiredViewAsType(source, R.id.you_are_text_view, "field 'youAreTextView'", TextView.class);
    target.pbOrNpmCostTextView = Utils.findRequiredViewAsType(source, R.id.pb_or_npm_cost_text_view, "field 'pbOrNpmCostTextView'", TextView.class);
    target.extraDetailsTextView = Utils.findRequiredViewAsType(source, R.id.extra_details_text_view, "field 'extraDetailsTextView'", TextView.class);
    target.extraDetailsUnSubscribedTextView = Utils.findRequiredViewAsType(source, R.id.extra_details_un_subscribed_text_view, "field 'extraDetailsUnSubscribedTextView'", TextView.class);
    target.subscriptionStatusTextView = Utils.findRequiredViewAsType(source, R.id.subscription_status_text_view, "field 'subscriptionStatusTextView'", TextView.class);
    target.freeScansTextView = Utils.findRequiredViewAsType(source, R.id.free_scans_text_view, "field 'freeScansTextView'", TextView.class);
    target.cardNumberEditText = Utils.findRequiredViewAsType(source, R.id.card_number_edit_text, "field 'cardNumberEditText'", EditText.class);
    target.cvcEditText = Utils.findRequiredViewAsType(source, R.id.cvc_edit_text, "field 'cvcEditText'", EditText.class);
    target.expirationMonthSpinner = Utils.findRequiredViewAsType(source, R.id.expiration_month_spinner, "field 'expirationMonthSpinner'", Spinner.class);
    target.expirationYearSpinner = Utils.findRequiredViewAsType(source, R.id.expiration_year_spinner, "field 'expirationYearSpinner'", Spinner.class);
    target.promoCodeWrapper = Utils.findRequiredViewAsType(source, R.id.promo_code_wrapper, "field 'promoCodeWrapper'", LinearLayout.class);
    target.promoCodeEditText = Utils.findRequiredViewAsType(source, R.id.promo_code_edit_text, "field 'promoCodeEditText'", EditText.class);
    // For buttons the lookup and the cast are split so the raw View can be kept for its listener;
    // the description names both the field and the click method it feeds.
    view = Utils.findRequiredView(source, R.id.update_card_button, "field 'updateCardButton' and method 'onUpdateCardClick'");
    target.updateCardButton = Utils.castView(view, R.id.update_card_button, "field 'updateCardButton'", Button.class);
    updateCardButtonView = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives in the same burst, which
    // helps keep a fast double tap from running onUpdateCardClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by the listener, so the button keeps
        // the activity reachable until unbind clears the listener.
        target.onUpdateCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.un_subscribe_button, "field 'unSubscribeButton' and method 'onUnSubscribeClick'");
    target.unSubscribeButton = Utils.castView(view, R.id.un_subscribe_button, "field 'unSubscribeButton'", Button.class);
    unSubscribeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnSubscribeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe_button, "field 'subscribeButton' and method 'onSubscribeClick'");
    target.subscribeButton = Utils.castView(view, R.id.subscribe_button, "field 'subscribeButton'", Button.class);
    subscribeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClick();
      }
    });
    // The first missing id in this sequence throws and stops every binding after it, including
    // this one.
    target.noInternetConnectionTextView = Utils.findRequiredViewAsType(source, R.id.no_internet_connection_text_view, "field 'noInternetConnectionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageAccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout even if the activity
    // object is kept around longer.
    target.subscribedWrapper = null;
    target.unSubscribedWrapper = null;
    target.youAreTextView = null;
    target.pbOrNpmCostTextView = null;
    target.extraDetailsTextView = null;
    target.extraDetailsUnSubscribedTextView = null;
    target.subscriptionStatusTextView = null;
    target.freeScansTextView = null;
    target.cardNumberEditText = null;
    target.cvcEditText = null;
    target.expirationMonthSpinner = null;
    target.expirationYearSpinner = null;
    target.promoCodeWrapper = null;
    target.promoCodeEditText = null;
    target.updateCardButton = null;
    target.unSubscribeButton = null;
    target.subscribeButton = null;
    target.noInternetConnectionTextView = null;

    // Removing the listeners drops the views' references back to the activity through the captured
    // target.
    updateCardButtonView.setOnClickListener(null);
    updateCardButtonView = null;
    unSubscribeButtonView.setOnClickListener(null);
    unSubscribeButtonView = null;
    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
  }
}

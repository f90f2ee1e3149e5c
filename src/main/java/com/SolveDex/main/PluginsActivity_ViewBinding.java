/*
 * Connects PluginsActivity's shop button. The constructor finds it in source, stores it on the
 * activity and routes debounced clicks to onGoToShop; unbind reverses that once.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class PluginsActivity_ViewBinding implements Unbinder {
  private PluginsActivity target;

  /**
   * Kept apart from target.goToSellerEngineButton so that unbind can still clear the listener
   * after it nulls the activity's field.
   */
  private View goToSellerEngineButtonView;

  public PluginsActivity_ViewBinding(PluginsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such id, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.go_to_seller_engine_button, "field 'goToSellerEngineButton' and method 'onGoToShop'");
    target.goToSellerEngineButton = Utils.castView(view, R.id.go_to_seller_engine_button, "field 'goToSellerEngineButton'", Button.class);
    goToSellerEngineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToShop();
      }
    });
  }

  @Override
  public void unbind() {
    PluginsActivity target = this.target;
    // Only one unbind is allowed: after it target is null, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goToSellerEngineButton = null;

    goToSellerEngineButtonView.setOnClickListener(null);
    goToSellerEngineButtonView = null;
  }
}

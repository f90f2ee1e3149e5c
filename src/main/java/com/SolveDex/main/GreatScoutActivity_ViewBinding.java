/*
 * Fills GreatScoutActivity's mainWrapper, looked up as a SoftKeyboardHandledCoordinatorLayout, and
 * dummyFocusableView, a plain View, from the given root view; either lookup fails when its id is
 * absent. Unbind nulls both fields.
 */
package com.SolveDex.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;
import com.SolveDex.views.SoftKeyboardHandledCoordinatorLayout;

public class GreatScoutActivity_ViewBinding implements Unbinder {
  private GreatScoutActivity target;

  public GreatScoutActivity_ViewBinding(GreatScoutActivity target, View source) {
    this.target = target;

    target.mainWrapper = Utils.findRequiredViewAsType(source, R.id.main_wrapper, "field 'mainWrapper'", SoftKeyboardHandledCoordinatorLayout.class);
    target.dummyFocusableView = Utils.findRequiredView(source, R.id.dummy_focusable_view, "field 'dummyFocusableView'");
  }

  @Override
  public void unbind() {
    GreatScoutActivity target = this.target;
    // Unbinding twice throws, as the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainWrapper = null;
    target.dummyFocusableView = null;
  }
}

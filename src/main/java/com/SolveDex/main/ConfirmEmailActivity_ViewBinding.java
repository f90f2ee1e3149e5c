/*
 * ButterKnife binding for ConfirmEmailActivity. The constructor looks up both required buttons in
 * the source view, assigns them to the activity's fields, and keeps each view. It also attaches
 * click listeners that call the activity's two handlers. unbind undoes this once by clearing the
 * target, the activity's fields and both listeners. Because target is cleared first, a second
 * unbind throws.
 */
package com.SolveDex.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class ConfirmEmailActivity_ViewBinding implements Unbinder {
  public ConfirmEmailActivity target;

  /**
   * Kept only so unbind can detach this button's click listener.
   */
  public View view2131296369;

  public View view2131296697;

  @UiThread
  public ConfirmEmailActivity_ViewBinding(final ConfirmEmailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.continue_pro_account_button, "field 'continueProAccountButton' and method 'onContinueProAccountButtonClick'");
    target.continueProAccountButton = Utils.castView(view, R.id.continue_pro_account_button, "field 'continueProAccountButton'", Button.class);
    view2131296369 = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueProAccountButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_scouting_button, "field 'startScoutingButton' and method 'onStartScoutingButtonClick'");
    target.startScoutingButton = Utils.castView(view, R.id.start_scouting_button, "field 'startScoutingButton'", Button.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartScoutingButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmEmailActivity target = this.target;
    // Guards against double unbinding, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueProAccountButton = null;
    target.startScoutingButton = null;

    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}

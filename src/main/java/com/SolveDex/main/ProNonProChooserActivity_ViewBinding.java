/*
 * Connects the chooser's two buttons to ProNonProChooserActivity. The constructor finds each
 * button in source, assigns it to the activity's field, keeps the raw View and sends debounced
 * clicks to onContinueProAccountButtonClick or onStartScoutingButtonClick. unbind clears the
 * fields and listeners and may be called only once.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class ProNonProChooserActivity_ViewBinding implements Unbinder {
  private ProNonProChooserActivity target;

  private View continueProAccountButtonView;

  private View startScoutingButtonView;

  public ProNonProChooserActivity_ViewBinding(ProNonProChooserActivity target, View source) {
    this.target = target;

    View view;
    // If this id is missing, findRequiredView throws with the description shown here, and the
    // scouting button below is never bound.
    view = Utils.findRequiredView(source, R.id.continue_pro_account_button, "field 'continueProAccountButton' and method 'onContinueProAccountButtonClick'");
    target.continueProAccountButton = Utils.castView(view, R.id.continue_pro_account_button, "field 'continueProAccountButton'", Button.class);
    continueProAccountButtonView = view;
    // The debounced listener suppresses a repeat click in the same burst, which helps keep a
    // double tap from starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueProAccountButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_scouting_button, "field 'startScoutingButton' and method 'onStartScoutingButtonClick'");
    target.startScoutingButton = Utils.castView(view, R.id.start_scouting_button, "field 'startScoutingButton'", Button.class);
    startScoutingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartScoutingButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProNonProChooserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeat unbind hits the check above and throws.
    this.target = null;

    target.continueProAccountButton = null;
    target.startScoutingButton = null;

    // Clearing the listeners removes the views' references to the activity, which they hold
    // through the captured target.
    continueProAccountButtonView.setOnClickListener(null);
    continueProAccountButtonView = null;
    startScoutingButtonView.setOnClickListener(null);
    startScoutingButtonView = null;
  }
}

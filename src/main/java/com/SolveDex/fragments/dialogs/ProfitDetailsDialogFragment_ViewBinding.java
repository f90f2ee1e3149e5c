/*
 * Binds ProfitDetailsDialogFragment's checkbox and two TextViews to views in an inflated layout
 * for ButterKnife and clears them again. The constructor looks each id up in the source view,
 * checks its type, and stores it on the target. unbind nulls the same three fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.SolveDex.fragments.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class ProfitDetailsDialogFragment_ViewBinding implements Unbinder {
  private ProfitDetailsDialogFragment target;

  public ProfitDetailsDialogFragment_ViewBinding(ProfitDetailsDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or has the wrong
    // type.
    target.toggleFbaCheckBox = Utils.findRequiredViewAsType(source, R.id.toggle_fba, "field 'toggleFbaCheckBox'", CheckBox.class);
    target.profitDetailTextView = Utils.findRequiredViewAsType(source, R.id.profit_detail, "field 'profitDetailTextView'", TextView.class);
    target.profitDetailMfnTextView = Utils.findRequiredViewAsType(source, R.id.profit_detail_mfn, "field 'profitDetailMfnTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitDetailsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleFbaCheckBox = null;
    target.profitDetailTextView = null;
    target.profitDetailMfnTextView = null;
  }
}

/*
 * Connects a GsCountriesSpinnerArrayAdapter.ViewHolder to one row view. The constructor finds the
 * platform text1 TextView in the source view and stores it in the holder. unbind, allowed only
 * once, drops the holder reference and nulls that field.
 */
package com.SolveDex.adapters.greatScout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GsCountriesSpinnerArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GsCountriesSpinnerArrayAdapter.ViewHolder target;

  public GsCountriesSpinnerArrayAdapter$ViewHolder_ViewBinding(
      GsCountriesSpinnerArrayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text1TextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GsCountriesSpinnerArrayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1TextView = null;
  }
}

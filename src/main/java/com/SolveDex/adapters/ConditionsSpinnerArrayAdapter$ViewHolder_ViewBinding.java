/*
 * Binds and clears the single text view of a ConditionsSpinnerArrayAdapter.ViewHolder; unbind
 * throws if it is called a second time.
 */
package com.SolveDex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConditionsSpinnerArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConditionsSpinnerArrayAdapter.ViewHolder target;

    public ConditionsSpinnerArrayAdapter$ViewHolder_ViewBinding(ConditionsSpinnerArrayAdapter.ViewHolder target, View source) {
        this.target = target;

        // The row layout given to the adapter must contain a TextView with the platform id text1,
        // or this lookup fails.
        target.text1TextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1TextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ConditionsSpinnerArrayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text1TextView = null;
    }
}

/*
 * Attaches an OverflowMenuArrayAdapter.ViewHolder to the clickable wrapper and the title view of a
 * menu row, and releases them on unbind.
 */
package com.SolveDex.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class OverflowMenuArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OverflowMenuArrayAdapter.ViewHolder target;

    public OverflowMenuArrayAdapter$ViewHolder_ViewBinding(OverflowMenuArrayAdapter.ViewHolder target, View source) {
        this.target = target;

        // The wrapper must be a RelativeLayout and the title a TextView; a missing id or another
        // view type makes the lookup fail with the field named.
        target.menuItemWrapper = Utils.findRequiredViewAsType(source, R.id.menu_item_wrapper, "field 'menuItemWrapper'", RelativeLayout.class);
        target.menuItemTitleTextView = Utils.findRequiredViewAsType(source, R.id.menu_item_title, "field 'menuItemTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        OverflowMenuArrayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind throws.
        this.target = null;

        target.menuItemWrapper = null;
        target.menuItemTitleTextView = null;
    }
}

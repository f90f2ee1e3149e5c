/*
 * Binds the menu dialog's list view field to its view in the inflated layout and clears it again.
 * The constructor throws if the id is missing or the view is not a ListView. unbind may run only
 * once: a second call finds target null and throws.
 */
package com.SolveDex.fragments.dialogs;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class MenuDialogFragment_ViewBinding implements Unbinder {
  private MenuDialogFragment target;

  public MenuDialogFragment_ViewBinding(MenuDialogFragment target, View view) {
    this.target = target;

    target.menuListView = Utils.findRequiredViewAsType(view,
            R.id.menu_list_view, "field 'menuListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MenuDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuListView = null;
  }
}

/*
 * Binds HistoryActivity's history ListView from the given view and clears it on unbind; the lookup
 * is required, so a layout without the historyList id throws at bind time.
 */
package com.SolveDex.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.historyListView = Utils.findRequiredViewAsType(source, R.id.historyList, "field 'historyListView'", ListView.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyListView = null;
  }
}

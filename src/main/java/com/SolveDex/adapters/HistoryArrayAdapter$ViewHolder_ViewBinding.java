/*
 * Connects a HistoryArrayAdapter.ViewHolder to the date text, the title text and the delete icon
 * inside an inflated history row, and nulls those fields on unbind.
 */
package com.SolveDex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class HistoryArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HistoryArrayAdapter.ViewHolder target;

    public HistoryArrayAdapter$ViewHolder_ViewBinding(HistoryArrayAdapter.ViewHolder target, View source) {
        this.target = target;

        // Any id that is absent from source, or that names a view of another type, makes the
        // lookup fail with a message naming the field.
        target.historyDateTextView = Utils.findRequiredViewAsType(source, R.id.history_date, "field 'historyDateTextView'", TextView.class);
        target.historyTitleTextView = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitleTextView'", TextView.class);
        target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw instead of nulling the
        // fields again.
        HistoryArrayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyDateTextView = null;
        target.historyTitleTextView = null;
        target.deleteImageView = null;
    }
}

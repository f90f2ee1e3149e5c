/*
 * Binds ProgressDialogFragment's wrapper layout and message TextView to views in an inflated
 * layout for ButterKnife and clears them again. Both ids are required, so any layout given to the
 * fragment must contain them. unbind nulls the fields and throws IllegalStateException on a second
 * call.
 */
package com.SolveDex.fragments.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class ProgressDialogFragment_ViewBinding implements Unbinder {
  private ProgressDialogFragment target;

  public ProgressDialogFragment_ViewBinding(ProgressDialogFragment target, View source) {
    this.target = target;

    target.wrapperLayout = Utils.findRequiredViewAsType(source, R.id.dialog_wrapper, "field 'wrapperLayout'", LinearLayout.class);
    target.dialogMessageTextView = Utils.findRequiredViewAsType(source, R.id.dialog_message_text_view, "field 'dialogMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapperLayout = null;
    target.dialogMessageTextView = null;
  }
}

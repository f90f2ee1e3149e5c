/*
 * Binds the two views of a CustomProgressDialog from an inflated source view, and clears them
 * again on unbind.
 */
package com.SolveDex.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class CustomProgressDialog_ViewBinding implements Unbinder {
  private CustomProgressDialog target;

  public CustomProgressDialog_ViewBinding(CustomProgressDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.wrapperLayout = Utils.findRequiredViewAsType(source, R.id.dialog_wrapper, "field 'wrapperLayout'", LinearLayout.class);
    target.dialogMessageTextView = Utils.findRequiredViewAsType(source, R.id.dialog_message_text_view, "field 'dialogMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomProgressDialog target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapperLayout = null;
    target.dialogMessageTextView = null;
  }
}

/*
 * Connects the dialog's ButterKnife-annotated fields and click handlers to views in the inflated
 * layout, and undoes this on unbind. The constructor finds each view by id, fails with the quoted
 * field name if a view is missing or has the wrong type, stores the views on the target, and
 * registers click listeners that call onCancelButtonClicked and onSaveButtonClicked. The two
 * button views are kept so unbind can remove their listeners.
 */
package com.SolveDex.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class AddToBuyListDialogFragment_ViewBinding implements Unbinder {
  private AddToBuyListDialogFragment target;

  private View cancelButtonView;
  private View saveButtonView;

  public AddToBuyListDialogFragment_ViewBinding(final AddToBuyListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.locationSupplierEditText = Utils.findRequiredViewAsType(source, R.id.location_supplier_edit_text, "field 'locationSupplierEditText'", EditText.class);
    target.quantityEditText = Utils.findRequiredViewAsType(source, R.id.quantity_edit_text, "field 'quantityEditText'", EditText.class);
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.condition_spinner, "field 'conditionSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancelButtonClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // processed the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddToBuyListDialogFragment target = this.target;
    // unbind works only once: a second call throws here instead of reaching the already cleared
    // button views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field and both listeners stops the fragment and views from holding on
    // to each other after unbinding.
    target.locationSupplierEditText = null;
    target.quantityEditText = null;
    target.conditionSpinner = null;
    target.cancelButton = null;
    target.saveButton = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}

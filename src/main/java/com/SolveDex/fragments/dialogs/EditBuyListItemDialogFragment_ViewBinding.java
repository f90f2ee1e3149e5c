/*
 * Connects the edit dialog's fields to the views of its inflated layout and wires the close and
 * save buttons to the fragment's handlers. The constructor finds each view by id and fails if one
 * is missing or has the wrong type. unbind undoes this by clearing the fragment's view fields and
 * the click listeners, and it may be called only once.
 */
package com.SolveDex.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.SolveDex.R;

public class EditBuyListItemDialogFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private EditBuyListItemDialogFragment target;

  /**
   * Kept so that unbind can remove the click listeners set on these views.
   */
  private View closeButtonView;
  private View saveButtonView;

  public EditBuyListItemDialogFragment_ViewBinding(final EditBuyListItemDialogFragment target, View view) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // has another type.
    target.asinTextView = Utils.findRequiredViewAsType(view,
            R.id.shipment_asin, "field 'asinTextView'", TextView.class);
    target.sellPriceEditText = Utils.findRequiredViewAsType(view,
            R.id.shipment_sell_price, "field 'sellPriceEditText'", EditText.class);
    target.sellBuyCostEditText = Utils.findRequiredViewAsType(view,
            R.id.shipment_buy_cost, "field 'sellBuyCostEditText'", EditText.class);
    target.sellQuantityEditText = Utils.findRequiredViewAsType(view,
            R.id.shipment_quantity, "field 'sellQuantityEditText'", EditText.class);
    target.supplierEditText = Utils.findRequiredViewAsType(view,
            R.id.supplier_edit_text, "field 'supplierEditText'", EditText.class);
    target.conditionSpinner = Utils.findRequiredViewAsType(view,
            R.id.condition_spinner, "field 'conditionSpinner'", Spinner.class);
    // The button is looked up once, cast to Button for the field, and reused as the click target.
    View view1 = Utils.findRequiredView(view, R.id.close_button, "field 'cancelButton' and method 'onCloseButtonClicked'");
    target.cancelButton = Utils.castView(view1, R.id.close_button, "field 'cancelButton'", Button.class);
    closeButtonView = view1;
    // The debouncing listener suppresses rapid repeat clicks, so a quick run of taps does not call
    // the handler for each one.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseButtonClicked();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.save_button, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view2, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditBuyListItemDialogFragment target = this.target;
    // A second unbind throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asinTextView = null;
    target.sellPriceEditText = null;
    target.sellBuyCostEditText = null;
    target.sellQuantityEditText = null;
    target.supplierEditText = null;
    target.conditionSpinner = null;
    target.cancelButton = null;
    target.saveButton = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}

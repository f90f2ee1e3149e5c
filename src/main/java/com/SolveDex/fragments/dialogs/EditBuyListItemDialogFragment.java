/*
 * Shows a dialog that edits one buy-list entry and reports the edited entry back. newInstance
 * stores the entry in the arguments. onCreateDialog inflates the layout, binds the views, and
 * copies the entry's ASIN link, sell price, buy cost, quantity, supplier and condition into them.
 * The spinner's selection listener keeps currentlySelectedCondition up to date. The save handler
 * writes the field values back through the entry's setters, passes it to the listener if one is
 * set, and closes the dialog.
 */
package com.SolveDex.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.listeners.BuyListItemActionListener;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.util.AmazonUtil;

import javax.inject.Inject;

public class EditBuyListItemDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {

  @BindView(R.id.shipment_asin) TextView asinTextView;
  @BindView(R.id.shipment_sell_price) EditText sellPriceEditText;
  @BindView(R.id.shipment_buy_cost) EditText sellBuyCostEditText;
  @BindView(R.id.shipment_quantity) EditText sellQuantityEditText;
  @BindView(R.id.supplier_edit_text) EditText supplierEditText;
  @BindView(R.id.close_button) Button cancelButton;
  @BindView(R.id.save_button) Button saveButton;

  @BindView(R.id.condition_spinner) Spinner conditionSpinner;

  /**
   * Set only by onItemSelected; onSaveButtonClicked copies it onto the entry as its condition.
   */
  private String currentlySelectedCondition;
  /**
   * Read from the arguments in onCreateDialog. Save changes this instance through its setters and
   * hands the same instance to the listener.
   */
  private BuyListObject buyListObject;

  @Inject LayoutInflater layoutInflater;
  /**
   * Optional. When it is null, save still updates the entry and dismisses the dialog, but no one
   * is told.
   */
  private BuyListItemActionListener buyListItemActionListener;

  public static EditBuyListItemDialogFragment newInstance(BuyListObject buyListObject) {
    EditBuyListItemDialogFragment editBuyListItemDialogFragment =
        new EditBuyListItemDialogFragment();
    Bundle bundle = new Bundle();
    // The entry must be Serializable to travel in the arguments; onCreateDialog reads it back
    // under the same key.
    bundle.putSerializable("extra_buy_list_object", buyListObject);
    editBuyListItemDialogFragment.setArguments(bundle);
    return editBuyListItemDialogFragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(getActivity(), R.style.Dialog_Transparent_No_Title);

    // Replaces the injected inflater with one built from the themed context, so the inflated
    // layout uses the dialog style. The same inflater is later passed to initSpinnerAdapter.
    layoutInflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.dialog_edit_buy_list_item, null);
    // Binding must happen before any view field below is used; until then those fields are null.
    ButterKnife.bind(this, view);

    Dialog dialog = new Dialog(contextThemeWrapper);
    dialog.setContentView(view);
    dialog.setTitle(getString(R.string.edit_listing));
    dialog.setCancelable(true);

    // Without arguments or an entry, the dialog still opens, but the fields stay empty and the
    // spinner gets no adapter.
    if (getArguments() != null) {
      buyListObject =
              (BuyListObject) getArguments().getSerializable("extra_buy_list_object");

      if (buyListObject != null) {

        // The ASIN fills both format arguments. The result is rendered as HTML, and the link
        // movement method makes its link tappable.
        asinTextView.setText(Html.fromHtml(
                        getString(R.string.sa_amazon_offer_listing_url, buyListObject.getAsin(),
                                buyListObject.getAsin())));
        asinTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // If reading the price throws, the field is left empty and the dialog is still built. Buy
        // cost and quantity follow the same pattern.
        String priceString = "";
        try {
          priceString = Float.toString(buyListObject.getSellPrice());
        } catch (Exception e) {
          e.printStackTrace();
        }
        sellPriceEditText.setText(priceString);
        // The phone input type shows a keypad instead of the full keyboard.
        sellPriceEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        String buyPriceString = "";
        try {
          buyPriceString = Float.toString(buyListObject.getPrice());
        } catch (Exception e) {
          e.printStackTrace();
        }
        sellBuyCostEditText.setText(buyPriceString);
        sellBuyCostEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        String quantityString = "";
        try {
          quantityString = Integer.toString(buyListObject.getQuantity());
        } catch (Exception e) {
          e.printStackTrace();
        }
        sellQuantityEditText.setText(quantityString);
        sellQuantityEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        supplierEditText.setText(buyListObject.getLocation());

        initSpinnerAdapter(layoutInflater);
        conditionSpinner.setAdapter(conditionsSpinnerArrayAdapter);
        conditionSpinner.setOnItemSelectedListener(this);
        // AmazonUtil maps the stored condition string to a spinner position.
        int selectionIndex =
            AmazonUtil.getIndexOfSpinnerForCondition(getActivity(), buyListObject.getCondition());
        conditionSpinner.setSelection(selectionIndex);
      }
    }
    return dialog;
  }

  public void setBuyListItemActionListener(BuyListItemActionListener buyListItemActionListener) {
    this.buyListItemActionListener = buyListItemActionListener;
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Spinner items are Strings; the chosen text becomes the condition written on save.
      currentlySelectedCondition = (String) parent.getItemAtPosition(position);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
  }

  @OnClick(R.id.close_button)
  void onCloseButtonClicked() {
    // Closes without changing the entry or calling the listener.
    dismiss();
  }

  @OnClick(R.id.save_button)
  void onSaveButtonClicked() {
    // If the quantity does not parse, for example when the field is empty, the previous quantity
    // is kept. The two price blocks below behave the same way.
    try {
      int quantity = Integer.parseInt(sellQuantityEditText.getText().toString());
      buyListObject.setQuantity(quantity);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    try {
      float sellPrice = Float.parseFloat(sellPriceEditText.getText().toString());
      // The setter runs only when the value differs. For example, with a stored 12.5 and a typed
      // "12.5", the values compare equal and setSellPrice is skipped.
      if (Float.compare(buyListObject.getSellPrice(), sellPrice) != 0) {
        buyListObject.setSellPrice(sellPrice);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    try {
      float sellBuyCost = Float.parseFloat(sellBuyCostEditText.getText().toString());
      if (Float.compare(buyListObject.getPrice(), sellBuyCost) != 0) {
        buyListObject.setPrice(sellBuyCost);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    // Supplier and condition are written on every save, with no parse step.
    buyListObject.setLocation(supplierEditText.getText().toString());
    buyListObject.setCondition(currentlySelectedCondition);

    // The listener receives the same object that was just edited.
    if (buyListItemActionListener != null) {
      buyListItemActionListener.onListItemSaved(buyListObject);
    }
    dismiss();
  }
}

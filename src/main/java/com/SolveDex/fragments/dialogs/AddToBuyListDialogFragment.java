/*
 * Shows a dialog that adds the current product to the saved buy list with a location, quantity and
 * condition. newInstance packs the product, previously saved values, prices and FBA flag into
 * arguments. onCreateDialog inflates the themed layout, binds views through ButterKnife, reads
 * those arguments, picks the FBA or merchant-fulfilled profit from the shared profit calculation,
 * and prefills the fields and condition spinner. Save builds a BuyListObject on a background
 * thread, either merges it into a matching entry by adding quantities or appends it, and logs an
 * analytics event; back on the main thread it reports the entered values to the listener and hides
 * the keyboard. BaseDialogFragment.onCreate must inject the fields before onCreateDialog reads
 * profitCalculationInstance.
 */
package com.SolveDex.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SolveDex.R;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.main.BaseKtActivity;
import com.SolveDex.models.ProfitCalculationResult;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.AmazonUtil;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.ProductUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.BuyListInstance;
import com.SolveDex.util.instances.ProfitCalculationInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

public class AddToBuyListDialogFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener {

	@BindView(R.id.location_supplier_edit_text) EditText locationSupplierEditText;
	@BindView(R.id.quantity_edit_text) EditText quantityEditText;
	@BindView(R.id.condition_spinner) Spinner conditionSpinner;
	@BindView(R.id.cancel_button) Button cancelButton;
	@BindView(R.id.save_button) Button saveButton;

	@Inject BuyListInstance buyListInstance;
	@Inject ProfitCalculationInstance profitCalculationInstance;
	@Inject LayoutInflater layoutInflater;

	/**
	 * Optional callback that both button handlers skip when it is unset. It is not stored in the
	 * arguments, so a recreated fragment has none until setAddToBuyListListener is called again.
	 */
	private AddToBuyListListener addToBuyListListener;

	private Product product;
	/**
	 * Holds the spinner's current condition text and stays null until onItemSelected reports a
	 * selection.
	 */
	private String currentlySelectedCondition;

	private float price;
	private float customSellPrice;
	/**
	 * Profit for the chosen fulfilment mode, which is copied into the saved entry; it is 0 when no
	 * calculation result exists.
	 */
	private float profit;
	private boolean isUserFba;

	public AddToBuyListDialogFragment() {}

	/**
	 * Puts every value into the argument bundle under the keys that onCreateDialog reads back. The
	 * product travels as a Serializable.
	 */
	public static AddToBuyListDialogFragment newInstance(Product product, String savedLocation, int savedQuantity,
														 String savedCondition, final float price,
														 final float customSellPrice, boolean isFba) {
		AddToBuyListDialogFragment addToBuyListDialogFragment = new AddToBuyListDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable("extra_product", product);
		args.putString("extra_saved_location", savedLocation);
		args.putInt("extra_saved_quantity", savedQuantity);
		args.putString("extra_saved_condition", savedCondition);
		args.putFloat("extra_price", price);
		args.putFloat("extra_custom_sell_price", customSellPrice);
		args.putBoolean("extra_is_fba", isFba);
		addToBuyListDialogFragment.setArguments(args);
		return addToBuyListDialogFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Else, soft keyboard won't show up on its own
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AddToBuyListDialogTheme);
		// The inflater from the themed context replaces the injected one, so the layout and the
		// spinner rows use AddToBuyListDialogTheme.
		layoutInflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.dialog_add_to_buy_list, null);
		ButterKnife.bind(this, view);

		final Dialog dialog = new Dialog(contextThemeWrapper);
		dialog.setContentView(view);
		dialog.setTitle(getString(R.string.add_to_buy_list));
		dialog.setCancelable(true);
		Util.showHideSoftKeyboard(getActivity(), quantityEditText, true);

		Bundle args = getArguments();

		// Without arguments, the fields stay empty and product stays null, so a later save does
		// nothing except call the listener.
		if (args == null) {
			return dialog;
		}

		product = (Product) args.getSerializable("extra_product");
		String previouslySavedLocation = args.getString("extra_saved_location");
		int previouslySavedQuantity = args.getInt("extra_saved_quantity");
		String previouslySavedCondition = args.getString("extra_saved_condition");
		price = args.getFloat("extra_price");
		customSellPrice = args.getFloat("extra_custom_sell_price");
		isUserFba = args.getBoolean("extra_is_fba");

		// Example: when isUserFba is true, getProfit is used; when it is false, getProfitMfn is
		// used; a null result gives 0.
		ProfitCalculationResult profitCalculationResult = profitCalculationInstance.getProfitCalculationResult();
		// needed for buy list
		profit = profitCalculationResult != null ?
				isUserFba ? profitCalculationResult.getProfit() : profitCalculationResult.getProfitMfn() : 0;

		// With arguments but no product, the prices and profit are set, but the fields stay empty
		// and the spinner gets no adapter.
		if (product == null) {
			return dialog;
		}

		previouslySavedLocation = previouslySavedLocation != null ? previouslySavedLocation : "";
		locationSupplierEditText.setText(previouslySavedLocation);

		String quantityString = previouslySavedQuantity > 0 ? Integer.toString(previouslySavedQuantity) : "1"; // minimum must be 1. Else use what customer enter

		// Example: a saved quantity of 0 or -2 shows 1, and a saved 3 shows 3.
		quantityEditText.setText(quantityString);
		// initSpinnerAdapter must run first because it creates the conditionsSpinnerArrayAdapter
		// field that is handed to the spinner next.
		initSpinnerAdapter(layoutInflater);
		conditionSpinner.setAdapter(conditionsSpinnerArrayAdapter);
		conditionSpinner.setOnItemSelectedListener(this);
		// AmazonUtil maps the previously saved condition to a spinner index.
		// currentlySelectedCondition is filled only through onItemSelected, never directly here.
		conditionSpinner.setSelection(AmazonUtil.getIndexOfSpinnerForCondition(getActivity(), previouslySavedCondition));

		return dialog;
	}

	public void setAddToBuyListListener(AddToBuyListListener addToBuyListListener) {
		this.addToBuyListListener = addToBuyListListener;
	}

	@OnClick(R.id.cancel_button)
	void onCancelButtonClicked() {
		// Hides the keyboard through the activity, both text fields and the fragment, clears
		// focus, and then notifies the listener. Nothing in this method dismisses the dialog.
		closeKeyboard();
		Util.showHideSoftKeyboard(getActivity(), locationSupplierEditText, false);
		Util.showHideSoftKeyboard(getActivity(), quantityEditText, false);
		Util.hideKeyboard(getActivity(), this);
		locationSupplierEditText.clearFocus();
		quantityEditText.clearFocus();

		if (addToBuyListListener != null) {
			addToBuyListListener.onAddToBuyListCancelled();
		}
	}

	@OnClick(R.id.save_button)
	@SuppressLint("StaticFieldLeak")
	void onSaveButtonClicked() {

		// The text is read on the main thread before the task starts, so the background work never
		// touches the views.
		final String location = locationSupplierEditText.getText().toString();
		final String quantity = quantityEditText.getText().toString();

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(final Void... params) {

				if (product == null) {
					return null;
				}

				String productBaseCategory = ProductUtil.getProductBaseCategory(product, null);
				String productAllCategories = ProductUtil.getAllProductCategories(product, null);
				// Example: all categories containing "Books" with authors {"A"} give category "A";
				// an empty first author or no authors falls back to the base category, as does any
				// non-book product.
				String[] authors = ProductUtil.getProductAuthors(product);

				// For books use the first author if there is one, otherwise the base category
				String category = productAllCategories.toLowerCase().contains("book") && authors != null && authors.length > 0 ?
						(!TextUtils.isEmpty(authors[0]) ? authors[0] : productBaseCategory) : productBaseCategory;

				BuyListObject buyListObjectToAdd = new BuyListObject();
				buyListObjectToAdd.setProduct(product);
				buyListObjectToAdd.setScanCodeSearchQuery(product.getScanCodeSearchQuery());
				buyListObjectToAdd.setAsin(ProductUtil.getProductAsin(product));
				buyListObjectToAdd.setCategory(category);
				// This may be null if the spinner never reported a selection.
				buyListObjectToAdd.setCondition(currentlySelectedCondition);
				buyListObjectToAdd.setLocation(location);

				// Unparseable text, such as an empty field or "abc", stores quantity 1 instead of
				// failing.
				try {
					buyListObjectToAdd.setQuantity(Integer.parseInt(quantity));

				} catch (NumberFormatException e) {
					buyListObjectToAdd.setQuantity(1);
				}

				String title = ProductUtil.getProductTitle(product);
				long salesInRank = ProductUtil.getProductSalesRank(product);
				buyListObjectToAdd.setTitle(TextUtils.isEmpty(title) ? "N/A" : title);
				buyListObjectToAdd.setPrice(price);
				buyListObjectToAdd.setSellPrice(customSellPrice);
				buyListObjectToAdd.setProfit(profit);
				buyListObjectToAdd.setSalesRank(salesInRank);
				buyListObjectToAdd.setWeight(ProductUtil.getProductWeightIncludingPackage(product, null));
				buyListObjectToAdd.setLocale(UserUtil.getCurrentUserCountryId());
				buyListObjectToAdd.setUserFba(isUserFba);

				// Adding to buy list
				List<BuyListObject> buyListObjectList = buyListInstance.getBuyListList(getActivity());
				// Becomes true when an existing entry absorbs the new quantity, so the append
				// below is skipped.
				boolean quantityAdded = false;
				// equals against Collections.emptyList() holds for any empty list, so both a null
				// list and an empty list skip the merge loop.
				if (buyListObjectList != null && !buyListObjectList.equals(Collections.emptyList())) {

					for (BuyListObject buyListObject : buyListObjectList) {
						String dbAsin = buyListObject.getAsin();
						String dbLocation = buyListObject.getLocation();

						// An entry is a candidate only when it has the same ASIN and location,
						// both compared ignoring case; an entry with a null location never
						// matches.
						if (dbAsin.equalsIgnoreCase(buyListObjectToAdd.getAsin()) && dbLocation != null &&
								dbLocation.equalsIgnoreCase(buyListObjectToAdd.getLocation())) {

							// if we're adding the same item from the same location, at the same prices, condition
							// and FBA setting, increase quantity
							float buyListObjectSellPrice = buyListObject.getSellPrice();
							float buyListObjectpurchasePrice = buyListObject.getPrice();
							String buyListObjectCondition = buyListObject.getCondition();
							boolean doUsePerUnitPriceFromAmazonServiceWasUsed = buyListObject.isUserFba();

							// Prices use Float.compare, so 1.5 matches 1.5 but not 1.50001. The
							// condition must match ignoring case, and the two FBA flags must be
							// equal.
							if (Float.compare(buyListObjectSellPrice, buyListObjectToAdd.getSellPrice()) == 0
									&& Float.compare(buyListObjectpurchasePrice, buyListObjectToAdd.getPrice()) == 0 &&
									(buyListObjectCondition.equalsIgnoreCase(buyListObjectToAdd.getCondition()))
									&& ((doUsePerUnitPriceFromAmazonServiceWasUsed && buyListObjectToAdd.isUserFba())
									|| (!doUsePerUnitPriceFromAmazonServiceWasUsed && !buyListObjectToAdd.isUserFba()))) {

								// Example: an existing quantity of 2 plus a new 3 gives 5 on the
								// combined object passed to editBuyList. Because of the break,
								// only the first matching entry is merged.
								buyListObjectToAdd.setQuantity(buyListObject.getQuantity() + buyListObjectToAdd.getQuantity());
								buyListInstance.editBuyList(getActivity(), buyListObjectToAdd, true, true);
								quantityAdded = true;
								break;
							}
						}
					}
				}

				if (!quantityAdded) {
					buyListInstance.addToBuyList(getActivity(), buyListObjectToAdd); // If adding a different asin
				}

				// getActivity returns null if the fragment detached while the task ran, and then
				// logging is skipped. The host must be a BaseKtActivity for the cast to succeed,
				// and the event payload is the entry's toString.
				if (getActivity() != null) {

					Pair<String, String> address = new Pair<>("Buy List", buyListObjectToAdd.toString());
					List<Pair<String, String>> list = new ArrayList<>();
					list.add(address);
					FirebaseAnalyticsUtilKt.logFirebaseEvent(((BaseKtActivity)getActivity()).firebaseAnalytics(), PBUser.getCurrentUser(), "Add to buy list", list);
				}

				return null;
			}

			@Override
			protected void onPostExecute(final Void aVoid) {

				// Runs on the main thread after the save and reads the views again. An unparseable
				// quantity reaches the listener as 0, while the stored entry got 1.
				if (addToBuyListListener != null) {
					String qtyCount = quantityEditText.getText().toString();
					int qtyCountInt = 0;

					try {
						qtyCountInt = Integer.parseInt(qtyCount);

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					addToBuyListListener.onAddToBuyList(locationSupplierEditText.getText().toString(), qtyCountInt, currentlySelectedCondition);
					closeKeyboard();
					Util.showHideSoftKeyboard(getActivity(), locationSupplierEditText, false);
					Util.showHideSoftKeyboard(getActivity(), quantityEditText, false);
					Util.hideKeyboard(getActivity(), AddToBuyListDialogFragment.this);
					locationSupplierEditText.clearFocus();
					quantityEditText.clearFocus();
				}
			}
		}.execute();
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// The spinner's items must be Strings for this cast, and this is the only place the
		// selected condition is updated.
		currentlySelectedCondition = (String) adapterView.getItemAtPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}

/*
 * Shows the saved buy list with a running profit total, and lets the user view, edit, delete,
 * clear, save or email its entries. refreshScreen reloads the list from the shared buyListInstance
 * store, sums profit times quantity, and pushes the list into a reused adapter; most other paths
 * end by calling it. Menu choices set the isSaveCsv and isFormatCsv flags, then go through the
 * storage-permission request; the export in continueWithLogicAfterRequestingWriteExternalStorage
 * reads those flags. An edit stores the item's list position in buyListInstance before launching
 * the fees service; the fees callbacks use that position to copy stored fees before recomputing
 * profit, and a local broadcast delivers the result, which is saved and redrawn.
 */
package com.SolveDex.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.adapters.BuyListArrayAdapter;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.BuyListItemActionListener;
import com.SolveDex.listeners.BuyListItemCallback;
import com.SolveDex.listeners.ListDialogListener;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.MyFeesEstimateServiceCallback;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.models.PbMenuItem;
import com.SolveDex.models.PbMenuItemsData;
import com.SolveDex.models.ProfitCalculationResult;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.FloatPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.sharedPreferences.data.BuyCostPrefs;
import com.SolveDex.sharedPreferences.data.ConditionPrefs;
import com.SolveDex.sharedPreferences.data.CurrencyCodePrefs;
import com.SolveDex.sharedPreferences.data.LocalePrefs;
import com.SolveDex.sharedPreferences.data.SellPricePrefs;
import com.SolveDex.util.FirebaseAnalyticsUtilKt;
import com.SolveDex.util.PbMenuUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.ActionBarInstance;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import retrofit.RetrofitError;

/**
 * Acts as its own listener for the action bar, list items, the pop-up menu and the fees-estimate
 * service, so callbacks from those parts land on this activity.
 */
public class BuyListActivity extends BaseWriteExternalStorageRelatedActivity implements ActionBarListener, BuyListItemCallback, MenuListener, MyFeesEstimateServiceCallback {
  @Inject LayoutInflater layoutInflater;
  @BindView(R.id.buy_list_list_view) ListView buyListListView;
  @BindView(R.id.profit_total) TextView profitTotalTextView;
  @Inject ActionBarInstance actionBarInstance;

  /**
   * The qualifier annotations pick which stored preference each same-typed field receives; the
   * five are passed along to the fee and profit calculations.
   */
  @Inject @LocalePrefs IntPreference localePrefs;
  @Inject @SellPricePrefs FloatPreference sellPricePrefs;
  @Inject @BuyCostPrefs FloatPreference buyCostPrefs;
  @Inject @CurrencyCodePrefs StringPreference currencyCodePrefs;
  @Inject @ConditionPrefs StringPreference conditionPrefs;

  /**
   * Built once from the locale preference in onCreate and used to format the total; the export
   * builds its own per-item format instead.
   */
  private NumberFormat nf;
  /**
   * Replaced on every refreshScreen with whatever the store returns, which may be null; menu
   * actions are ignored unless it holds at least one item.
   */
  private List<BuyListObject> buyListObjectList;
  private BuyListArrayAdapter buyListArrayAdapter;
  /**
   * Sum of profit times quantity over all items, reset to zero at the start of each refresh; for
   * example profit 2.5 with quantity 3 plus profit -1 with quantity 2 gives 5.5.
   */
  float totalProfit = 0.0f;
  /**
   * True for the CSV save and CSV email options, false for the TXT email option; it picks the file
   * extension and email subject and is set back to true after an email is sent.
   */
  private boolean isFormatCsv = true;
  /**
   * True only for the save option, so the export shows a confirmation instead of opening the email
   * chooser; it is cleared after the save.
   */
  private boolean isSaveCsv = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy_list);
    // Views must be bound before refreshScreen below writes to the list and total views.
    ButterKnife.bind(this);
    
    // Registered before the first refresh; the action string must match the one checked in
    // onReceive, or profit results are dropped.
    LocalBroadcastManager.getInstance(this).registerReceiver(profitCalculatedReceiver,
        new IntentFilter("intent_profit_calculation_intent_service"));

    // nf has to exist before refreshScreen, which formats the total with it.
    nf = Util.initNumberFormat(localePrefs.get());
    refreshScreen();
  }

  @Override
  public void onResume() {
    super.onResume();
    actionBarInstance.showBackButton();
    actionBarInstance.showTitle();
    actionBarInstance.showHideMenuButton(true);
    actionBarInstance.showHideMicrophoneButton(false);
    actionBarInstance.setTitle(getString(R.string.buy_list));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // Pairs with the registration in onCreate so broadcasts stop reaching a destroyed activity.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(profitCalculatedReceiver);
    
    // Resetting to -1 makes the fees-done logic find no edited entry, so a late fees result does
    // not copy fees into an index from this session.
    buyListInstance.setPositionOfEditedBuyListObject(-1);
  }

  /**
   * Builds the whole export in memory, writes it to a fixed file in external storage, then either
   * confirms a save or offers the file by email, depending on the flags set from the menu.
   */
  @Override protected void continueWithLogicAfterRequestingWriteExternalStorage() {
    String file_data = "";
    String sp = ",";
    String br = "\r\n";
    // The header has 13 columns, and the loop must append the same 13 values in the same order on
    // each row.
    final String csv = "ProductId,Title,Author/Category,Profit,Selling Price,Buy Cost,ASIN,SalesRank,Condition,Quantity,Location,Weight,TotalWeight\r\n";
    // Collects every row in turn and is added to the header once after the loop, not once per
    // item.
    String csv_row = "";
    file_data = file_data + csv;

    for (BuyListObject the_object : buyListObjectList) {
      // Money columns in each row use that item's own locale, so items from different marketplaces
      // keep their own number format. This uses a local format and leaves the shared nf field alone.
      NumberFormat nf = Util.initNumberFormat(the_object.getLocale());
      final float sales_rank = the_object.getSalesRank();
      final int quantity = the_object.getQuantity();
      // The profit column holds the row total, not the unit profit; unit profit 1.5 with quantity
      // 4 is written as 6.
      final float profit = the_object.getProfit() * quantity;
      csv_row = csv_row + Util.csvQuote(the_object.getScanCodeSearchQuery()) + sp;
      csv_row = csv_row + Util.csvQuote(the_object.getTitle()) + sp;
      csv_row = csv_row + Util.csvQuote(the_object.getCategory()) + sp;
      csv_row = csv_row + Util.csvQuote(nf.format(profit)) + sp;
      csv_row = csv_row + Util.csvQuote(nf.format(the_object.getSellPrice())) + sp;
      csv_row = csv_row + Util.csvQuote(nf.format(the_object.getPrice())) + sp;
      csv_row = csv_row + Util.csvQuote(the_object.getAsin()) + sp;
      // A sales rank of 0 is written as N/A, and any other rank goes out through Float.toString.
      csv_row = csv_row + Util.csvQuote((sales_rank == 0) ? "N/A" : Float.toString(sales_rank)) + sp;
      csv_row = csv_row + Util.csvQuote(the_object.getCondition()) + sp;
      // Quantity and weight are written unquoted, while text and formatted money values go through
      // csvQuote.
      csv_row = csv_row + quantity + sp;
      csv_row = csv_row + Util.csvQuote(the_object.getLocation()) + sp;
      csv_row = csv_row + the_object.getWeight() + sp;
      // Uses index 1 of the returned array as the TotalWeight column.
      csv_row = csv_row + Util.csvQuote(the_object.getWeightTotalWeightStringArray()[1]);
      csv_row = csv_row + br;
    }
    file_data = file_data + csv_row;
    File file = null;
    boolean success = true;
    try {
      File root = Environment.getExternalStorageDirectory();

      // If external storage is not writable, no file is created and file stays null, so the steps
      // after the try do nothing even though success is still true.
      if (root.canWrite()) {
        // The name is fixed, so each export overwrites the last one; the TXT option only changes
        // the extension and keeps the comma-separated content.
        String buy_list_file_name = String.format("SolveDex_BuyList.%s", isFormatCsv ? "csv" : "txt");
        file = new File(root, buy_list_file_name);
        FileWriter fileWriter = new FileWriter(file);
        BufferedWriter out = new BufferedWriter(fileWriter);
        // The finally block closes the writer even when the write fails, and that IOException
        // still reaches the catch below, which sets success to false.
        try {
          out.write(file_data);
        } finally {
          out.close();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      success = false;
    }
    if (success && file != null) {
      if (isSaveCsv) {
        displaySimpleAlertInfoDialogFragment("", getString(R.string.buy_list_csv_saved), false, null);
        isSaveCsv = false;
      } else {
        Uri attachment_Uri = null;

        // The analytics event carries the full export text as its one parameter.
        Pair<String, String> pair = new Pair<>("Emailed Buy List", file_data);
        List<Pair<String, String>> param = new ArrayList<>();
        param.add(pair);
        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Email buy list", param);

        // FileProvider needs the authority to match a provider declared for the app; here it is
        // the package name plus ".provider".
        attachment_Uri = FileProvider.getUriForFile(BuyListActivity.this, getApplicationContext().getPackageName() + ".provider", file);
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_SUBJECT, (isFormatCsv) ? getString(R.string.buy_list_email_subject_csv) : getString(R.string.buy_list_email_subject_txt));
        email.putExtra(Intent.EXTRA_STREAM, attachment_Uri);
        email.setType("text/html");
        // An empty chooser title is passed, and the attachment is sent as a content URI with the
        // type set to text/html.
        startActivity(Intent.createChooser(email, ""));
        isFormatCsv = true;
      }
    }
  }

  /**
   * Sends the item's ASIN, buy cost and sell price back to the calling activity as an OK result
   * and closes this screen; a null item does nothing.
   */
  public void viewItem(BuyListObject buy_list_object) {
    if (buy_list_object != null) {
      Intent returnIntent = new Intent();
      returnIntent.putExtra("asin", buy_list_object.getAsin());
      returnIntent.putExtra("buycost", buy_list_object.getPrice());
      returnIntent.putExtra("sellprice", buy_list_object.getSellPrice());
      setResult(RESULT_OK, returnIntent);
      finish();
    }
  }

  /**
   * Opens the edit dialog only while the activity is active; after a save, the inherited
   * profit-calculation state is cleared and a new fees request is started for the edited object.
   */
  public void editItem(BuyListObject buy_list_object) {
    if (isActivityActive()) {
      FragmentHelper.displayEditBuyListItemDialogFragment(new WeakReference<>(this), buy_list_object,
          new BuyListItemActionListener() {
            @Override public void onListItemSaved(BuyListObject buyListObject) {
              // These inherited fields are reset so the new calculation does not reuse offer or
              // product state left from an earlier calculation.
              lowestPricedOfferForProfitCalculation = null;
              lowestOfferListingForProfitCalculation = null;
              comesFromOfferClickForProfitCalculation = false;
              comesFromConditionChangeForProfitCalculation = false;
              justProcessedProductForProfitCalculation = false;
              launchNewFeesServiceOnPriceChangeAndCalculateProfit(null, buyListObject, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, BuyListActivity.this);
            }
          });
    }
  }

  /**
   * Reloads the list from the store on each call, so any earlier change to the store shows up
   * here.
   */
  public void refreshScreen() {
    totalProfit = 0.0f;

    buyListObjectList = buyListInstance.getBuyListList(BuyListActivity.this);

    // List.equals compares contents, so this skips any empty list as well as null, and the total
    // then stays 0.
    if (buyListObjectList != null && !buyListObjectList.equals(Collections.emptyList())) {
      for (BuyListObject buy_list_object : buyListObjectList) {
        final int quantity = buy_list_object.getQuantity();
        totalProfit = totalProfit + (buy_list_object.getProfit() * quantity);
      }
    }

    // A negative total is shown in red with the loss label, for example a total of -3 shows the
    // loss text with nf formatting -3; zero and positive totals use the profit label.
    if (totalProfit < 0) {
      profitTotalTextView.setText(Html.fromHtml("<font color='red'>" + getString(R.string.loss_total) + ": " + nf.format(totalProfit) + "</font>"));
    } else {
      profitTotalTextView.setText(String.format("%s: %s",getString(R.string.profit_total), nf.format(totalProfit)));
    }

    // The adapter is created once and then reused, with only its list replaced on later refreshes.
    if (buyListArrayAdapter == null) {
      buyListArrayAdapter = new BuyListArrayAdapter(BuyListActivity.this, BuyListActivity.this, layoutInflater);
    }

    buyListArrayAdapter.setBuyListObjectList(buyListObjectList);
    buyListListView.setAdapter(buyListArrayAdapter);
  }

  /**
   * Asks for confirmation, and on yes deletes every entry from the store and redraws; cancel
   * leaves the list untouched.
   */
  public void clearBuyList() {
    displayPositiveNegativeDialogFragment(
        getString(R.string.confirm_clear),
        getString(R.string.confirm_clear_buy_list_message),
        getString(android.R.string.yes),
        getString(android.R.string.cancel),
        R.drawable.dialog_icon_delete,
        new PositiveNegativeDialogListener() {
          @SuppressLint("LongLogTag") @Override public void onPositiveButtonClick() {
            buyListInstance.deleteAllFromBuyList(BuyListActivity.this);
            refreshScreen();
          }

          @Override public void onNegativeButtonClick() {
          }
        }
    );
  }

  @Override public void onMenuClicked() {
    launchMenu();
  }

  @Override public void onMenuClicked(PbMenuItem pbMenuItem) {
    // All menu actions, including clearing, do nothing while the list is null or empty.
    if (buyListObjectList != null && !buyListObjectList.equals(Collections.emptyList())) {
      int id = pbMenuItem.getId();
      if (id == getResources().getInteger(R.integer.action_save_buy_list_csv) ||
          id == getResources().getInteger(R.integer.action_email_buy_list_csv) ||
          id == getResources().getInteger(R.integer.action_email_buy_list_txt)) {
        // Save CSV gives save true and CSV true, email CSV gives save false and CSV true, and
        // email TXT gives both false.
        isSaveCsv = (id == getResources().getInteger(R.integer.action_save_buy_list_csv));
        isFormatCsv = (id == getResources().getInteger(R.integer.action_email_buy_list_csv) ||
            id == getResources().getInteger(R.integer.action_save_buy_list_csv));
        // The export itself happens in continueWithLogicAfterRequestingWriteExternalStorage, which
        // reads the two flags just set.
        requestWriteExternalStoragePermissionOrContinueWithUsualLogic();
      } else if (id == getResources().getInteger(R.integer.action_empty_buy_list)) {
        clearBuyList();
      }
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The menu key opens the custom menu and is consumed; other keys get the default handling.
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      launchMenu();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the key-down action opens the menu, so one press does not open it twice on the up
    // event.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      int keyCode = event.getKeyCode();
      if (keyCode == KeyEvent.KEYCODE_MENU) {
        launchMenu();
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Builds the four menu entries whose integer-resource ids are compared in onMenuClicked; nothing
   * is shown unless the activity is active.
   */
  private void launchMenu() {
    if (isActivityActive()) {
      List<PbMenuItem> pbMenuItems = new ArrayList<>();
      pbMenuItems.add(PbMenuUtil.generateMenuItem(BuyListActivity.this, R.integer.action_save_buy_list_csv, R.drawable.action_download, R.string.action_save_buy_list_csv));
      pbMenuItems.add(PbMenuUtil.generateMenuItem(BuyListActivity.this, R.integer.action_email_buy_list_csv, R.drawable.action_email, R.string.action_email_buy_list_csv));
      pbMenuItems.add(PbMenuUtil.generateMenuItem(BuyListActivity.this, R.integer.action_email_buy_list_txt, R.drawable.action_email, R.string.action_email_buy_list_txt));
      pbMenuItems.add(PbMenuUtil.generateMenuItem(BuyListActivity.this, R.integer.action_empty_buy_list, R.drawable.action_clear, R.string.action_empty_buy_list));
      PbMenuItemsData pbMenuItemsData = new PbMenuItemsData();
      pbMenuItemsData.setPbMenuItemsList(pbMenuItems);
      FragmentHelper.displayMenuDialogFragment(new WeakReference<>(this), pbMenuItemsData, this);
    }
  }

  /**
   * After confirmation, the item is deleted on a background thread and the screen is refreshed in
   * onPostExecute on the main thread.
   */
  public void deleteRow(final BuyListObject buy_list_object) {
    if (isActivityActive()) {
      displayPositiveNegativeDialogFragment(
          getString(R.string.delete_item),
          getString(R.string.confirm_delete_buy_list_item_message),
          getString(android.R.string.yes),
          getString(android.R.string.cancel),
          R.drawable.dialog_icon_delete,
          new PositiveNegativeDialogListener() {
            @SuppressLint("LongLogTag") @Override public void onPositiveButtonClick() {
              new AsyncTask<Void, Void, Void>() {
                @Override protected Void doInBackground(Void... params) {
                  buyListInstance.deleteFromBuyList(BuyListActivity.this, buy_list_object);
                  return null;
                }

                @Override protected void onPostExecute(Void result) {
                  refreshScreen();
                }
              }.execute();
            }

            @Override public void onNegativeButtonClick() {
            }
          }
      );
    }
  }

  /**
   * Clears any earlier edit position first, so only choosing Edit stores the row index; dialog
   * positions 0, 1 and 2 map to View, Edit and Delete.
   */
  @Override public void onBuyListItemClicked(final BuyListObject buy_list_object, final int positionOfEditedBuyListObject) {
    buyListInstance.setPositionOfEditedBuyListObject(-1);

    String[] listItemsArray = {"View", "Edit", "Delete"};

    FragmentHelper.displayListDialogFragment(
        new WeakReference<>(BuyListActivity.this),
        getString(R.string.select_option), 
        null, 
        listItemsArray,
        new ListDialogListener() {
          @Override public void onListDialogItemClick(int listDialogItem) {
            if (listDialogItem == 0) {
              viewItem(buy_list_object);
            } else if (listDialogItem == 1) {
              // Set before the edit starts so that the fees-done logic can find the stored entry
              // at this index.
              buyListInstance.setPositionOfEditedBuyListObject(positionOfEditedBuyListObject);
              editItem(buy_list_object);
            } else if (listDialogItem == 2) {
              deleteRow(buy_list_object);
            }
          }
        }, null);
  }

  /**
   * Handles the profit result broadcast: it saves the new profit into the store in the background,
   * then redraws on the main thread, even when the extras were missing.
   */
  private BroadcastReceiver profitCalculatedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, final Intent intent) {
      String action = intent.getAction();
      final Bundle data = intent.getExtras();

      if (action != null && action.equals("intent_profit_calculation_intent_service") && data != null) {
        new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
            ProfitCalculationResult profitCalculationResult = (ProfitCalculationResult) data.getSerializable("extra_profit_calculation_result");
            BuyListObject buyListObject = (BuyListObject) data.getSerializable("extra_buy_list_object");

            // With no preferences object the user is treated as not FBA.
            isUserFba = prefs != null ? prefs.getBoolean("fba", false) : false;

            if (profitCalculationResult != null && buyListObject != null) {
              // FBA users get the FBA profit and everyone else gets the merchant-fulfilled profit,
              // for example getProfitMfn when the "fba" flag is false or unset.
              buyListObject.setProfit(isUserFba ? profitCalculationResult.getProfit() : profitCalculationResult.getProfitMfn());
              // isProfitCalculationInProgress is cleared only when both extras are present and the
              // item was saved.
              buyListInstance.editBuyList(BuyListActivity.this, buyListObject, false, true);
              isProfitCalculationInProgress = false;
            }
            return null;
          }

          @Override
          protected void onPostExecute(Void aVoid) {
            refreshScreen();
          }
        }.execute();
      }
    }
  };

  /**
   * Shared by the fees success and error callbacks. It clears the running flag, then either starts
   * the fees service again with justFetchFees false and the same proceed flag, or, when
   * proceeding, copies fees from the stored entry and calculates profit; with both flags false it
   * does nothing more.
   */
  private void doLogicForMyFeesEstimateServiceDone(
      BuyListObject buyListObject,
      boolean justFetchFees, 
      boolean proceedWithProfitCalculationAfterFeesAreFetched) {
    isMyFeesEstimateServiceRunning = false;
    if (justFetchFees) {
      launchMyFeesEstimateService(null, buyListObject, sellPricePrefs, currencyCodePrefs, conditionPrefs, localePrefs, false, proceedWithProfitCalculationAfterFeesAreFetched, this);
    } else if (proceedWithProfitCalculationAfterFeesAreFetched) {
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          List<BuyListObject> buyListArray = buyListInstance.getBuyListList(BuyListActivity.this);
          int posBuyObj = buyListInstance.getPositionOfEditedBuyListObject();

          // The position must be a valid index into the freshly loaded list; -1 means no edit is
          // in progress.
          if (buyListArray != null && posBuyObj > -1 && posBuyObj < buyListArray.size()) {
            BuyListObject storedBuyListObject = buyListArray.get(posBuyObj);

            // Copy the fees stored on the edited buy list entry onto the object being recalculated
            if (storedBuyListObject != null && storedBuyListObject.getAsin().equalsIgnoreCase(buyListObject.getAsin())) {
              Product recalculatedProduct = buyListObject.getProduct();
              Product storedProduct = storedBuyListObject.getProduct();
              recalculatedProduct.setFeesEstimateResultFba(storedProduct.getFeesEstimateResultFba());
              recalculatedProduct.setFeesEstimateResultMfn(storedProduct.getFeesEstimateResultMfn());
              buyListObject.setProduct(recalculatedProduct);
            }
          }
          return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
          super.onPostExecute(aVoid);
          // Profit is calculated on the main thread after the background copy, whether or not fees
          // were copied.
          calculateProfit(null, null, buyListObject, sellPricePrefs, buyCostPrefs, conditionPrefs, localePrefs, false, false, false, false);
        }
      }.execute();
    }
  }

  @Override public void onMyFeesEstimateServiceSuccess(
      List<Product> products, 
      BuyListObject buyListObject, 
      boolean justFetchFees, 
      boolean proceedWithProfitCalculationAfterFeesAreFetched) {
    // Success and error take the same path, so a failed fees request still moves on to the next
    // step.
    doLogicForMyFeesEstimateServiceDone(buyListObject, justFetchFees, proceedWithProfitCalculationAfterFeesAreFetched);
  }

  @Override public void onMyFeesEstimateServiceError(
      RetrofitError error, 
      String errorMessage, 
      String errorMessageFromServer, 
      List<Product> products, 
      BuyListObject buyListObject, 
      boolean justFetchFees, 
      boolean proceedWithProfitCalculationAfterFeesAreFetched) {
    // The error details are not used; only the object and the two flags are passed on.
    doLogicForMyFeesEstimateServiceDone(buyListObject, justFetchFees, proceedWithProfitCalculationAfterFeesAreFetched);
  }
}

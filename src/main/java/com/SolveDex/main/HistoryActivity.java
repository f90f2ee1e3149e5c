/*
 * Shows the scan history from HistoryInstance sorted by PbHistoryComparator, and returns a tapped
 * item's barcode to the caller under "extra_asin". Each resume reloads the list and puts the item
 * count in the action bar title. A menu choice first builds CSV text into the csv field: copy uses
 * it at once, while save and email set isSaveCsv and go through the write-permission request,
 * whose continuation writes the file and then shows a confirmation or starts a share intent.
 * Deleting one item or clearing all asks for confirmation and reloads the list only on success.
 */
package com.SolveDex.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SolveDex.R;
import com.SolveDex.adapters.HistoryArrayAdapter;
import com.SolveDex.comparators.PbHistoryComparator;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.listeners.ActionBarListener;
import com.SolveDex.listeners.HistoryItemListener;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.models.PbMenuItem;
import com.SolveDex.models.PbMenuItemsData;
import com.SolveDex.models.history.PbHistory;
import com.SolveDex.util.PbMenuUtil;
import com.SolveDex.util.Util;
import com.SolveDex.util.instances.ActionBarInstance;
import com.SolveDex.util.instances.HistoryInstance;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HistoryActivity extends BaseWriteExternalStorageRelatedActivity implements AdapterView.OnItemClickListener, ActionBarListener,
        HistoryItemListener, MenuListener {

    /**
     * Last list loaded by refreshScreen; onItemClick indexes it by position and onMenuClicked
     * builds the CSV from it.
     */
    private List<PbHistory> pbHistoryList;

    @BindView(R.id.historyList)
    ListView historyListView;

    /**
     * Created on the first refresh and reused; later refreshes only swap its list.
     */
    private HistoryArrayAdapter historyArrayAdapter = null;

	@Inject
	LayoutInflater layoutInflater;

    @Inject
    HistoryInstance historyInstance;

    @Inject
    ActionBarInstance actionBarInstance;

    /**
     * CSV text from the latest menu choice, read when the permission flow continues; null until a
     * choice is made with a non-empty history.
     */
    private String csv;

    /**
     * True when the pending write is a save, false for email; reset after a successful save.
     */
    private boolean isSaveCsv = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
    }

    @Override
    protected void continueWithLogicAfterRequestingWriteExternalStorage() {
        // Nothing happens if the permission flow continues before any CSV was built.
        if (csv != null) {
            boolean success = false;
            File file = null;
            try {
                File sharedDir = Environment.getExternalStorageDirectory();

                // If the directory is not writable, success stays false and neither a dialog nor a
                // share follows.
                if (sharedDir.canWrite()) {
                    file = new File(sharedDir, "SolveDex_History.csv");
                    FileWriter fileWriter = new FileWriter(file);
                    BufferedWriter out = new BufferedWriter(fileWriter);
                    // The finally closes the writer even when write fails, and on success closing
                    // flushes the buffer; an IOException still reaches the outer catch.
                    try {
                        out.write(csv);
                    } finally {
                        out.close();
                    }
                    success = true;
                }
            } catch (IOException e) {
                Log.e("IOException", "Could not write file " + e.getMessage());
            }

            if (success && file != null) {
                if (isSaveCsv) {
                    displaySimpleAlertInfoDialogFragment("", getString(R.string.history_csv_saved), false, null);
                    isSaveCsv = false;
                } else {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider configured for the app, so the mail app gets a content URI
                    // rather than a file path.
                    final Uri bmpUri = FileProvider.getUriForFile(HistoryActivity.this,
                            getApplicationContext().getPackageName() + ".provider", file);
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.history_email_subject));
                    emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    emailIntent.setType("text/html");
                    startActivity(emailIntent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshScreen();

        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(true);
        actionBarInstance.showHideMicrophoneButton(false);
    }

    /**
     * Refresh the ListView that holds the History Items.
     */
    public void refreshScreen() {

        if (historyArrayAdapter == null) {
            historyArrayAdapter = new HistoryArrayAdapter(this, layoutInflater, this);
        }

        pbHistoryList = historyInstance.getHistoryList(HistoryActivity.this);

        // equals(Collections.emptyList()) is true for any empty List, so sorting is skipped for
        // null or empty results.
        if (pbHistoryList != null && !pbHistoryList.equals(Collections.emptyList())) {
            Collections.sort(pbHistoryList, new PbHistoryComparator());
        }

        historyArrayAdapter.setProductsList(pbHistoryList);
        historyListView.setAdapter(historyArrayAdapter);
        historyListView.setOnItemClickListener(this);
        actionBarInstance.showTitle();
        // A null list gives a count of 0; for 12 items the title is history_title_format formatted
        // with 12.
        actionBarInstance.setTitle(getString(R.string.history_title_format, pbHistoryList != null ? pbHistoryList.size() : 0));

    }

    /**
     * Clears the History (deletes all items in the list) after confirmation
     *
     */
    public void clearHistory() {
        // The list reloads only after deletion succeeds; an SQLiteException is printed and the old
        // contents stay on screen.
        displayPositiveNegativeDialogFragment(getString(R.string.confirm_clear), getString(R.string.clear_history_message),
                getString(android.R.string.yes), getString(android.R.string.cancel), R.drawable.dialog_icon_delete, new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        try {
                            historyInstance.deleteAllFromHistory(HistoryActivity.this);
                            refreshScreen();
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        // Canceled
                    }
                });

    }

    @Override
    public void onMenuClicked() {
        launchMenu();
    }

    @Override
    public void onMenuClicked(PbMenuItem pbMenuItem) {
        // Every action, clear included, is ignored while the history is null or empty.
        if (pbHistoryList != null && !pbHistoryList.equals(Collections.emptyList())) {

            // Header plus one CRLF-terminated row per item, in sorted display order; commas in
            // titles become " - " before quoting, so "Cable, 2m" becomes "Cable - 2m".
            csv = "Date,ASIN/Barcode,ProductId,Title,Category\r\n";

            for (int i = 0; i < pbHistoryList.size(); i++) {
                PbHistory pbHistory = pbHistoryList.get(i);
                csv += (Util.csvQuote(pbHistory.getDate()) + "," + Util.csvQuote(pbHistory.getBarcode())
                        + "," + Util.csvQuote(pbHistory.getScanCodeSearchQuery())
                        + "," + Util.csvQuote(pbHistory.getTitle().replace(",", " - "))
                        + "," + Util.csvQuote(pbHistory.getExtra1()) + "\r\n");
            }

            int id = pbMenuItem.getId();

            // Ids are compared with the integer resources passed to generateMenuItem in
            // launchMenu.
            if (id == this.getResources().getInteger(R.integer.action_copy_to_clipboard)) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copying needs no permission or file, so it completes here.
                clipboard.setText(csv);
            } else if (id == this.getResources().getInteger(R.integer.action_save_history_csv)
                    || id == this.getResources().getInteger(R.integer.action_email_history_csv)) {
                // Save and email share the permission path; this flag tells
                // continueWithLogicAfterRequestingWriteExternalStorage which to do once the file
                // is written.
                isSaveCsv = id == this.getResources().getInteger(R.integer.action_save_history_csv);
                requestWriteExternalStoragePermissionOrContinueWithUsualLogic();
            } else if (id == this.getResources().getInteger(R.integer.action_clear_history)) {
                clearHistory();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            launchMenu();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // MENU key-downs are handled and consumed here, so super's dispatch, which would call
        // onKeyDown, does not see them; other keys and the MENU key-up go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                launchMenu();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Displays the MenuDialogFragment
     */
    private void launchMenu() {

        // Skipped when isActivityActive reports false, so no dialog fragment is shown then.
        if (isActivityActive()) {

            List<PbMenuItem> menuItemList = new ArrayList<>();
            // The integer-resource ids given here are the ones matched in
            // onMenuClicked(PbMenuItem).
            menuItemList.add(PbMenuUtil.generateMenuItem(HistoryActivity.this, R.integer.action_save_history_csv,
                    R.drawable.action_download, R.string.action_save_history_csv));

            menuItemList.add(PbMenuUtil.generateMenuItem(HistoryActivity.this, R.integer.action_copy_to_clipboard,
                    R.drawable.action_copy, R.string.action_copy_to_clipboard));

            menuItemList.add(PbMenuUtil.generateMenuItem(HistoryActivity.this, R.integer.action_email_history_csv, R.drawable.action_email,
                    R.string.action_email_history_csv));

            menuItemList.add(PbMenuUtil.generateMenuItem(HistoryActivity.this, R.integer.action_clear_history,
                    R.drawable.action_clear, R.string.action_clear_history));

            final PbMenuItemsData pbMenuItemsData = new PbMenuItemsData();
            pbMenuItemsData.setPbMenuItemsList(menuItemList);

            // The activity is passed in a WeakReference, and this activity receives the chosen
            // item as MenuListener.
            FragmentHelper.displayMenuDialogFragment(new WeakReference<>(this), pbMenuItemsData, this);
        }
    }

    /**
     * Delete a specific History item
     */
    public void deleteHistoryProduct(final PbHistory pbHistory) {

        // A null item is ignored, so no dialog appears.
        if (pbHistory != null) {
            displayPositiveNegativeDialogFragment(getString(R.string.delete_item),
                    getString(R.string.delete_history_item_message), getString(android.R.string.yes), getString(android.R.string.cancel),
                    R.drawable.dialog_icon_delete, new PositiveNegativeDialogListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            try {
                                historyInstance.deleteFromHistory(HistoryActivity.this, pbHistory);
                                refreshScreen();
                            } catch (SQLiteException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            // Canceled
                        }
                    });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        Intent resultIntent = new Intent();
        // position indexes pbHistoryList directly, which lines up because the adapter was given
        // this same list in refreshScreen.
        resultIntent.putExtra("extra_asin", pbHistoryList.get(position).getBarcode());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onHistoryItemDeleteClick(PbHistory pbHistory) {
        if (pbHistory != null) {
            deleteHistoryProduct(pbHistory);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

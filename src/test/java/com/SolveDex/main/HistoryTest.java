/*
 * Drives the history screen in Robolectric and checks the storage behind it. `openHistory` builds
 * a `HistoryActivity` and adds two scans straight through its `historyInstance`; the second scan
 * is newer. It then cycles the activity through pause and resume and lets it settle before any
 * test reads the list. Each test starts from that list or from its own setup: reopening a scan,
 * deleting entries through confirmation dialogs (`menu` then `confirm`), and exporting CSV to the
 * clipboard, a file and a share intent. Other tests cover moving JSON lists out of shared
 * preferences, `PbHistoryComparator` at the extremes of `long`, and the `DBOpenHelper` cursors on
 * a table built by hand.
 */
package com.SolveDex.main;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.comparators.PbHistoryComparator;
import com.SolveDex.database.DBAdapter;
import com.SolveDex.database.DBOpenHelper;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.models.history.PbHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTest {

    /** History with two scans, the second one newer. */
    private HistoryActivity openHistory() throws Exception {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        HistoryActivity activity = controller.get();
        // The comma in this title matters: the CSV test later expects this row to end with "First
        // -  book". The comma becomes " - ", and the space that followed it stays, which gives two
        // spaces.
        activity.historyInstance.addToHistoryList(activity, new PbHistory("B000000001", "9780000000001", "First, book", "Books", ""));
        // The short sleep makes the second scan's timestamp strictly later. Without it the
        // newest-first order checked by the tests could tie.
        Thread.sleep(5);
        activity.historyInstance.addToHistoryList(activity, new PbHistory("B000000002", "9780000000002", "Second", "Toys", ""));
        // Pause and resume run before any assertion reads the list. The tests then expect both
        // entries added through `historyInstance` to appear in the adapter.
        controller.pause().resume();
        settle(0.5);
        return activity;
    }

    private void menu(HistoryActivity activity, String item) throws Exception {
        activity.onMenuClicked();
        settle(0.3);
        // `clickText` reports whether it found and clicked a view with that label in the menu
        // dialog, so a missing menu entry fails the test here.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
        settle(0.3);
    }

    private void confirm() throws Exception {
        // `android.R.id.button1` is the positive button of an AlertDialog. Here it confirms the
        // pending action.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(0.3);
    }

    @Test
    public void historyListsScansNewestFirstAndReopensOne() throws Exception {
        HistoryActivity activity = openHistory();
        ListView list = activity.findViewById(R.id.historyList);
        // The title carries the entry count, so two scans give "History (2)".
        assertEquals("History (2)", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // `populateItems` makes the ListView create its row views; without it `getChildAt(0)`
        // would find no row.
        shadowOf(list).populateItems();
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.history_title)).getText().toString().startsWith("Second"));

        // Row 0 is the newest scan, so the result intent must carry B000000002. The screen then
        // finishes with `RESULT_OK`.
        shadowOf(list).performItemClick(0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("B000000002", shadowOf(activity).getResultIntent().getStringExtra("extra_asin"));
    }

    @Test
    public void deleteOneThenClearAll() throws Exception {
        HistoryActivity activity = openHistory();
        ListView list = activity.findViewById(R.id.historyList);
        shadowOf(list).populateItems();
        // The delete button on row 0 targets the newest scan, "Second". Only after the
        // confirmation does the count drop to 1, leaving B000000001.
        list.getChildAt(0).findViewById(R.id.delete_button).performClick();
        settle(0.3);
        confirm();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("B000000001", activity.historyInstance.getHistoryList(activity).get(0).getBarcode());

        // Clearing goes through the same menu-then-confirm path and empties the adapter.
        menu(activity, activity.getString(R.string.action_clear_history));
        confirm();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void historyIsCopiedSavedAndSharedAsCsv() throws Exception {
        HistoryActivity activity = openHistory();
        menu(activity, activity.getString(R.string.action_copy_to_clipboard));
        String csv = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // Rows are split on CRLF. Row 0 is the header, and the data rows follow newest first. Each
        // data row starts with the date column, so only its tail is compared.
        String[] rows = csv.split("\r\n");
        assertEquals("Date,ASIN/Barcode,ProductId,Title,Category", rows[0]);
        assertTrue(rows[1].endsWith(",B000000002,9780000000002,Second,Toys"));
        assertTrue(rows[2].endsWith(",B000000001,9780000000001,First -  book,Books"));

        // The permission is granted before saving, because the save writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(activity, activity.getString(R.string.action_save_history_csv));
        File file = new File(Environment.getExternalStorageDirectory(), "SolveDex_History.csv");
        // The saved file must be byte-for-byte the same text as the copied CSV.
        assertEquals(csv, new String(Files.readAllBytes(file.toPath())));
        assertEquals(activity.getString(R.string.history_csv_saved),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        menu(activity, activity.getString(R.string.action_email_history_csv));
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share intent attaches the file as a content URI under the app's provider authority,
        // not as a plain file path.
        assertEquals("content://com.SolveDex.provider/external_files/SolveDex_History.csv", attached.toString());
    }

    @Test
    public void theOlderPreferencesListsMigrateOnceIntoTheFiles() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.SolveDex.shared_preferences", 0);
        // These keys hold the history list and the buy list as JSON strings, the form the app
        // migrates from.
        prefs.edit().putString("com.SolveDex.shared_preferences_history_key",
                "{\"history_list\":[{\"timestamp\":5,\"barcode\":\"B0PREFS001\",\"title\":\"Old scan\"}]}")
                .putString("com.SolveDex.shared_preferences_buy_list_key",
                        "{\"buy_list_list\":[{\"asin\":\"B0PREFS002\",\"quantity\":2}]}").commit();
        // Opening the history screen is enough to bring the one stored scan into the history list.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("History (1)", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(1, activity.historyInstance.getHistoryList(activity).size());
        // The buy list is read through `BuyListActivity`, which must show the single migrated item
        // with its ASIN.
        List<BuyListObject> buyList = Robolectric.buildActivity(BuyListActivity.class).setup().get().buyListInstance.getBuyListList(activity);
        assertEquals("B0PREFS002", buyList.get(0).getAsin());
        assertEquals(1, buyList.size());
        // Both preference keys are gone afterwards, so a later start has nothing left to migrate a
        // second time.
        assertTrue(!prefs.contains("com.SolveDex.shared_preferences_history_key") && !prefs.contains("com.SolveDex.shared_preferences_buy_list_key"));
    }

    @Test
    public void theComparatorPutsTheNewestFirstEvenAcrossTheWholeRange() {
        // The extremes test ordering where a plain difference would overflow: `Long.MAX_VALUE -
        // Long.MIN_VALUE` wraps to -1. The two zeros check that equal timestamps tie.
        List<PbHistory> list = Arrays.asList(at(Long.MIN_VALUE), at(Long.MAX_VALUE), at(0), at(0));
        Collections.sort(list, new PbHistoryComparator());
        assertEquals(Long.MAX_VALUE, list.get(0).getTimestamp());
        assertEquals(Long.MIN_VALUE, list.get(3).getTimestamp());
        // After sorting, positions 1 and 2 hold the two zero timestamps, which must compare as 0.
        assertEquals(0, new PbHistoryComparator().compare(list.get(1), list.get(2)));
    }

    private static PbHistory at(long timestamp) {
        // Gson fills only the timestamp and leaves every other field at its default. This gives a
        // `PbHistory` with a chosen `long` timestamp without the string constructor.
        return new com.google.gson.Gson().fromJson("{\"timestamp\":" + timestamp + "}", PbHistory.class);
    }

    @Test
    public void theDatabasesOwnQueriesReadItsTablesInTheirGivenOrder() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Opening the adapter creates the database that the next line reopens by name. The version
        // check expects 11.
        new DBAdapter(activity, null, null).open();
        SQLiteDatabase db = activity.openOrCreateDatabase("SolveDex", 0, null);
        assertEquals(11, db.getVersion());
        db.execSQL("create table History (_id integer primary key autoincrement, timestamp text, barcode text, title text, extra1 text, extra2 text)");
        // The timestamps are text, so '10' sorts before '9' as a string but after it as a number.
        // The check that B0NINE comes first fixes which order the cursor keeps.
        db.execSQL("insert into History (timestamp, barcode) values ('9', 'B0NINE'), ('10', 'B0TEN')");
        DBOpenHelper helper = new DBOpenHelper(activity, "SolveDex", null, 11, null, null);
        Cursor history = helper.getHistoryCursor(db);
        history.moveToFirst();
        // Column 2 is `barcode`, after `_id` and `timestamp`.
        assertEquals("B0NINE", history.getString(2));
        history.close();
        // The buy list cursor reads an empty table. It must still expose `quantity` as column 10.
        Cursor shipment = helper.getBuyListCursor(db);
        assertEquals(0, shipment.getCount());
        assertEquals("quantity", shipment.getColumnName(10));
        shipment.close();
        db.close();
    }
}

/*
 * Drives the buy list screen under Robolectric: items are stored through one activity's list
 * instance, then a second activity shows them, and each test acts through its rows, item dialogs
 * and menu. The checks cover the signed profit total, handing a viewed item back to the caller,
 * deleting and clearing, the CSV and text exports, merging a repeated item, migrating the old
 * Shipment table, and recomputing profit after an edit. Started profit calculations are run with
 * runProfitCalculations before their results are read.
 */
package com.SolveDex.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.database.DBAdapter;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.services.ProfitCalculationIntentService;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyListTest extends AppTest {

    /**
     * Items differ only by ASIN, location, profit and quantity; buy cost is always 5 and sell
     * price 20, and the viewed-item test reads that 5 back as the buycost extra.
     */
    private static BuyListObject item(String asin, String location, float profit, int quantity) {
        BuyListObject item = new BuyListObject();
        item.setAsin(asin);
        item.setScanCodeSearchQuery(asin);
        item.setTitle("Title " + asin);
        item.setCondition("New");
        item.setLocation(location);
        item.setProfit(profit);
        item.setPrice(5f);
        item.setSellPrice(20f);
        item.setQuantity(quantity);
        return item;
    }

    /**
     * Items are added through the first activity, and only then is the returned activity built, so
     * its setup happens after the items are stored; with no items the result is just an empty list
     * screen.
     */
    private BuyListActivity openBuyList(BuyListObject... items) throws Exception {
        BuyListActivity seeding = Robolectric.buildActivity(BuyListActivity.class).setup().get();
        for (BuyListObject item : items) {
            seeding.buyListInstance.addToBuyList(seeding, item);
        }
        BuyListActivity activity = Robolectric.buildActivity(BuyListActivity.class).setup().get();
        settle(0.5);
        return activity;
    }

    /** Taps the item, then the list dialog's choice: 0 view, 1 edit, 2 delete. */
    private void tapItem(BuyListActivity activity, int position, int choice) throws Exception {
        ListView list = activity.findViewById(R.id.buy_list_list_view);
        // Under Robolectric the ListView's rows are not created without a layout pass;
        // populateItems builds them, otherwise getChildAt would return null.
        shadowOf(list).populateItems();
        list.getChildAt(position).findViewById(R.id.buy_list_item_container).performClick();
        settle(0.3);
        // The choice is clicked on whichever dialog was shown last, so the row click and its
        // settle must come first.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(choice);
        settle(0.3);
    }

    private void menu(BuyListActivity activity, int item) throws Exception {
        activity.onMenuClicked();
        settle(0.3);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(item)));
        settle(0.3);
    }

    private String profitTotal(BuyListActivity activity) {
        return ((TextView) activity.findViewById(R.id.profit_total)).getText().toString();
    }

    @Test
    public void buyListShowsItsTotalAndReturnsAViewedItem() throws Exception {
        // Profits of 3 x 2 and -10 x 1 total 6 - 10 = -4, so the label starts with the loss
        // wording and contains 4.00.
        BuyListActivity activity = openBuyList(item("B00000000A", "Shelf", 3f, 2), item("B00000000B", "Shelf", -10f, 1));
        assertEquals(2, ((ListView) activity.findViewById(R.id.buy_list_list_view)).getAdapter().getCount());
        assertTrue(profitTotal(activity), profitTotal(activity).startsWith(activity.getString(R.string.loss_total)));
        assertTrue(profitTotal(activity).contains("4.00"));

        // Choice 0 views the first item; the screen then sets RESULT_OK with that item's ASIN and
        // its buy cost of 5.
        tapItem(activity, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("B00000000A", shadowOf(activity).getResultIntent().getStringExtra("asin"));
        assertEquals(5f, shadowOf(activity).getResultIntent().getFloatExtra("buycost", 0), 0);
    }

    @Test
    public void deleteOneThenClear() throws Exception {
        BuyListActivity activity = openBuyList(item("B00000000A", "Shelf", 3f, 2), item("B00000000B", "Shelf", 1f, 1));
        // Choice 2 on the second row asks for confirmation, and button1 is the positive button;
        // only B is removed, leaving A.
        tapItem(activity, 1, 2);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(0.5);
        List<BuyListObject> left = activity.buyListInstance.getBuyListList(activity);
        assertEquals(1, left.size());
        assertEquals("B00000000A", left.get(0).getAsin());

        // Emptying also needs the positive button; afterwards the adapter is empty and the total
        // ends in $0.00.
        menu(activity, R.string.action_empty_buy_list);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle(0.3);
        assertEquals(0, ((ListView) activity.findViewById(R.id.buy_list_list_view)).getAdapter().getCount());
        assertTrue(profitTotal(activity), profitTotal(activity).endsWith("$0.00"));
    }

    @Test
    public void buyListIsSavedAsCsvAndEmailedAsTxt() throws Exception {
        // The comma in the location checks CSV quoting, and profit 2.5 with quantity 4 should show
        // as 10.00 in the row.
        BuyListActivity activity = openBuyList(item("B00000000A", "Shelf, top", 2.5f, 4));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(activity, R.string.action_save_buy_list_csv);
        // Rows are split on CRLF; the header has 13 columns, and for this item the author/category
        // field is empty, sales rank is N/A and weight 0.0.
        String[] rows = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "SolveDex_BuyList.csv").toPath())).split("\r\n");
        assertEquals("ProductId,Title,Author/Category,Profit,Selling Price,Buy Cost,ASIN,SalesRank,Condition,Quantity,Location,Weight,TotalWeight", rows[0]);
        assertTrue(rows[1], rows[1].startsWith("B00000000A,Title B00000000A,,"));
        assertTrue(rows[1], rows[1].contains("10.00"));
        assertTrue(rows[1], rows[1].contains(",B00000000A,N/A,New,4,\"Shelf, top\",0.0,"));

        menu(activity, R.string.action_email_buy_list_txt);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.buy_list_email_subject_txt), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SolveDex_BuyList.txt").exists());
    }

    @Test
    public void theTotalKeepsTheUsersCurrencyAfterAnExport() throws Exception {
        // Locale 2 is set on the item only; after the CSV export and a refresh the total must
        // still carry the dollar sign, with 3 x 2 = 6.00.
        BuyListObject ukItem = item("B00000000A", "Shelf", 3f, 2);
        ukItem.setLocale(2);
        BuyListActivity activity = openBuyList(ukItem);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(activity, R.string.action_save_buy_list_csv);
        activity.refreshScreen();
        assertTrue(profitTotal(activity), profitTotal(activity).endsWith("$6.00"));
    }

    @Test
    public void aRepeatedItemMergesIntoTheListedOne() throws Exception {
        // A is stored twice, at Shelf and at Bin, alongside B; after editing A again the list must
        // hold two entries, with A at index 1 behind B and a quantity of 5.
        BuyListActivity activity = openBuyList(item("B00000000A", "Shelf", 3f, 2), item("B00000000B", "Shelf", 3f, 1),
                item("B00000000A", "Bin", 3f, 3));
        activity.buyListInstance.editBuyList(activity, item("B00000000A", "Shelf", 3f, 1), false, true);
        List<BuyListObject> list = activity.buyListInstance.getBuyListList(activity);
        assertEquals(2, list.size());
        assertEquals("B00000000A", list.get(1).getAsin());
        assertEquals(5, list.get(1).getQuantity());
    }

    @Test
    public void theOldShipmentTableMigratesOnceIntoTheBuyList() throws Exception {
        // An empty list screen gives an activity to open the database from; an old-layout Shipment
        // table with one row is added and the version set to 10 before the adapter opens it.
        BuyListActivity activity = openBuyList();
        SQLiteDatabase db = activity.openOrCreateDatabase("SolveDex", 0, null);
        db.execSQL("create table Shipment (_id integer primary key autoincrement, id text, format text, title text, extra text, "
                + "profit int, sellPrice int, asin text, salesrank text, condition text, quantity text, length int, width int, "
                + "height int, weight int, extra1 text, extra2 text);");
        // The quantity column packs several values separated by |, from which the assertions
        // expect quantity 3, price 4.99 and location A1.
        db.execSQL("insert into Shipment (id, title, extra, profit, sellPrice, asin, salesrank, condition, quantity) "
                + "values ('1', 'Old book', 'Books', '4.5', '19.99', 'B0OLD00001', '1200', 'Used', '3|4.99|A1|1.2')");
        db.setVersion(10);
        db.close();

        // Opening twice checks the migration runs once: a second copy of the old row would make
        // the size 2.
        new DBAdapter(activity, null, activity.buyListInstance).open();
        new DBAdapter(activity, null, activity.buyListInstance).open();
        List<BuyListObject> list = activity.buyListInstance.getBuyListList(activity);
        assertEquals(1, list.size());
        BuyListObject old = list.get(0);
        assertEquals("B0OLD00001", old.getAsin());
        assertEquals(3, old.getQuantity());
        assertEquals("A1", old.getLocation());
        assertEquals(4.99f, old.getPrice(), 0.001);
        assertEquals(1200L, old.getSalesRank());
    }

    @Test
    public void anEditedItemGetsItsProfitFromTheFeeEstimateAndIsSaved() throws Exception {
        // A Pro user with an active customer record in servers.parse is set up so the main screen
        // can search and add the result to the buy list.
        signUpProUser("buylist-edit@example.com", true);
        servers.parse.user("buylist-edit@example.com").add("customer", JsonParser.parseString(
                "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":true,\"plan\":\"pb\"}"));
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        EditText search = main.findViewById(R.id.search_edit_text);
        search.setText("0306406152");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(8);
        // Profit calculation services started by the search are run before the menu opens, so the
        // added item carries a computed profit.
        runProfitCalculations();
        main.findViewById(R.id.menu_button).performClick();
        settle(0.3);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to buy list"));
        settle(0.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        settle(0.5);

        BuyListActivity activity = Robolectric.buildActivity(BuyListActivity.class).setup().get();
        float before = activity.buyListInstance.getBuyListList(activity).get(0).getProfit();
        // Choice 1 opens the edit dialog; the sell price is raised to 30 and saved, and the
        // calculation this starts is run.
        tapItem(activity, 0, 1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.shipment_sell_price)).setText("30.0");
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        settle(8);
        runProfitCalculations();

        BuyListObject edited = activity.buyListInstance.getBuyListList(activity).get(0);
        assertEquals(30f, edited.getSellPrice(), 0);
        // A sell price of 30 must lift the profit by more than 5 over the first estimate, and the
        // total must end with the new profit to two places; String.format uses the default locale
        // here.
        assertTrue(edited.getProfit() + " after " + before, edited.getProfit() > before + 5);
        assertTrue(profitTotal(activity), profitTotal(activity).endsWith(String.format("%.2f", edited.getProfit())));
    }

    /** Runs the profit calculations that were started, as the system runs an IntentService. */
    private static void runProfitCalculations() throws Exception {
        Intent intent;
        // Drains the started-service queue until it is empty; only profit calculation intents are
        // built and run through handleIntent, any others are taken off the queue and dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ProfitCalculationIntentService.class.getName())) {
                Robolectric.buildIntentService(ProfitCalculationIntentService.class, intent).create().handleIntent();
            }
        }
        settle(2);
    }
}

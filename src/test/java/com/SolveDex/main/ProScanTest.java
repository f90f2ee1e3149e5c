package com.SolveDex.main;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.util.Constants;
import com.SolveDex.util.Util;
import com.SolveDex.services.ProfitCalculationIntentService;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProScanTest extends AppTest {

    /** The Pro main screen of a signed-up, linked user whom test code has made paid. */
    private SolveDex openAsPaidUser(String email) throws Exception {
        signUpProUser(email, true);
        servers.parse.user(email).add("customer", JsonParser.parseString(
                "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":true,\"plan\":\"pb\"}"));
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        return main;
    }

    private static void search(SolveDex main, String query) throws Exception {
        EditText field = main.findViewById(R.id.search_edit_text);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(8);
        calculateProfits();
    }

    /** Runs the profit calculations that the screen started, as the system runs an IntentService. */
    private static void calculateProfits() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ProfitCalculationIntentService.class.getName())) {
                Robolectric.buildIntentService(ProfitCalculationIntentService.class, intent).create().handleIntent();
            }
        }
        settle(2);
    }

    @Test
    public void aTypedIsbnShowsTheProductAndItsProfit() throws Exception {
        SolveDex main = openAsPaidUser("scan-isbn@example.com");
        search(main, "0306406152");
        assertEquals("Field Guide to Garden Birds", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals("Sales rank: 48,213", ((TextView) main.findViewById(R.id.salesrank)).getText().toString());
        assertEquals("$19.95", ((TextView) main.findViewById(R.id.list_price_text_view)).getText().toString());
        assertEquals("$7.10", ((TextView) main.findViewById(R.id.profit)).getText().toString());
    }

    @Test
    public void wordsOfATitleListTheMatchesAndPickingOneShowsIt() throws Exception {
        SolveDex main = openAsPaidUser("scan-words@example.com");
        search(main, "wooden");
        ListView list = main.findViewById(R.id.products_list_view);
        assertEquals(2, list.getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.product_wrapper).performClick();
        settle(8);
        calculateProfits();
        assertTrue(((TextView) main.findViewById(R.id.title)).getText().toString().startsWith("Wooden"));
        assertFalse(((TextView) main.findViewById(R.id.profit)).getText().toString().isEmpty());
    }

    @Test
    public void wordsWithNoMatchGetTheAppsMessage() throws Exception {
        SolveDex main = openAsPaidUser("scan-none@example.com");
        search(main, "purple elephant");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.no_results_for_query, "purple elephant"), message.getText().toString());
    }

    @Test
    public void anUnpaidUsersScanConsumesOneOfTheScansLeft() throws Exception {
        signUpProUser("scan-free@example.com", true);
        servers.parse.user("scan-free@example.com").add("customer", JsonParser.parseString(
                "{\"isCustomer\":false,\"isActive\":false,\"isSubscribed\":false,\"unconsumedScans\":3}"));
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        search(main, "0306406152");
        assertEquals("Field Guide to Garden Birds", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(2, servers.parse.user("scan-free@example.com").getAsJsonObject("settings").get("pb_user_remaining_scans").getAsInt());
    }

    @Test
    public void codesAreTypedByTheirLengthAndDigits() {
        assertEquals(Constants.AmazonIdType.ASIN, Util.getScanOrSearchType("B07XTR4N01"));
        assertEquals(Constants.AmazonIdType.EAN, Util.getScanOrSearchType("978-0306406157"));
        assertEquals(Constants.AmazonIdType.ISBN, Util.getScanOrSearchType("030640615"));
        assertEquals(Constants.AmazonIdType.UPC, Util.getScanOrSearchType("012345678905"));
        assertEquals(Constants.AmazonIdType.EAN, Util.getScanOrSearchType("4006381333931"));
        assertEquals(Constants.AmazonIdType.FREEFORM, Util.getScanOrSearchType("wooden train"));
    }
}

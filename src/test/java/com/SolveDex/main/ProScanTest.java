/*
 * Exercises every way a code reaches the Pro screen (typed search, camera fragment, scanner-app
 * results, Bluetooth broadcast and voice) and the profit shown afterwards. Users are made paid or
 * unpaid by adding a customer record to the server user before the activity is built. Robolectric
 * records started services but does not run them, so after each action the tests call
 * calculateProfits, which drains the started services and runs each profit calculation
 * synchronously. The book with ISBN 0306406152 is the reference product: its title and a $7.10
 * profit are checked by showsTheGuide. Tests that change shared state (default locale, catalog
 * entries, unavailable server operations) restore it in finally blocks so later tests see the
 * defaults.
 */
package com.SolveDex.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.Spinner;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.fragments.base.BarcodeCaptureFragment;
import com.SolveDex.models.ProfitCalculationResult;
import com.SolveDex.util.Constants;
import com.SolveDex.util.Util;
import com.SolveDex.services.ProfitCalculationIntentService;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;

import androidx.fragment.app.DialogFragment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

    /** The Pro main screen of a signed-up, linked user who has not paid and has scansLeft free scans. */
    private SolveDex openAsUnpaidUser(String email, int scansLeft) throws Exception {
        signUpProUser(email, true);
        // unconsumedScans sets how many free scans remain; 0 makes the next scan ask for a
        // subscription, 3 lets one scan through and leaves 2.
        servers.parse.user(email).add("customer", JsonParser.parseString(
                "{\"isCustomer\":false,\"isActive\":false,\"isSubscribed\":false,\"unconsumedScans\":" + scansLeft + "}"));
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        return main;
    }

    /** A code read by the Bluetooth scanner, which broadcasts it. */
    private static void bluetoothScan(SolveDex main, String code) {
        // The broadcast goes through the activity's context, so it reaches any receiver the screen
        // has registered for that action; callers settle before checking the result.
        main.sendBroadcast(new Intent("com.restock.serialmagic.gears.action.SCAN").putExtra("scan", code));
    }

    private static void search(SolveDex main, String query) throws Exception {
        EditText field = main.findViewById(R.id.search_edit_text);
        field.setText(query);
        // Firing the editor action stands in for the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(8);
        // The profit is filled in only after the calculation service runs, so every search ends by
        // running it.
        calculateProfits();
    }

    /** Runs the profit calculations that the screen started, as the system runs an IntentService. */
    private static void calculateProfits() throws Exception {
        Intent intent;
        // getNextStartedService removes each intent as it returns it, so the loop ends once the
        // queue is empty. Other services in the queue are dropped unrun.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ProfitCalculationIntentService.class.getName())) {
                Robolectric.buildIntentService(ProfitCalculationIntentService.class, intent).create().handleIntent();
            }
        }
        // The service reports its result back to the screen, which needs another settle before the
        // profit text changes.
        settle(2);
    }

    @Test
    public void aTypedIsbnShowsTheProductAndItsProfit() throws Exception {
        SolveDex main = openAsPaidUser("scan-isbn@example.com");
        search(main, "0306406152");
        assertEquals("Field Guide to Garden Birds", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals("Sales rank: 48,213", ((TextView) main.findViewById(R.id.salesrank)).getText().toString());
        assertEquals("$19.95", ((TextView) main.findViewById(R.id.list_price_text_view)).getText().toString());
        // The $7.10 profit is computed with no buy cost entered; other tests reuse this value as
        // the baseline.
        assertEquals("$7.10", ((TextView) main.findViewById(R.id.profit)).getText().toString());
    }

    @Test
    public void roiChosenInSettingsRelabelsTheProfitOnReturn() throws Exception {
        SolveDex main = openAsPaidUser("scan-roi@example.com");
        main.goSettings(null);
        Intent settings = nextStarted(main);
        // The preference is written while the settings screen is open and before its result is
        // delivered, so the screen reads the new choice when it is returned to.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("profitOrMargin", "ROI").commit();
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        search(main, "0306406152");
        // With ROI chosen, the profit label reads "ROI:" and the value ends in a percent sign
        // instead of a currency amount.
        assertEquals("ROI:", text(main, R.id.profit_text));
        assertTrue(text(main, R.id.profit).endsWith("%"));
    }

    @Test
    public void wordsOfATitleListTheMatchesAndPickingOneShowsIt() throws Exception {
        SolveDex main = openAsPaidUser("scan-words@example.com");
        search(main, "wooden");
        ListView list = main.findViewById(R.id.products_list_view);
        // "wooden" must match exactly two catalog products, so the list is shown instead of a
        // single product.
        assertEquals(2, list.getCount());
        // The first row is built from the adapter and its product_wrapper clicked. Picking a
        // product starts a new lookup and calculation, hence the second settle and
        // calculateProfits.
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
        // The message is the app's no-results string formatted with the query exactly as typed.
        assertEquals(main.getString(R.string.no_results_for_query, "purple elephant"), message.getText().toString());
    }

    @Test
    public void anUnpaidUsersScanConsumesOneOfTheScansLeft() throws Exception {
        SolveDex main = openAsUnpaidUser("scan-free@example.com", 3);
        search(main, "0306406152");
        assertEquals("Field Guide to Garden Birds", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // Three free scans minus the one search leaves 2 in the user's settings on the server.
        assertEquals(2, servers.parse.user("scan-free@example.com").getAsJsonObject("settings").get("pb_user_remaining_scans").getAsInt());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void showsTheGuide(SolveDex main) throws Exception {
        // A scan from the camera, another app or Bluetooth takes the same lookup path as a typed
        // search, so the same settle and calculation follow it.
        settle(8);
        calculateProfits();
        assertEquals("Field Guide to Garden Birds", text(main, R.id.title));
        assertEquals("$7.10", text(main, R.id.profit));
    }

    @Test
    public void aCodeFromTheCameraScannerShowsTheProduct() throws Exception {
        SolveDex main = openAsPaidUser("scan-camera@example.com");
        main.findViewById(R.id.scan_button).performClick();
        settle(2);
        Barcode barcode = new Barcode();
        // 9780306406157 is the 13-digit EAN form of ISBN 0306406152, so the camera path must show
        // the same book.
        barcode.displayValue = "9780306406157";
        ((BarcodeCaptureFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_barcode_capture")).onBarcodeDetected(barcode);
        showsTheGuide(main);
    }

    @Test
    public void pic2shopAndZxingResultsShowTheProduct() throws Exception {
        SolveDex main = openAsPaidUser("scan-apps@example.com");
        // A result under request code 1405 carries its code in the BARCODE extra.
        main.onActivityResult(1405, Activity.RESULT_OK, new Intent().putExtra("BARCODE", "0306406152"));
        showsTheGuide(main);
        // The ZXing result carries the code in SCAN_RESULT with its format. This code is a
        // different product, so showsTheGuide is not used and only the title is checked.
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "036000291452").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
        settle(8);
        calculateProfits();
        assertEquals("Wooden Train Set with 40 Pieces", text(main, R.id.title));
    }

    @Test
    public void theBluetoothScannerBroadcastShowsTheProduct() throws Exception {
        SolveDex main = openAsPaidUser("scan-bluetooth@example.com");
        bluetoothScan(main, "0306406152");
        showsTheGuide(main);
    }

    @Test
    public void aBluetoothScanRefusedForTheSubscriptionLetsTheNextOneAskAgain() throws Exception {
        // With zero free scans, the first Bluetooth scan must be refused with the subscribe
        // dialog.
        SolveDex main = openAsUnpaidUser("scan-bluetooth-free@example.com", 0);
        bluetoothScan(main, "0306406152");
        settle(3);
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.you_need_to_subscribe), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        bluetoothScan(main, "0306406152");
        settle(3);
        // After the refusal dialog is dismissed, a second scan must open a new dialog instance; a
        // screen still blocked by the first refusal would leave the same dialog as the latest.
        assertNotEquals(refused, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedPricingRequestLetsTheNextBluetoothScanThrough() throws Exception {
        SolveDex main = openAsPaidUser("scan-pricing-down@example.com");
        // Naming the pricing operation makes the test server fail that call. The set is cleared in
        // finally so the failure cannot outlast this search, even if the search throws.
        servers.mws.unavailable.add("GetCompetitivePricingForASIN");
        try {
            search(main, "0306406152");
        } finally {
            servers.mws.unavailable.clear();
        }
        // The scan after the failed request must still go through and show the full result.
        bluetoothScan(main, "0306406152");
        showsTheGuide(main);
    }

    @Test
    public void aPrefilledBuyCostConfirmedUnderACommaDecimalLocaleKeepsItsValue() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // Germany's locale formats decimals with a comma. The previous default is restored in
        // finally, because Locale.setDefault is JVM-wide.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            SolveDex main = openAsPaidUser("scan-comma@example.com");
            search(main, "0306406152");
            ((Spinner) main.findViewById(R.id.sell_price_buy_cost_spinner)).setSelection(0);
            settle(1);
            ((EditText) main.findViewById(R.id.item_cost)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            settle(3);
            calculateProfits();
            assertEquals("$7.10", text(main, R.id.profit));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void aTappedListPriceOfAThousandOrMoreBecomesTheSellPrice() throws Exception {
        SolveDex main = openAsPaidUser("scan-list-price@example.com");
        // The catalog's list price is saved and restored in finally so the shared catalog product
        // keeps its value for other tests.
        Double listPrice = servers.catalog.product("0306406152").listPrice;
        servers.catalog.product("0306406152").listPrice = 1250.0;
        try {
            search(main, "0306406152");
        } finally {
            servers.catalog.product("0306406152").listPrice = listPrice;
        }
        // 1250.0 is shown with a grouping comma and two decimals.
        assertEquals("$1,250.00", text(main, R.id.list_price_text_view));
        // Tapping the list price makes it the sell price: $1,250.00 gives $1,056.44, so $193.56
        // goes to fees at that price.
        main.findViewById(R.id.list_price_text_view).performClick();
        settle(3);
        calculateProfits();
        assertEquals("$1,056.44", text(main, R.id.profit));
    }

    @Test
    public void aSpokenQueryFillsTheSearchAndFindsTheProduct() throws Exception {
        SolveDex main = openAsPaidUser("scan-voice@example.com");
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new android.content.pm.ActivityInfo();
        recogniser.activityInfo.packageName = "speech.recogniser";
        recogniser.activityInfo.name = "Recognise";
        // A resolvable activity is registered for the speech intent so that the package manager
        // finds a recogniser when the microphone is tapped.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        main.findViewById(R.id.microphone_button).performClick();
        settle(0.5);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Search for Wooden Train"))));
        settle(0.5);
        EditText field = main.findViewById(R.id.search_edit_text);
        // The recognised phrase "Search for Wooden Train" must end up in the field as "wooden
        // train", lower-cased and without the leading "Search for".
        assertEquals("wooden train", field.getText().toString());
        // Filling the field does not search by itself; the search key action is fired separately.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(8);
        calculateProfits();
        assertEquals("Wooden Train Set with 40 Pieces", text(main, R.id.title));
    }

    @Test
    public void aProfitAboveTheThresholdVibratesAndTheResultIsSpokenAndRecorded() throws Exception {
        // Preferences are written before the screen opens, so the 5 threshold and spoken results
        // are in effect for the first search; the $7.10 profit is above 5.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("alertThreshold", "5").putBoolean("speakProfit", true).commit();
        SolveDex main = openAsPaidUser("scan-alerts@example.com");
        search(main, "0306406152");
        settle(1);
        assertEquals(1000, shadowOf((Vibrator) main.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric does not call the init listener itself, so the test reports the engine as
        // ready; the profit is spoken only after that.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's engine is ready
        // The spoken amount reads 7.09 while the screen shows $7.10.
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith("Profit,, 7.09"));
        // The scanned code must be the first entry in the history list.
        assertEquals("0306406152", main.historyInstance.getHistoryList(main).get(0).getBarcode());
    }

    /** The first cell of the offers table's FBA column. */
    private static android.view.View offerCell(android.view.View view) {
        // Depth-first search through the view tree; the first view, in child order, whose touch
        // listener is an FbaOfferTouchListener is returned, or null if none has one.
        if (shadowOf(view).getOnTouchListener() instanceof com.SolveDex.fragments.FbaOfferTouchListener) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = offerCell(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void buyCostListPriceAndConditionChangesRecalculateTheProfit() throws Exception {
        SolveDex main = openAsPaidUser("scan-recalc@example.com");
        search(main, "0306406152");
        ((Spinner) main.findViewById(R.id.sell_price_buy_cost_spinner)).setSelection(0);
        EditText cost = main.findViewById(R.id.item_cost);
        cost.setText("2");
        cost.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(3);
        calculateProfits();
        // A buy cost of 2 lowers the profit to $6.09.
        assertEquals("$6.09", text(main, R.id.profit));

        android.view.View fbaOffer = offerCell(main.getWindow().getDecorView());
        // A bare ACTION_UP event at the origin is delivered to the cell's touch listener, which
        // takes that offer's price.
        fbaOffer.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        settle(3);
        calculateProfits();
        assertNotEquals("$6.09", text(main, R.id.profit));

        String before = text(main, R.id.profit);
        main.findViewById(R.id.list_price_text_view).performClick();
        settle(3);
        calculateProfits();
        assertNotEquals(before, text(main, R.id.profit));

        before = text(main, R.id.profit);
        ((Spinner) main.findViewById(R.id.condition_spinner)).setSelection(1);
        settle(3);
        calculateProfits();
        assertNotEquals(before, text(main, R.id.profit));
    }

    @Test
    public void theProfitDetailsShowTheBreakdownForFbaAndMfn() throws Exception {
        SolveDex main = openAsPaidUser("scan-details@example.com");
        search(main, "0306406152");
        // Tapping the profit opens the details dialog fragment, found below by its tag.
        main.findViewById(R.id.profit).performClick();
        settle(1);
        android.app.Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_profit_details")).getDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.profit_detail)).getText().toString().contains("- $3.40 (Pick and pack fee)"));
        // The FBA breakdown must list the pick and pack fee and the merchant-fulfilled breakdown
        // the media mail postage, both for the reference book.
        assertTrue(((TextView) dialog.findViewById(R.id.profit_detail_mfn)).getText().toString().contains("- $3.27 (Media mail rate)"));
        ((android.widget.CheckBox) dialog.findViewById(R.id.toggle_fba)).setChecked(false);
        // Unchecking the FBA toggle must leave the merchant-fulfilled breakdown visible.
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.profit_detail_mfn).getVisibility());
    }

    @Test
    public void newOrderExtrasShowTheOrdersDialog() throws Exception {
        signUpProUser("scan-orders@example.com", true);
        // Orders are passed as indexed extras. Per-order keys end in the order index; item keys
        // start with the order index and end in the item index. The second order has no item
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolveDex.class).putExtra("newOrders", true)
                .putExtra("orderCount", 2).putExtra("ordersTotal", 30f)
                .putExtra("orderFulfillmentChannel0", "AFN").putExtra("orderTotal0", 10f).putExtra("orderItemsCount0", 1)
                .putExtra("0orderItemQuantity0", 1).putExtra("0orderItemName0", "Wooden Train Set")
                .putExtra("orderFulfillmentChannel1", "MFN").putExtra("orderTotal1", 20f);
        // The activity is built straight from this intent, without a customer record, because the
        // orders dialog comes from the extras alone.
        Robolectric.buildActivity(SolveDex.class, intent).setup();
        settle(3);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The latest dialog must show the second of the two orders and also contain the first
        // order's item name.
        assertTrue(shown.contains("Order 2 of 2"));
        assertTrue(shown.contains("Wooden Train Set"));
    }

    @Test
    public void anUnknownAsinIsSearchedAsWordsAndAQuotaErrorFallsBackToTheOlderOffersCall() throws Exception {
        SolveDex main = openAsPaidUser("scan-mws@example.com");
        search(main, "B0NOTHERE1");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // A 10-character code that the catalog does not know is searched as words and gets the
        // no-results message.
        assertEquals(main.getString(R.string.no_results_for_query, "B0NOTHERE1"), message.getText().toString());

        // With the quota error set, the profit must still come out at $7.10. Afterwards the
        // lowest-priced offer list is null and the older lowest-offer-listing list is filled, so
        // the result came from the older call. The flag is cleared in finally.
        servers.catalog.product("0306406152").quotaExceeded = true;
        try {
            search(main, "0306406152");
        } finally {
            servers.catalog.product("0306406152").quotaExceeded = false;
        }
        assertEquals("$7.10", text(main, R.id.profit));
        assertEquals(null, main.productsInstance.getCurrentProduct().getLowestPricedOfferList());
        assertFalse(main.productsInstance.getCurrentProduct().getLowestOfferListingList().isEmpty());
    }

    @Test
    public void eachMarketplaceHasItsOwnFeeRules() throws Exception {
        SolveDex main = openAsPaidUser("scan-markets@example.com");
        search(main, "0306406152");
        final java.util.List<ProfitCalculationResult> results = new ArrayList<>();
        // The receiver is registered after the search and each check reads only the last result
        // collected, so results from earlier calculations do not matter.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(main).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                results.add((ProfitCalculationResult) intent.getSerializableExtra("extra_profit_calculation_result"));
            }
        }, new android.content.IntentFilter("intent_profit_calculation_intent_service"));
        // Merchant-fulfilled postage by marketplace: US media mail, UK Royal Mail large letter (250-500 g), FR/DE/IT the
        // shipping credit, CA parcel code 22 (up to 0.75 kg), AU small parcel.
        String[] postage = {"1", "- $3.27 (Media mail rate)", "2", "- £1.58 (Large letter @ 498", "3", "- 2,99 € (Postage)",
                "4", "- 3,00 € (Postage)", "5", "- $10.36 (Reg. Parcel Rate Code 22 @ 0.49", "6", "- 2,40 € (Postage)",
                "8", "- $8.30 (Small parcel @ 498"};
        // postage holds pairs: a marketplace code passed as extra_locale, then text the
        // merchant-fulfilled breakdown must contain for that marketplace. Stepping by 2 visits
        // each pair once.
        for (int i = 0; i < postage.length; i += 2) {
            // Each calculation uses sell price 0, buy cost 1 and condition New, so only the
            // marketplace changes between runs.
            Intent intent = new Intent(main, ProfitCalculationIntentService.class).putExtra("extra_sell_price", 0f)
                    .putExtra("extra_buy_cost", 1f).putExtra("extra_condition", "New").putExtra("extra_locale", Integer.parseInt(postage[i]))
                    .putExtra("extra_comes_from_offer_click", false);
            // The service runs synchronously here. The local broadcast with its result is
            // delivered on the main looper, hence the settle before reading results.
            Robolectric.buildIntentService(ProfitCalculationIntentService.class, intent).create().handleIntent();
            settle(1);
            ProfitCalculationResult result = results.get(results.size() - 1);
            // Currency formats for some locales separate the amount from the euro sign with a
            // no-break space, so it is replaced before the substring check. The marketplace code
            // is the assertion message, so a failure names the marketplace.
            assertTrue(postage[i], result.getProfitDetailMfn().replace('\u00a0', ' ').contains(postage[i + 1]));
            assertTrue(postage[i], result.getProfitDetail().contains("Pick and pack fee"));
        }
    }

    @Test
    public void codesAreTypedByTheirLengthAndDigits() {
        // These are pure calls with no screen. The assertions require that a 10-character code
        // starting with a letter is an ASIN, 13 digits are EAN even with a hyphen, 9 characters
        // are ISBN, 12 digits are UPC and words are free-form.
        assertEquals(Constants.AmazonIdType.ASIN, Util.getScanOrSearchType("B07XTR4N01"));
        assertEquals(Constants.AmazonIdType.EAN, Util.getScanOrSearchType("978-0306406157"));
        assertEquals(Constants.AmazonIdType.ISBN, Util.getScanOrSearchType("030640615"));
        assertEquals(Constants.AmazonIdType.UPC, Util.getScanOrSearchType("012345678905"));
        assertEquals(Constants.AmazonIdType.EAN, Util.getScanOrSearchType("4006381333931"));
        assertEquals(Constants.AmazonIdType.FREEFORM, Util.getScanOrSearchType("wooden train"));
    }
}

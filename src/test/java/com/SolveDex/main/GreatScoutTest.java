/*
 * Each test signs up a new scout, opens GreatScoutActivity, usually through a search intent, lets
 * it settle, runs every service it started, and then checks views, dialogs, fragments and the
 * servers' recorded state. Some tests read private fragment fields by reflection to get product
 * data or a request flag. Several change shared state (the default locale, the solvedex.servers
 * system property, cookies, a latch on servers.keepa) and undo it inside try/finally or before
 * asserting, so later tests start from the usual setup.
 */
package com.SolveDex.main;

import android.app.IntentService;
import android.app.SearchManager;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.fragments.base.GsManualSearchFragment;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Utilities;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The non-Pro screen as a signed-up scouting user: Keepa lookups from the catalog, profit, list, web search, drawer. */
public class GreatScoutTest extends AppTest {

    /**
     * Counts sign-ups across the whole class so each gets its own email; it is static and never
     * reset, and one test rebuilds the current email from it.
     */
    private static int users;

    /** A new non-Pro user who accepted the privacy policy, made a paying subscriber on the server if paid. */
    private static void signUpScout(boolean paid) throws Exception {
        // Pre-increment, so the first address uses 1 and the latest sign-up is always number
        // users.
        String email = "scout" + (++users) + "@example.com";
        PBUser user = new PBUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        user.signUp();
        // The flags are set before any activity is built, so setup already sees an accepted policy
        // and the non-Pro choice.
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(true);
        // Only a paid scout gets a customer record with plan npm in servers.parse; unpaid scouts
        // are used for the no-scans-left message and the refused plan switch.
        if (paid) {
            servers.parse.user(email).add("customer", JsonParser.parseString(
                    "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":true,\"plan\":\"npm\"}"));
        }
    }

    /** GreatScoutActivity started by a search for the query, settled, with the services it started run. */
    private static GreatScoutActivity search(String query) throws Exception {
        ActivityController<GreatScoutActivity> controller = Robolectric.buildActivity(GreatScoutActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)).setup();
        // Settling comes before the queue is drained, so services started while the search settles
        // are already queued.
        settle(8);
        runStartedServices();
        return controller.get();
    }

    private static void runStartedServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Each queued service is built as an IntentService subclass from its class name;
            // asSubclass throws ClassCastException for any other class. The queue is read again
            // after each one, so services started by a service run too.
            Robolectric.buildIntentService(Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class),
                    service).create().startCommand(0, 1);
            settle(1);
        }
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the string
     * exactly; returns null if nothing matches.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(GreatScoutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedCodeWithOneMatchShowsTheProductItsOffersAndTheProfitOfTheTypedPrices() throws Exception {
        signUpScout(true);
        // This code resolves to a single kettle product, with two new FBA offers, as the header's
        // count shows.
        GreatScoutActivity activity = search("074312345675");

        assertEquals("Stainless Steel Tea Kettle, 2 Quarts", text(activity, R.id.keepaProductTitleTextView));
        assertEquals("Home & Kitchen", text(activity, R.id.keepaProductCategoryTextView));
        assertEquals("Sales rank: 3120", text(activity, R.id.keepaProductSalesRankTextView));
        assertEquals("Amazon price: $29.99", text(activity, R.id.keepaProductAmazonPriceTextView));
        // the product's picture from the image host (75 x 75), not the placeholder
        assertEquals(75, ((android.widget.ImageView) activity.findViewById(R.id.keepaProductImageImageView)).getDrawable().getIntrinsicWidth());
        assertEquals("FBA (2)", text(activity, R.id.fbaOfferHeaderTextView));
        // the default sell price: the lowest new FBA offer less a cent
        assertEquals("28.48", text(activity, R.id.sellPriceEditText));

        ((EditText) activity.findViewById(R.id.sellPriceEditText)).setText("35");
        ((EditText) activity.findViewById(R.id.sellPriceEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // IME_ACTION_DONE is what applies the typed price; the services it starts are run before
        // the buy cost is entered.
        settle(1);
        runStartedServices();
        ((EditText) activity.findViewById(R.id.buyCostEditText)).setText("12.5");
        ((EditText) activity.findViewById(R.id.buyCostEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(2);
        runStartedServices();
        // With sell price 35 and buy cost 12.5 the profit button reads $4.67, and the detail
        // dialog opened from it ends with the same figure.
        assertEquals("$4.67", text(activity, R.id.profitButton));

        activity.findViewById(R.id.profitButton).performClick();
        settle(1);
        TextView detail = ShadowDialog.getLatestDialog().findViewById(R.id.profit_detail);
        assertTrue(detail.getText().toString().endsWith("Profit = $4.67"));
    }

    @Test
    public void theInformationalNoticeShowsUntilItIsDismissedOnce() throws Exception {
        signUpScout(true);
        // An empty query still opens the screen; the informational notice is a dialog fragment
        // found by its tag.
        GreatScoutActivity activity = search("");
        androidx.fragment.app.DialogFragment notice = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("fragment_simple_text_dialog");
        assertEquals(activity.getString(R.string.app_is_informational_only),
                ((TextView) notice.getDialog().findViewById(android.R.id.message)).getText().toString());
        ((android.app.AlertDialog) notice.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        // A new screen built after the positive button was pressed shows no notice, so the
        // dismissal outlives the activity.
        activity = search("");
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("fragment_simple_text_dialog"));
    }

    @Test
    public void theOffersPagerShowsTheOffersTheRankChartAndTheGraph() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = search("074312345675");
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.offersChartViewPager);
        android.view.View[] pages = new android.view.View[3];
        // Each position is made current and settled before the child fragments are searched, so
        // its page fragment has a view; the page is matched by its extra_page argument, and
        // getFragments().get(0) is taken as the pager's host.
        for (int position = 0; position < 3; position++) {
            pager.setCurrentItem(position, false);
            settle(3);
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f instanceof com.SolveDex.fragments.base.GsOffersOrChartFragment && f.getArguments().getInt("extra_page") == position) pages[position] = f.getView();
            }
        }
        // a row for each offer of the longest column: the two FBA offers
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) pages[1].findViewById(R.id.gs_offers_recycler_view)).getAdapter().getItemCount());
        // Page 0 holds the rank line chart, whose first data set must have entries; page 2 holds
        // the graph image.
        com.github.mikephil.charting.charts.LineChart chart = pages[0].findViewById(R.id.line_chart);
        assertTrue(!chart.getData().getDataSets().get(0).getEntries().isEmpty());
        assertTrue(((android.widget.ImageView) pages[2].findViewById(R.id.keepa_graph_image_view)).getDrawable() != null);
    }

    @Test
    public void anOfferHeaderOpensTheOfferListingInTheWebView() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = search("074312345675");
        // Clicking the new-offer header adds a web view fragment whose last loaded URL is the
        // offer listing for the kettle's ASIN.
        activity.findViewById(R.id.newOfferHeaderTextView).performClick();
        settle(2);
        androidx.fragment.app.Fragment web = activity.getSupportFragmentManager().findFragmentByTag("fragment_web_view");
        assertTrue(shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl().contains("/offer-listing/B0GSKETTLE"));
    }

    @Test
    public void theSellPriceFollowsTheChosenRule() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = search("074312345675");
        // productsInstance is private in GsProductFragment, so it is read by reflection to get the
        // product data on screen.
        java.lang.reflect.Field products = com.SolveDex.fragments.base.GsProductFragment.class.getDeclaredField("productsInstance");
        products.setAccessible(true);
        com.SolveDex.models.greatScout.GsProductData data = ((com.SolveDex.util.instances.GsProductsInstance) products.get(
                activity.getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details"))).getCurrentProductData();
        com.SolveDex.util.instances.SellPriceInstance rule = new com.SolveDex.util.instances.SellPriceInstance();
        StringBuilder prices = new StringBuilder();
        // Each value of sell_price_equal_to_values goes to the same helper with a fresh
        // SellPriceInstance, building one space-separated string with a trailing space. The new
        // FBA value 28.49 is a cent above the 28.48 prefilled in the field.
        for (String choice : activity.getResources().getStringArray(R.array.sell_price_equal_to_values)) {
            prices.append(com.SolveDex.util.GsProductUtil.getBestSellPriceToSetBasedOnUserPreferences(data, choice, rule)).append(' ');
        }
        // new FBA, used FBA (none: the lowest used), new without FBA (shipping included), used
        assertEquals("28.49 23.49 30.98 23.49 ", prices.toString());
    }

    @Test
    public void aCodeScannedWithTheCameraShowsTheProduct() throws Exception {
        // The scanner preference is written before sign-up and setup, so the camera button sends
        // the ZXing scan intent.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("scanner_app", "ZXing").commit();
        signUpScout(true);
        GreatScoutActivity activity = Robolectric.buildActivity(GreatScoutActivity.class).setup().get();
        settle(8);
        // the device has the ZXing scanner app
        android.content.pm.ResolveInfo zxing = new android.content.pm.ResolveInfo();
        zxing.activityInfo = new android.content.pm.ActivityInfo();
        zxing.activityInfo.packageName = "com.google.zxing.client.android";
        zxing.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        // Robolectric's package manager starts empty, so an activity for the SCAN action in the
        // default category is registered; otherwise nothing would resolve it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), zxing);
        activity.findViewById(R.id.cameraImageButton).performClick();
        settle(3);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The result comes back as if the scanner read a UPC-A code; the lookup then settles and
        // its services run.
        shadowOf(activity).receiveResult(scan, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "074312345675").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
        settle(8);
        runStartedServices();
        assertEquals("Stainless Steel Tea Kettle, 2 Quarts", text(activity, R.id.keepaProductTitleTextView));
    }

    @Test
    public void severalMatchesShowTheListAndAPickContinuesWhileAnEbookIsLeftOut() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = search("885909950805");
        // The several-match list is searched for the red mug's row by its title, and the click
        // goes to the nearest clickable ancestor of that text.
        android.view.View red = find(activity.getWindow().getDecorView(), "Ceramic Coffee Mug, 12 oz, Red");
        assertNotNull(red);
        while (!red.isClickable()) red = (android.view.View) red.getParent();
        red.performClick();
        settle(8);
        runStartedServices();
        assertEquals("Ceramic Coffee Mug, 12 oz, Red", text(activity, R.id.keepaProductTitleTextView));

        // No pick is made for this code, so the title appearing means the lookup settled on one
        // product without showing a list.
        activity = search("9781402894626");
        assertEquals("Pocket Atlas of the Night Sky", text(activity, R.id.keepaProductTitleTextView));
    }

    @Test
    public void aPrefilledSellPriceConfirmedUnderACommaDecimalLocaleKeepsItsValue() throws Exception {
        // The default locale is JVM-wide, so it is saved and restored in finally to keep number
        // formatting unchanged for later tests.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            signUpScout(true);
            GreatScoutActivity activity = search("074312345675");
            ((EditText) activity.findViewById(R.id.sellPriceEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            settle(1);
            assertEquals("28.48", text(activity, R.id.sellPriceEditText));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void aCategoryAnsweringAfterTheNextScanShowedAListStaysWithItsOwnProduct() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = Robolectric.buildActivity(GreatScoutActivity.class).setup().get();
        settle(8);
        com.SolveDex.fragments.base.GsProductFragment fragment = (com.SolveDex.fragments.base.GsProductFragment)
                activity.getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
        java.lang.reflect.Field field = com.SolveDex.fragments.base.GsProductFragment.class.getDeclaredField("productsInstance");
        field.setAccessible(true);
        com.SolveDex.util.instances.GsProductsInstance products = (com.SolveDex.util.instances.GsProductsInstance) field.get(fragment);
        // The latch is installed before the scans; the finally block counts it down and clears it,
        // so later tests never find it set even if the body throws.
        servers.keepa.categoryGate = new java.util.concurrent.CountDownLatch(1);
        com.SolveDex.models.greatScout.GsProductData kettle;
        try {
            fragment.doOnBarcodeCapturedLogic("074312345675");
            // Up to 50 settles of 0.1 until the kettle's data is current; that object is kept to
            // check afterwards.
            for (int i = 0; i < 50 && products.getCurrentProductData() == null; i++) settle(0.1);
            kettle = products.getCurrentProductData();
            // the next scan matches several products before the kettle's category lookup answers
            fragment.doOnBarcodeCapturedLogic("885909950805");
            // Waits the same way until the current product is cleared, which the several-match
            // list brings about.
            for (int i = 0; i < 50 && products.getCurrentProductData() != null; i++) settle(0.1);
        } finally {
            servers.keepa.categoryGate.countDown();
            servers.keepa.categoryGate = null;
        }
        settle(2);
        // Once released, the late category lands on the kettle object, while the current product
        // stays null instead of becoming the kettle again.
        assertEquals("Home & Kitchen", kettle.getCategory());
        assertEquals(null, products.getCurrentProductData());
    }

    @Test
    public void aKeepaFailureArrivingAfterTheUserLeftIsDropped() throws Exception {
        signUpScout(true);
        ActivityController<GreatScoutActivity> controller = Robolectric.buildActivity(GreatScoutActivity.class).setup();
        settle(8);
        com.SolveDex.fragments.base.GsProductFragment fragment = (com.SolveDex.fragments.base.GsProductFragment)
                controller.get().getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
        // The servers property is saved so the finally block can put it back for later tests.
        String host = System.getProperty("solvedex.servers");
        // nothing listens on port 1, so both Keepa requests fail
        System.setProperty("solvedex.servers", "127.0.0.1:1");
        try {
            fragment.doOnBarcodeCapturedLogic("074312345675");
            // The activity is paused, stopped and destroyed right after the scan, so both failures
            // arrive after the user left.
            controller.pause().stop().destroy();
            settle(15);
        } finally {
            System.setProperty("solvedex.servers", host);
        }
        java.lang.reflect.Field inProgress = com.SolveDex.fragments.base.GsProductFragment.class.getDeclaredField("isKeepaRequestInProgress");
        inProgress.setAccessible(true);
        // isKeepaRequestInProgress is private; it must be false once the late failures are
        // handled, even with the activity gone.
        assertEquals(false, inProgress.getBoolean(fragment));
    }

    @Test
    public void freeTextOpensTheWebSearchAndALinkWithAnAsinContinuesWithIt() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = search("night sky atlas");
        GsManualSearchFragment manual = (GsManualSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_gs_manual_search");
        WebView web = activity.findViewById(R.id.web_view);
        // Free text loads a web search with the query encoded, spaces as +.
        assertEquals("https://www.google.com/search?q=night+sky+atlas", shadowOf(web).getLastLoadedUrl());

        // A link with /dp/ and an ASIN is handed to the page's WebViewClient as the web view
        // would; the manual search fragment must then be gone or leaving, and the product shown.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.amazon.com/dp/B0GSKETTLE?ref=x");
        settle(8);
        runStartedServices();
        assertTrue(manual.isRemoving() || !manual.isAdded());
        assertEquals("Stainless Steel Tea Kettle, 2 Quarts", text(activity, R.id.keepaProductTitleTextView));
    }

    @Test
    public void anUnpaidUsersScanGetsTheNoScansLeftMessage() throws Exception {
        signUpScout(false);
        GreatScoutActivity activity = search("074312345675");
        // For a scout without a customer record the scan ends in a dialog showing the
        // no-scans-left message.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.dialog_message_you_have_no_scans_left), message.getText().toString());
    }

    @Test
    public void theDrawerOpensSettingsAccountSupportAndLogsOut() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = search("");
        android.view.Menu drawer = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Drawer items are driven through onNavigationItemSelected directly rather than by opening
        // the drawer.
        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_settings));
        settle(1);
        androidx.preference.PreferenceFragmentCompat settings = (androidx.preference.PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentByTag("fragment_gs_preferences");
        settings.findPreference("connect_bluetooth_scanner").performClick();
        settle(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_my_account));
        // Each item is followed by one nextStarted check before the next item is selected; the
        // support email is the EXTRA_INTENT of a chooser.
        assertEquals(ManageAccountActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_email_support));
        Intent email = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_logout));
        settle(3);
        // Logging out needs settling before the login screen is started.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void theSettingsKeepRatesAsNumbersAndStoreTheNewsletterChoiceAndTheSalesTaxEntersTheProfit() throws Exception {
        signUpScout(true);
        GreatScoutActivity activity = search("");
        activity.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings));
        settle(1);
        androidx.preference.PreferenceFragmentCompat settings = (androidx.preference.PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentByTag("fragment_gs_preferences");
        androidx.preference.EditTextPreference ups = settings.findPreference("upsRate");
        // A non-number for the UPS rate reads back as 30.0 and the tax 10 as 10.0, so the
        // preferences keep numbers in decimal form.
        ups.setText("fast");
        androidx.preference.EditTextPreference tax = settings.findPreference("salesTax");
        tax.setText("10");
        settle(1);
        assertEquals("30.0", ups.getText());
        assertEquals("10.0", tax.getText());
        ((androidx.preference.SwitchPreference) settings.findPreference("signUpForNewslettersKey")).setChecked(true);
        settle(3);
        // The email is rebuilt from users, which holds only because this test's signUpScout was
        // the last sign-up.
        assertTrue(servers.parse.user("scout" + users + "@example.com").getAsJsonObject("settings").get("pb_user_accepted_newsletter").getAsBoolean());

        // A later search with buy cost 12.5 checks that the 10 tax entered above now appears as a
        // Sales tax line in the profit detail.
        activity = search("074312345675");
        ((EditText) activity.findViewById(R.id.buyCostEditText)).setText("12.5");
        ((EditText) activity.findViewById(R.id.buyCostEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(2);
        runStartedServices();
        activity.findViewById(R.id.profitButton).performClick();
        settle(1);
        String detail = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.profit_detail)).getText().toString();
        assertTrue(detail, detail.contains("Sales tax"));
    }

    @Test
    public void aProductNeedingApprovalShowsTheRestrictionBanner() throws Exception {
        // A session cookie for the seller site is set before the search and removed right after
        // it, so the restriction check sees it and later tests do not.
        CookieManager.getInstance().setCookie(Utilities.serverUrl("https://sellercentral.amazon.com/"), "session-id=gs-restrict");
        signUpScout(true);
        GreatScoutActivity activity = search("012345678905");
        CookieManager.getInstance().removeAllCookies(null);
        assertEquals("Butane Lighter Refill Can, 300 ml", text(activity, R.id.keepaProductTitleTextView));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.restrictedItemBannerWrapper).getVisibility());
    }

    @Test
    public void anUnpaidUsersPlanSwitchIsRefusedAndRecordedAsASwitchToPro() throws Exception {
        signUpScout(false);
        GreatScoutActivity activity = search("");
        activity.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings));
        settle(1);
        ((androidx.preference.PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_gs_preferences")).findPreference("switchPlansPreferenceKey").performClick();
        settle(1);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(3);

        // billing refuses ("not a customer"): the app flips to Pro mode and records the switch
        assertTrue(UserUtil.isUserProMerchant());
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("com.SolveDex.shared_preferences_user_switched_plan_key", false));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("The plan could not be changed to "));
    }
}

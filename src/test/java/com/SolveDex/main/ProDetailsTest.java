/*
 * Runs a scan on the Pro main screen as a paying user and checks what the product details show and
 * open. `openAsPaidUser` signs up a Pro user, attaches a subscribed pb customer to the server
 * record, and opens `SolveDex`. `scanAsPaidUser` types a code, fires the search action, and then
 * drains the services the app started, handling `ProfitCalculationIntentService` by hand. The
 * tests cover the offers table and its ordering, the chart pages, links to outside sites, merging
 * buy-list entries, restriction icons and their dialog, the delayed rating dialog, and the
 * research screens in the view flipper.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.services.ProfitCalculationIntentService;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Pro screen's product details after a scan, for a user whom test code has made paid. */
public class ProDetailsTest extends AppTest {

    private SolveDex openAsPaidUser(String email) throws Exception {
        signUpProUser(email, true);
        // This customer record, active and subscribed to pb, is what makes the user paid.
        servers.parse.user(email).add("customer", JsonParser.parseString(
                "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":true,\"plan\":\"pb\"}"));
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        return main;
    }

    private SolveDex scanAsPaidUser(String email, String code) throws Exception {
        SolveDex main = openAsPaidUser(email);
        EditText field = main.findViewById(R.id.search_edit_text);
        field.setText(code);
        // Sending `IME_ACTION_SEARCH` to the field starts the lookup the same way the keyboard's
        // search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(8);
        Intent intent;
        // `getNextStartedService` takes each queued intent off the list, so the loop ends once all
        // are consumed. Only the profit service is run; the other intents are discarded.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(ProfitCalculationIntentService.class.getName())) {
                // `handleIntent` runs the service's work on the test thread, so profit results
                // exist before the final settle.
                Robolectric.buildIntentService(ProfitCalculationIntentService.class, intent).create().handleIntent();
            }
        }
        settle(3);
        return main;
    }

    @Test
    public void theOffersTableShowsTheCountsOfEachConditionAndAHeaderTapOpensTheOfferListing() throws Exception {
        SolveDex main = scanAsPaidUser("details-offers@example.com", "0306406152");
        TableLayout table = main.findViewById(R.id.offers_table);
        TableRow header = (TableRow) table.getChildAt(0);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < header.getChildCount(); i++) {
            texts.append(((TextView) header.getChildAt(i)).getText()).append('|');
        }
        // Each header cell shows a count and a condition. The table has the header plus two offer
        // rows.
        assertEquals("2 FBA|2 New|2 Used|1 Collectible|", texts.toString());
        assertEquals(3, table.getChildCount());
        // A touch-up event, not `performClick`, is dispatched on cell 1 ("New"). It must open
        // `WebViewActivity` on the offer listing filtered to condition=new.
        header.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.amazon.com/gp/offer-listing/0306406152/ref=dp_olp_new?ie=UTF8&condition=new",
                started.getStringExtra("extra_url"));
    }

    /** The pager's page view at the given position. */
    private static android.view.View page(SolveDex main, int position) throws Exception {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.offers_chart_view_pager);
        // Moving without smooth scrolling selects the page at once. Its fragment is then found by
        // matching the `extra_page` argument to the position.
        pager.setCurrentItem(position, false);
        settle(3);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.SolveDex.fragments.base.ProOffersOrChartFragment
                    && f.getArguments().getInt("extra_page") == position) {
                return f.getView();
            }
        }
        // The method returns null when no offers-or-chart fragment holds that page.
        return null;
    }

    @Test
    public void theRankChartAndTheGraphPagesShowKeepaDataAndATapEnlargesTheGraph() throws Exception {
        SolveDex main = scanAsPaidUser("details-chart@example.com", "0306406152");
        com.github.mikephil.charting.charts.LineChart chart = page(main, 1).findViewById(R.id.line_chart);
        java.util.List<com.github.mikephil.charting.data.Entry> points = chart.getData().getDataSets().get(0).getEntries();
        // The check reads the last entry of the chart's first data set.
        assertEquals(48213f, points.get(points.size() - 1).getY(), 0f);
        android.view.View graph = page(main, 2).findViewById(R.id.keepa_graph_image_view);
        assertEquals(android.view.View.VISIBLE, graph.getVisibility());
        // Tapping the graph image shows the full-screen graph fragment under its tag.
        graph.performClick();
        settle(3);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment_gs_full_screen_keepa_graph"));
    }

    @Test
    public void theSpecialFunctionMenuAndTheAmazonAndKeepaButtonsOpenTheOutsideSites() throws Exception {
        SolveDex main = scanAsPaidUser("details-sites@example.com", "0306406152");
        main.showSpecialFunctionMenu(null);
        settle(2);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 7, 7);
        settle(2);
        assertEquals("http://www.amazon.com/gp/offer-listing/0306406152/ref=dp_olp_all_map_mbc?ie=UTF8&condition=new#all",
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.amazon_button).performClick();
        assertEquals("http://amazon.com/o/ASIN/0306406152", shadowOf(main).getNextStartedActivity().getDataString());
        settle(1);
        main.findViewById(R.id.button_keepa).performClick();
        // The Keepa button's URL must include the graph image path with the ASIN and the com
        // domain.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("/graphimage?key=KEEPA_API_KEY&asin=0306406152&domain=com"));
        settle(1); // lets ButterKnife's debounce take clicks again
    }

    @Test
    public void listOpensTheSellersListingPageByDefault() throws Exception {
        SolveDex main = scanAsPaidUser("details-list@example.com", "0306406152");
        main.list(null);
        // With no sell-button preference set, `list` opens the seller's listing page for the ASIN.
        assertEquals("https://catalog-retail.amazon.com/abis/syh/DisplayCondition/ref=dp_sdp_sell?_encoding=UTF8&coliid=&asin=0306406152&sr=8-1&colid=&ld=AMZDP",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static void addToBuyList(SolveDex main, String quantity) throws Exception {
        // With the buy-list setting, `list` opens the add-to-buy-list dialog fragment. The helper
        // fills in location and quantity and saves.
        main.list(null);
        settle(2);
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("fragment_add_to_buy_list")).getDialog();
        ((EditText) dialog.findViewById(R.id.location_supplier_edit_text)).setText("Thrift store");
        ((EditText) dialog.findViewById(R.id.quantity_edit_text)).setText(quantity);
        dialog.findViewById(R.id.save_button).performClick();
        settle(3);
    }

    @Test
    public void withTheBuyListSettingListAddsTheItemAndASecondAddMerges() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sellButtonAction", "Add to buy list").commit();
        SolveDex main = scanAsPaidUser("details-buy@example.com", "0306406152");
        // Adding the same ASIN twice, with 2 and then 3, must leave one entry with quantity 5.
        addToBuyList(main, "2");
        addToBuyList(main, "3");
        java.util.List<com.SolveDex.models.buyList.BuyListObject> items = main.buyListInstance.getBuyListList(main);
        assertEquals(1, items.size());
        assertEquals("0306406152", items.get(0).getAsin());
        assertEquals(5, items.get(0).getQuantity());
    }

    @Test
    public void inboundShipmentChecksShowTheFbaAndSlowMovingIcons() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("restrictedItemAlerts", false).putBoolean("fbaSpecificRestrictions", true).commit();
        SolveDex main = scanAsPaidUser("details-hazmat@example.com", "B08BUTANE4");
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.fba_restricted_image_view).getVisibility());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.slow_moving_restricted_image_view).getVisibility());
        main = scanAsPaidUser("details-slow@example.com", "0306406152");
        assertEquals(android.view.View.GONE, main.findViewById(R.id.fba_restricted_image_view).getVisibility());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.slow_moving_restricted_image_view).getVisibility());
    }

    @Test
    public void theBannersRestrictionsDialogStoresTheChosenAlerts() throws Exception {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("restrictedItemAlerts", false).putBoolean("fbaSpecificRestrictions", true).commit();
        SolveDex main = scanAsPaidUser("details-choices@example.com", "B08BUTANE4");
        main.findViewById(R.id.restricted_item_banner_conditions_wrapper).performClick();
        settle(3);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The test taps list item 2 and closes with the negative button. The stored flags must end
        // with FBA alerts on and slow-moving alerts off.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(2), 2, 2);
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(1);
        assertTrue(prefs.getBoolean("fbaSpecificRestrictions", false));
        assertFalse(prefs.getBoolean("slowMovingAsinSpecificRestrictions", true));
    }

    @Test
    public void okInTheRestrictionsDialogKeepsAnUncheckedFbaAlertOff() throws Exception {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("restrictedItemAlerts", false).commit();
        SolveDex main = scanAsPaidUser("details-fba-off@example.com", "B08BUTANE4");
        main.findViewById(R.id.restricted_item_banner_conditions_wrapper).performClick();
        settle(3);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The FBA preference is never set to true here. Closing with the negative button must
        // leave it stored as false.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(1);
        assertFalse(prefs.getBoolean("fbaSpecificRestrictions", true));
    }

    /** A paying user who first opened the app 6 days ago opens the Pro screen and leaves it 3 minutes: the rating dialog's text row. */
    private TextView reviewDialogButton(String email, String text) throws Exception {
        // Backdating the first app open by 6 days, then idling the main looper for 3 minutes on
        // the Pro screen, is what brings up the rating dialog.
        new com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil(RuntimeEnvironment.getApplication())
                .setFirstAppOpenPrefs(System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(6));
        openAsPaidUser(email);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // This returns the first view with matching text. If the dialog has no such view, `get(0)`
        // throws.
        return (TextView) found.get(0);
    }

    @Test
    public void fourStarsAndOkInTheRatingDialogOpenTheStoreAndMarkTheAppReviewed() throws Exception {
        TextView ok = reviewDialogButton("review-ok@example.com", "OK");
        SolveDex main = (SolveDex) ok.getContext();
        ((android.view.ViewGroup) ((android.view.ViewGroup) ok.getParent().getParent()).getChildAt(2)).getChildAt(3).performClick();
        ok.performClick();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new com.SolveDex.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil(main).getUserReviewedTheAppPrefs());
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.SolveDex", market.getDataString());
    }

    @Test
    public void fiveStarsThenOneStarAndOkInTheRatingDialogOpenTheFeedbackMail() throws Exception {
        TextView ok = reviewDialogButton("review-one@example.com", "OK");
        SolveDex main = (SolveDex) ok.getContext();
        android.view.ViewGroup stars = (android.view.ViewGroup) ((android.view.ViewGroup) ok.getParent().getParent()).getChildAt(2);
        // The last star tapped wins: five stars and then one star means one star, and OK then
        // opens a mail intent (`ACTION_SENDTO`).
        stars.getChildAt(4).performClick();
        stars.getChildAt(0).performClick();
        ok.performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelInTheRatingDialogPutsTheNextAskFiveDaysOff() throws Exception {
        TextView cancel = reviewDialogButton("review-cancel@example.com", "Cancel");
        cancel.performClick();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        long firstOpen = new com.SolveDex.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil(RuntimeEnvironment.getApplication()).getFirstAppOpenPrefs();
        // Before Cancel the first-open time was 6 days ago. After it, the time lies within 60000
        // ms of now, which restarts the wait before the next ask.
        assertTrue(System.currentTimeMillis() - firstOpen < 60000);
    }

    @Test
    public void theResearchScreensLoadTheChosenSitesAndTheButtonsFlipBetweenThem() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preloadResearchScreens", true).putString("researchScreen1", "Amazon Mobile")
                .putString("researchScreen2", "CamelCamelCamel").commit();
        SolveDex main = scanAsPaidUser("details-research@example.com", "0306406152");
        // With preloading on, research screens 1 and 2 have already loaded the chosen sites for
        // the scanned ASIN.
        assertEquals("http://amazon.com/o/ASIN/0306406152",
                shadowOf((android.webkit.WebView) main.findViewById(R.id.research_screen_1)).getLastLoadedUrl());
        assertEquals("http://camelcamelcamel.com/product/0306406152?utm_campaign=apps&utm_source=solvedex&utm_medium=Android#dataparent",
                shadowOf((android.webkit.WebView) main.findViewById(R.id.research_screen_2)).getLastLoadedUrl());
        android.widget.ViewFlipper flipper = main.findViewById(R.id.view_flipper);
        // The flipper starts on child 1. Previous goes to 0, main then next goes to 2, and the
        // all-FBA screen is 3, which loads its own listing URL into research screen 3.
        assertEquals(1, flipper.getDisplayedChild());
        main.previousView(null);
        assertEquals(0, flipper.getDisplayedChild());
        main.flipToMainScreen(null);
        main.nextView(null);
        assertEquals(2, flipper.getDisplayedChild());
        main.flipToAllFBAScreen(null);
        assertEquals(3, flipper.getDisplayedChild());
        assertEquals("http://www.amazon.com/gp/offer-listing/0306406152/sr=/qid=/ref=olp_prime_all?ie=UTF8&colid=&coliid=&condition=all&me=&qid=&seller=&shipPromoFilter=1&sort=sip&sr=",
                shadowOf((android.webkit.WebView) main.findViewById(R.id.research_screen_3)).getLastLoadedUrl());
    }

    /** The used column holds a used offer of 6.50 + 5.99 shipping and a refurbished one of 7.00 + 4.49: the cheaper total comes first. */
    @Test
    public void theOffersTableOrdersOffersByPricePlusShippingNotByListingPrice() throws Exception {
        // Column 2 of rows 1 and 2 holds the used offers. 7.00 + 4.49 = 11.49 comes before 6.50 +
        // 5.99 = 12.49, even though 6.50 is the lower listing price.
        TableLayout table = scanAsPaidUser("details-order@example.com", "4006381333931").findViewById(R.id.offers_table);
        StringBuilder used = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            used.append(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(2)).getText()).append('|');
        }
        assertEquals("$11.49 (G)|$12.49 (A) *|", used.toString());
    }
}

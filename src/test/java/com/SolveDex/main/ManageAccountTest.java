/*
 * Checks the Manage Account subscription screen against the customer record kept on the parse
 * server. `signUp` creates a user, sets its Pro flag and can attach a customer JSON object to its
 * server record. `open` then builds the activity from a Settings-style intent or one with sign-up
 * extras. `enterCard` fills the card form and `tap` clicks a button and settles. `dialogShows`
 * looks through the visible dialogs for a message, using the recursive `findText`. After every
 * test `logOut` signs the user out, so the next test's sign-up starts with no current user.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.models.parse.PBUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ManageAccountTest extends AppTest {

    private ManageAccountActivity account;

    @After
    public void logOut() {
        PBUser.logOut();
    }

    private void signUp(String email, boolean pro, String customer) throws Exception {
        PBUser user = new PBUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        user.signUp();
        // The stored flag means "not Pro", so the Pro choice is inverted here.
        user.setUserIsNotProOrProMerchant(!pro);
        // With no customer JSON the record has no customer. The tests expect such a user to be
        // refused by billing or shown as "not a customer".
        if (customer != null) {
            servers.parse.user(email).add("customer", JsonParser.parseString(customer));
        }
        settle(1);
    }

    /** Manage Account opened as Settings opens it, or with the extras of the sign-up path. */
    private ManageAccountActivity open(Intent intent) throws Exception {
        account = Robolectric.buildActivity(ManageAccountActivity.class, intent).setup().get();
        settle(1.5);
        return account;
    }

    private static Intent fromSettings() {
        return new Intent(RuntimeEnvironment.getApplication(), ManageAccountActivity.class);
    }

    private String text(int id) {
        return ((TextView) account.findViewById(id)).getText().toString();
    }

    private void enterCard(String number) {
        ((TextView) account.findViewById(R.id.card_number_edit_text)).setText(number);
        ((Spinner) account.findViewById(R.id.expiration_month_spinner)).setSelection(12);
        Spinner years = account.findViewById(R.id.expiration_year_spinner);
        // Choosing the last year entry and month index 12 fills in an expiry so that only the card
        // number varies between tests.
        years.setSelection(years.getCount() - 1);
        ((TextView) account.findViewById(R.id.cvc_edit_text)).setText("123");
    }

    private void tap(int id) throws Exception {
        account.findViewById(id).performClick();
        settle(2);
    }

    /** True when a shown dialog has that text. */
    private static boolean dialogShows(String text) {
        // `getShownDialogs` still lists dialogs that have been dismissed, so only those still
        // showing count.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The loop condition tests `instanceof` on every pass, so a view that is not a ViewGroup
        // runs no iterations. The search is depth first and stops at the first match.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unpaidStatusPlanPriceAndFreeScansAreShown() throws Exception {
        signUp("account1@example.com", true, null);
        open(fromSettings());
        assertEquals(account.getString(R.string.status_NOT_subscribed), text(R.id.subscription_status_text_view));
        // A Pro user without a subscription sees the monthly Pro price of 49.99 and 0 free scans.
        assertEquals(account.getString(R.string.msg_cost_monthly, 49.99f), text(R.id.pb_or_npm_cost_text_view));
        assertEquals(account.getString(R.string.msg_you_have_free_scans_left, 0), text(R.id.free_scans_text_view));
    }

    @Test
    public void subscribingUnpaidShowsTheBillingRefusal() throws Exception {
        signUp("account2@example.com", true, null);
        open(fromSettings());
        // No customer record exists, so the refusal comes from billing ("Payment refused"). The
        // subscribe button is enabled again afterwards.
        enterCard("4242 4242 4242 4242");
        tap(R.id.subscribe_button);
        assertTrue(dialogShows("Payment refused"));
        assertTrue(account.findViewById(R.id.subscribe_button).isEnabled());
    }

    @Test
    public void subscribingAPaidProUserSubscribesThePbPlan() throws Exception {
        // This is an active customer on the npm plan with no subscription. Subscribing as a Pro
        // user must switch the plan to pb and set `isSubscribed`.
        signUp("account3@example.com", true, "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":false,\"plan\":\"npm\","
                + "\"periodEnd\":\"1900000000\",\"nextBillingAmount\":4999}");
        open(fromSettings());
        enterCard("4242424242424242");
        tap(R.id.subscribe_button);
        JsonObject customer = servers.parse.user("account3@example.com").getAsJsonObject("customer");
        assertTrue(customer.get("isSubscribed").getAsBoolean());
        assertEquals("pb", customer.get("plan").getAsString());
        assertEquals(View.VISIBLE, account.findViewById(R.id.subscribed_wrapper).getVisibility());
        assertTrue(text(R.id.extra_details_text_view).contains("49.99"));
    }

    @Test
    public void signUpPathSubscribesThePlanOfTheExtraWithTheSignUpCoupon() throws Exception {
        signUp("account4@example.com", true, "{\"isCustomer\":false,\"isActive\":true,\"isSubscribed\":false}");
        // These extras mark the sign-up path for a non-Pro user. The npm plan is expected,
        // together with the sign-up coupon, and free scans are hidden.
        open(fromSettings().putExtra("extra_apply_coupon", true).putExtra("extra_comes_from_sign_up", true)
                .putExtra("extra_is_user_pro", false));
        assertEquals(View.GONE, account.findViewById(R.id.free_scans_text_view).getVisibility());
        enterCard("4242424242424242");
        tap(R.id.subscribe_button);
        JsonObject customer = servers.parse.user("account4@example.com").getAsJsonObject("customer");
        assertEquals("npm", customer.get("plan").getAsString());
        assertEquals("10% off 1st month PB coupon suffix", customer.get("coupon").getAsString());
    }

    @Test
    public void aWrongCardNumberIsRefusedBeforeAnyToken() throws Exception {
        signUp("account5@example.com", true, null);
        open(fromSettings());
        // This number differs from the valid 4242424242424242 only in its last digit, so the Luhn
        // check fails. The error appears before any card token is requested.
        enterCard("4242424242424241");
        tap(R.id.update_card_button);
        assertTrue(dialogShows("The card number that you entered is invalid"));
    }

    @Test
    public void unsubscribingUnpaidShowsTheBillingRefusal() throws Exception {
        signUp("account6@example.com", true, null);
        open(fromSettings());
        tap(R.id.un_subscribe_button);
        // With no customer on the record, unsubscribing is refused with "not a customer". The
        // button stays enabled.
        assertTrue(dialogShows("not a customer"));
        assertTrue(account.findViewById(R.id.un_subscribe_button).isEnabled());
    }
}

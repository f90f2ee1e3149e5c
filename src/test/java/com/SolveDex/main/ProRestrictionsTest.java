/*
 * Checks how the Pro screen reports listing restrictions after a search, depending on whether a
 * seller-site session cookie is present. searchAsPaidUser adds a paid customer record to the
 * server user, opens the screen and submits a code through the search field's editor action. The
 * @After step clears every cookie, because the WebView cookie store is process-wide and a session
 * set by one test would otherwise reach the next.
 */
package com.SolveDex.main;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.util.Utilities;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Restriction alerts of the Pro screen from the seller page, for a user whom test code has made paid. */
public class ProRestrictionsTest extends AppTest {

    private SolveDex searchAsPaidUser(String email, String code) throws Exception {
        signUpProUser(email, true);
        // The customer object marks the user active and subscribed on plan "pb", so searches are
        // not refused for the subscription.
        servers.parse.user(email).add("customer", JsonParser.parseString(
                "{\"isCustomer\":true,\"isActive\":true,\"isSubscribed\":true,\"plan\":\"pb\"}"));
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        EditText field = main.findViewById(R.id.search_edit_text);
        field.setText(code);
        // The search is started as the keyboard's search key would start it, by firing the field's
        // editor action directly.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(10);
        return main;
    }

    @After
    public void signOutOfAmazon() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void withoutAnAmazonSessionTheScreenAsksToLogIn() throws Exception {
        SolveDex main = searchAsPaidUser("restrict-login@example.com", "B0GSKETTLE");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // With no cookie set, the search ends in a dialog whose message must equal the string with
        // that resource id.
        assertEquals(main.getString(2131755431), message.getText().toString());
    }

    @Test
    public void conditionsTheSellerMayNotListShowTheConditionsBannerAndIcon() throws Exception {
        // The cookie is set before the screen opens, on the URL that Utilities.serverUrl gives for
        // the seller page, so the restriction lookup sees a session.
        CookieManager.getInstance().setCookie(Utilities.serverUrl("https://sellercentral.amazon.com/"), "session-id=restrict-run");
        SolveDex main = searchAsPaidUser("restrict-used@example.com", "B0GSKETTLE");
        assertEquals(View.VISIBLE, main.findViewById(R.id.restricted_item_banner_conditions_wrapper).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.used_restricted_image_view).getVisibility());
        // Only used listings are restricted for this product: the used icon shows, the new icon
        // stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.new_restricted_image_view).getVisibility());
    }
}

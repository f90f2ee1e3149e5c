/*
 * Signs a user up, opens the confirm-email screen, and checks that Start scouting opens
 * GreatScoutActivity and sets the not-Pro-merchant flag in that user's settings in servers.parse.
 */
package com.SolveDex.main;

import android.content.Intent;
import android.widget.Button;

import com.SolveDex.AppTest;
import com.SolveDex.R;
import com.SolveDex.models.parse.PBUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ConfirmEmailActivityTest extends AppTest {

    /**
     * Logs out after each test so the user signed up here is not still signed in when the next
     * test starts.
     */
    @After
    public void logOut() {
        PBUser.logOut();
    }

    @Test
    public void startScoutingMakesTheUserNonProAndOpensGreatScout() throws Exception {
        PBUser user = new PBUser();
        user.setUsername("confirm@example.com");
        user.setEmail("confirm@example.com");
        user.setPassword("secret1");
        user.signUp();

        ConfirmEmailActivity screen = Robolectric.buildActivity(ConfirmEmailActivity.class).setup().get();
        // The continue button must show its label from resources before any click.
        assertEquals(screen.getString(R.string.continue_pro_account),
                ((Button) screen.findViewById(R.id.continue_pro_account_button)).getText().toString());

        screen.findViewById(R.id.start_scouting_button).performClick();
        settle(1);

        Intent next = nextStarted(screen);
        assertEquals(GreatScoutActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(servers.parse.user("confirm@example.com").getAsJsonObject("settings")
                .get("pb_user_is_not_pro_merchant_key").getAsBoolean());
    }
}

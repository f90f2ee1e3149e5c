/*
 * Checks two ways into the plugins screen. Its shop button must open the Bluetooth scanner shop
 * URL, with tracking parameters, in a view intent. On the Pro main screen, the Bluetooth button
 * must start `PluginsActivity` and store `openedPlugins` as true in the default shared
 * preferences.
 */
package com.SolveDex.main;

import android.content.Intent;

import com.SolveDex.AppTest;
import com.SolveDex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.preference.PreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PluginsTest extends AppTest {

    @Test
    public void theShopButtonOpensTheBluetoothScannerShop() throws Exception {
        PluginsActivity plugins = Robolectric.buildActivity(PluginsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PluginsActivity.class)).setup().get();
        // The shop intent is `ACTION_VIEW` with a fixed URL whose query names the source, medium
        // and campaign.
        plugins.findViewById(R.id.go_to_seller_engine_button).performClick();
        Intent shop = nextStarted(plugins);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("http://shop.example/shop/?utm_source=pbPuzzlePage&utm_medium=appButton&utm_campaign=pbBluetooth",
                shop.getDataString());
    }

    @Test
    public void theProScreenRemembersThatItOpenedPlugins() throws Exception {
        signUpProUser("plugins-flag@example.com", true);
        SolveDex main = Robolectric.buildActivity(SolveDex.class).setup().get();
        settle(3);
        main.findViewById(R.id.go_bluetooth_button).performClick();
        settle(0.2); // lets the debounced click listeners take the next click
        assertEquals(PluginsActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The flag is read from the default shared preferences, where the click stored it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("openedPlugins", false));
    }
}

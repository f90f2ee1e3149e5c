package com.SolveDex.main;

import android.content.Intent;

import com.SolveDex.AppTest;
import com.SolveDex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class PluginsTest extends AppTest {

    @Test
    public void theShopButtonOpensTheBluetoothScannerShop() throws Exception {
        PluginsActivity plugins = Robolectric.buildActivity(PluginsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PluginsActivity.class)).setup().get();
        plugins.findViewById(R.id.go_to_seller_engine_button).performClick();
        Intent shop = nextStarted(plugins);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("http://shop.example/shop/?utm_source=pbPuzzlePage&utm_medium=appButton&utm_campaign=pbBluetooth",
                shop.getDataString());
    }
}

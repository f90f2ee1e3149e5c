/*
 * Checks that both ways the app learns of network changes end in the same local broadcast: the
 * system CONNECTIVITY_ACTION broadcast for a lost network, then the ConnectivityManager network
 * callbacks for a regained one. A local receiver records the extra_connection_available value of
 * each relayed intent in order, so the expected list of false then true also proves each event was
 * relayed exactly once.
 */
package com.SolveDex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.SolveDex.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The system's network changes reach the screens as the local broadcast intent_connectivity_changed. */
public class ConnectivityRelayTest extends AppTest {

    @Test
    public void lostAndRegainedNetworksAreRelayed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Boolean> relayed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to true, so a relayed intent that lacks the extra would be recorded as
                // available.
                relayed.add(intent.getBooleanExtra("extra_connection_available", true));
            }
        }, new IntentFilter("intent_connectivity_changed"));

        // The system broadcast, to the receiver in the manifest.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        settle(0.2);
        // The network callback that App registered.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Calls onAvailable on every callback the shadow manager holds, with the active network as
        // argument.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
        }
        settle(0.2);

        assertEquals(List.of(false, true), relayed);
    }
}

package com.SolveDex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Listens for connectivity events and broadcasts them locally.
 */
@SuppressLint("NewApi")
public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {

    //app's context, used to send broadcasts when network is available
    private Context context;

    //Network requests for wifi and cellular
    private final NetworkRequest networkRequest;

    //Matching networks that are currently available
    private final Set<Network> availableNetworks = new HashSet<>();

    public ConnectionStateMonitor(Context c) {
        context = c;
        // A network with either transport satisfies the request.
        networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
    }

    /**
     * A helper method to allow this class to be reactivated at any point in the app
     */
    public void enable() {
        if (context == null) return;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(networkRequest, this);
    }

    /**
     * Sends a broadcast to all listeners
     */
    @Override
    public void onAvailable(Network network) {
        // Both events use the same action, so receivers must read the boolean extra. This fires
        // once per matching network, so wifi and cellular together give two broadcasts.
        synchronized (availableNetworks) {
            availableNetworks.add(network);
        }
        if (context != null) {
            Intent intent = new Intent("intent_connectivity_changed");
            intent.putExtra("extra_connection_available", true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Sends a broadcast to all listeners
     */
    @Override
    public void onLost(Network network) {
        // False is sent only once no other matching network is still up.
        super.onLost(network);
        boolean noneLeft;
        synchronized (availableNetworks) {
            availableNetworks.remove(network);
            noneLeft = availableNetworks.isEmpty();
        }
        if (context != null && noneLeft) {
            Intent intent = new Intent("intent_connectivity_changed");
            intent.putExtra("extra_connection_available", false);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}

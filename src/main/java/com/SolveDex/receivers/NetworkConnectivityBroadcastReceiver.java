/*
 * Turns system connectivity broadcasts into an in-app local broadcast named
 * intent_connectivity_changed. Its boolean extra_connection_available is true when the network
 * state is CONNECTED and false when it is DISCONNECTED.
 */
package com.SolveDex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkConnectivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action falls through without sending anything.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            // Only these two end states are forwarded. Intermediate states such as CONNECTING, or
            // a broadcast with no network info, produce no event, so listeners hear nothing until
            // one of the two is reached.
            if (netInfo != null && netInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                if (context != null) {
                    Intent detectConnectivityChangedIntent = new Intent("intent_connectivity_changed");
                    detectConnectivityChangedIntent.putExtra("extra_connection_available", true);
                    // LocalBroadcastManager delivers only to receivers registered with it inside
                    // this process, never to system-wide receivers.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(detectConnectivityChangedIntent);
                }
            } else if (netInfo != null && netInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                if (context != null) {
                    Intent detectConnectivityChangedIntent = new Intent("intent_connectivity_changed");
                    detectConnectivityChangedIntent.putExtra("extra_connection_available", false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(detectConnectivityChangedIntent);
                }
            }
        }
    }
}

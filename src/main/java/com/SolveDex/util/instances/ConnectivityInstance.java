package com.SolveDex.util.instances;

import android.content.Context;

import com.SolveDex.util.Util;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injectable access to the connectivity check, for classes that get their helpers by injection.
 */
@Singleton
public class ConnectivityInstance {

    @Inject
    public ConnectivityInstance() {
    }

    /**
     * True when there is an active network, also while it is still connecting.
     */
    public boolean isConnected(Context context) {
        return Util.isInternetConnectionAvailable(context);
    }
}

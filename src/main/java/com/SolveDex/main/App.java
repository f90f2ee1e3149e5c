package com.SolveDex.main;

import android.app.Application;

import com.SolveDex.R;
import com.SolveDex.base.modules.ApplicationScopeModule;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.ConnectionStateMonitor;
import com.SolveDex.util.Utilities;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseObject;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

/**
 * The Application. It holds the process-wide Dagger 1 graph that every activity graph is plus-ed
 * onto, and gets Parse ready before the first screen opens.
 */
public class App extends Application {

    private ObjectGraph objectGraph;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Dependency Injection. Built first: activities and services plus their graphs onto this one.
        // App itself has nothing to inject, so it is not injected; a subclass (a test's) works too.
        objectGraph = ObjectGraph.create(getModules().toArray());

        initParse();

        // Relays network changes to the screens as the local broadcast intent_connectivity_changed.
        new ConnectionStateMonitor(this).enable();
    }

    /**
     * PBUser must be registered before Parse.initialize, so the cached and fetched "_User" objects
     * come back as PBUser.
     */
    private void initParse() {
        ParseObject.registerSubclass(PBUser.class);

        String serverUrl = Utilities.serverUrl(getString(R.string.parse_server_url));
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(serverUrl)
                .build());
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    // Dependency Injection
    public List<Object> getModules() {
        return Arrays.<Object>asList(new ApplicationScopeModule(this));
    }

    /**
     * One tracker for the whole process, created on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}

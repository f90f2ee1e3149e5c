package com.SolveDex.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.SolveDex.base.modules.ActivityScopeModule;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

/**
 * Base of every injected screen. It plus-es the activity modules onto the App's graph and injects
 * the activity, so the @Inject fields of all subclasses are set once onCreate here returns.
 * Fragments and dialogs of the screen inject themselves through inject(Object).
 */
public class BaseInjectorActivity extends AppCompatActivity {

    private ObjectGraph activityGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate: fragments restored there inject themselves through this
        // graph from their own onCreate.
        activityGraph = ((App) getApplication()).getObjectGraph().plus(getModules().toArray());
        activityGraph.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dropped so the graph, which holds this activity, can be collected with it.
        activityGraph = null;

        super.onDestroy();
    }

    // Dependency Injection
    public List<Object> getModules() {
        return Arrays.<Object>asList(new ActivityScopeModule(this));
    }

    /**
     * Injects a fragment or dialog of this screen; the object's class must be listed in the
     * injects of ActivityScopeModule.
     */
    public void inject(Object object) {
        activityGraph.inject(object);
    }
}

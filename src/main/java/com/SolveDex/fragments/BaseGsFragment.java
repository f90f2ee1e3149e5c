/*
 * A base fragment for screens hosted by GreatScoutActivity, which must be the host because the
 * context and activity are cast to it. On attach and on each UI update it makes the drawer's
 * settings item visible. Once the activity has been created, it injects this fragment through
 * BaseActivity. The remaining methods forward Keepa list and restricted-item requests to the host
 * activity.
 */
package com.SolveDex.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import com.SolveDex.R;
import com.SolveDex.listeners.OnLoginToAmazonActionListener;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.main.GreatScoutActivity;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public class BaseGsFragment extends BaseFragment {

    protected SharedPreferences sharedPreferences;
    protected SharedPreferences.Editor sharedPreferencesEditor;

    @Override
    public void onUpdateUi() {
        // The activity is wrapped in a weak reference here, so enableSettingsMenuItem works only
        // while the activity is still reachable.
        enableSettingsMenuItem(new WeakReference<>((GreatScoutActivity) getActivity()));
    }

    // Wait for the activity to be created before injecting
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).inject(BaseGsFragment.this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Make sure the settings menu item is visible
        GreatScoutActivity greatScoutActivity = (GreatScoutActivity) context;
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        enableSettingsMenuItem(new WeakReference<GreatScoutActivity>(greatScoutActivity));

    }

    public void enableSettingsMenuItem(WeakReference<GreatScoutActivity> greatScoutActivityWeakReference) {

        // Each null check stops quietly: a missing reference, a cleared activity or a layout
        // without nav_view leaves the menu unchanged.
        if (greatScoutActivityWeakReference != null) {
            GreatScoutActivity greatScoutActivity = greatScoutActivityWeakReference.get();

            if (greatScoutActivity != null) {
                NavigationView navigationView = (NavigationView) greatScoutActivity.findViewById(R.id.nav_view);

                if (navigationView != null) {
                    MenuItem layout = navigationView.getMenu().findItem(R.id.nav_settings);
                    layout.setVisible(true);

                }
            }

        }
    }

    public void displayKeepaProductListFragment() {

        // getActivity() returns null once the fragment is detached, so the request is skipped
        // rather than forwarded.
        if (getActivity() != null) {
             ((GreatScoutActivity) getActivity()).displayKeepaProductListFragment();
        }
    }

    public void removeKeepaProductListFragment() {
        if (getActivity() != null) {
            ((GreatScoutActivity) getActivity()).removeKeepaProductListFragment();
        }
    }

    protected void configureRestrictedItemDetector(OnLoginToAmazonActionListener onLoginToAmazonActionListener) {
        // Like the Keepa methods, this forwards only while attached, and here the host must be a
        // BaseActivity.
        if (getActivity() != null) {
             ((BaseActivity) getActivity()).configureRestrictedItemDetector(onLoginToAmazonActionListener);
        }
    }

}

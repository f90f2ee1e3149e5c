/*
 * Host activity that adds and removes its screens as fragments by tag through FragmentHelper.
 * Product details, manual search and settings go into the content_main container, while the
 * product list goes into content_second. Each remove call passes the same tag string as its
 * matching display call, so the two strings must change together. onCreate obtains a Firebase
 * Analytics instance after the base setup.
 */
package com.SolveDex.main;

import android.os.Bundle;

import com.SolveDex.R;
import com.SolveDex.fragments.FragmentHelper;
import com.SolveDex.fragments.base.GsManualSearchFragment;
import com.SolveDex.fragments.base.GsProductFragment;
import com.SolveDex.fragments.base.GsProductListFragment;
import com.SolveDex.fragments.base.GsSettingsFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

public class BaseGsActivity extends BaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean isConnected, boolean allowDecimalPointsInsertion) {
        //do nothing
    }

    /**
     * uniqueId is passed to GsProductFragment.newInstance to choose the product that is shown.
     */
    public void displayProductDetailsFragment(String uniqueId) {
        // FragmentHelper receives the activity only through a fresh WeakReference.
        FragmentHelper.addFragment(
                new WeakReference<>(this),
                GsProductFragment.newInstance(uniqueId),
                R.id.content_main,
                "fragment_gs_product_details");
    }


    public void removeProductDetailsFragment() {
        FragmentHelper.removeFragment(
                new WeakReference<>(this),
                "fragment_gs_product_details");
    }

    /**
     * uniqueId is passed to GsManualSearchFragment.newInstance in the same way as for product
     * details.
     */
    public void displayManualSearchFragment(String uniqueId) {
        FragmentHelper.addFragment(
                new WeakReference<>(this),
                GsManualSearchFragment.newInstance(uniqueId),
                R.id.content_main,
                "fragment_gs_manual_search");
    }

    public void removeManualSearchFragment() {
        FragmentHelper.removeFragment(
                new WeakReference<>(this),
                "fragment_gs_manual_search");
    }

    /**
     * This is the only fragment here placed in content_second, and it takes no identifier.
     */
    public void displayKeepaProductListFragment() {
        FragmentHelper.addFragment(
                new WeakReference<>(this),
                GsProductListFragment.newInstance(),
                R.id.content_second,
                "fragment_gs_products_list");
    }

    public void removeKeepaProductListFragment() {
        FragmentHelper.removeFragment(
                new WeakReference<>(this),
                "fragment_gs_products_list");
    }

    /**
     * Settings uses the content_main container, like product details and manual search.
     */
    public void displayGsSettingsFragment() {
        FragmentHelper.addFragment(
                new WeakReference<>(this),
                GsSettingsFragment.newInstance(),
                R.id.content_main,
                "fragment_gs_preferences");
    }

}

package com.SolveDex.fragments;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.SolveDex.R;
import com.SolveDex.listeners.OnRestrictedBannerDismissedListener;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.util.RestrictedItemDetector;

import java.lang.ref.WeakReference;

/**
 * Base of every fragment. Dialogs, fragments, the restriction state and the web view settings
 * belong to the host BaseActivity, so the helpers here hand the call to it. Each helper does
 * nothing (or returns false or null) while the fragment is detached or its host is not a
 * BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * The loading indicator found by initProgressBar. Null until then, or when the layout has none.
     */
    private View progressBar;

    /**
     * Called by the host when the fragment becomes visible again, e.g. after the back stack
     * changed. Nothing to refresh here.
     */
    public void onUpdateUi() {

    }

    /**
     * Called by the host before it handles the back press itself, so the host's own back handling
     * always follows. Subclasses that override it call super.
     */
    public void onBackPressed() {
        // The keyboard of this screen must not stay open over the screen shown next.
        closeKeyboard();
    }

    /**
     * Asked by BaseActivity.onBackPressed for every fragment it holds.
     * @return true if the fragment handled the back press itself, so the activity must not pop
     * the back stack; false otherwise
     */
    public boolean checkBackPressed() {
        return false;
    }

    /*
     * Activity related helpers
     */

    /**
     * Same rule as BaseActivity.isActivityActive, and false while detached.
     */
    public boolean isActivityActive() {
        BaseActivity baseActivity = getBaseActivity();
        return baseActivity != null && isAdded() && baseActivity.isActivityActive();
    }

    public void closeKeyboard() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.closeKeyboard();
        }
    }

    /**
     * Removes this fragment from its host. When the fragment was added with a back stack entry
     * named by its tag (FragmentHelper.addFragment), that entry is popped, so the screen it
     * replaced comes back and a later back press does not return to this one. Otherwise it is
     * removed by tag. Nothing happens once the host has saved its state, since the transaction
     * would throw.
     */
    public void autoRemoveFragment() {
        FragmentActivity activity = getActivity();
        String tag = getTag();
        if (activity == null || activity.isFinishing() || tag == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            return;
        }

        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                // Entries above this one belong to screens opened from this one, so they go too.
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }

        if (activity instanceof AppCompatActivity) {
            FragmentHelper.removeFragment(new WeakReference<AppCompatActivity>((AppCompatActivity) activity), tag);
        }
    }

    /*
     * Dialogs and fragments, shown by the host
     */

    public void displayProgressDialogFragment() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.displayProgressDialogFragment();
        }
    }

    public void dismissProgressDialogFragment() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.dismissProgressDialogFragment();
        }
    }

    public void displaySimpleAlertInfoDialogFragment(String title, String message, boolean isError, SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.displaySimpleAlertInfoDialogFragment(title, message, isError, simpleAlertInfoDialogListener);
        }
    }

    public void displaySimpleTextDialogFragment(String message, SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.displaySimpleTextDialogFragment(message, simpleAlertInfoDialogListener);
        }
    }

    /**
     * @param isOTP true for the Amazon sign-in page (see WebViewFragment)
     * @param showInMainFragmentContainer true shows it in content_main, false in content_second
     */
    public void displayWebViewFragment(String url, boolean isOTP, boolean showInMainFragmentContainer) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.displayWebViewFragment(url, isOTP, showInMainFragmentContainer);
        }
    }

    public void displayBarcodeCaptureFragment() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.displayBarcodeCaptureFragment();
        }
    }

    public void removeBarcodeCaptureFragment() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.removeBarcodeCaptureFragment();
        }
    }

    /**
     * Returns false while detached, without any alert, since there is no screen to show it on.
     */
    public boolean ensureInternetConnectionIsAvailableAndInformIfNot() {
        BaseActivity baseActivity = getBaseActivity();
        return baseActivity != null && baseActivity.ensureInternetConnectionIsAvailableAndInformIfNot();
    }

    /*
     * Restricted items
     */

    /**
     * The detector the host made in configureRestrictedItemDetector; null before that or while
     * detached.
     */
    public RestrictedItemDetector getRestrictedItemDetector() {
        BaseActivity baseActivity = getBaseActivity();
        return baseActivity != null ? baseActivity.getRestrictedItemDetector() : null;
    }

    /**
     * The flag lives in the host, where the detector callbacks set it, so every fragment of the
     * host sees the same value. False while detached, so no new check starts then.
     */
    public boolean isFullRestrictionCallDone() {
        BaseActivity baseActivity = getBaseActivity();
        return baseActivity != null && baseActivity.isFullRestrictionCallDone();
    }

    public void setFullRestrictionCallDone(boolean fullRestrictionCallDone) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.setFullRestrictionCallDone(fullRestrictionCallDone);
        }
    }

    public void animateRestrictedBannerUp(View restrictedWrapper, View restrictedBanner) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.animateRestrictedBannerUp(restrictedWrapper, restrictedBanner);
        }
    }

    public void animateRestrictedBannerDown(View restrictedWrapper, View restrictedBanner, int restrictionType, boolean instantAnimation, boolean userMustPermissionsBeCheckedBeforeAction, OnRestrictedBannerDismissedListener onRestrictedBannerDismissedListener) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.animateRestrictedBannerDown(restrictedWrapper, restrictedBanner, restrictionType, instantAnimation, userMustPermissionsBeCheckedBeforeAction, onRestrictedBannerDismissedListener);
        }
    }

    /**
     * Offer types 0 to 3: prime FBA, new, used, collectible. Null for any other type, for no
     * current product, or while detached.
     */
    public String getUrlForAmazonOfferType(int offerType) {
        BaseActivity baseActivity = getBaseActivity();
        return baseActivity != null ? baseActivity.getUrlForAmazonOfferType(offerType) : null;
    }

    /*
     * Views
     */

    public void applyWebViewDefaultSettings(WebView webView) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.applyWebViewDefaultSettings(webView);
        }
    }

    /**
     * Looks up the loading indicator (id progress_bar) in the fragment's view and hides it until
     * showHideProgressBar(true).
     */
    public void initProgressBar(View view) {
        progressBar = view != null ? view.findViewById(R.id.progress_bar) : null;
        showHideProgressBar(false);
    }

    /**
     * Does nothing before initProgressBar found an indicator. May be called from any thread; off
     * the main thread the change is posted to it.
     */
    public void showHideProgressBar(final boolean show) {
        final View progressBarView = progressBar;
        if (progressBarView == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            progressBarView.post(new Runnable() {
                @Override
                public void run() {
                    progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * The host as a BaseActivity, or null while detached or under any other host.
     */
    private BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

}

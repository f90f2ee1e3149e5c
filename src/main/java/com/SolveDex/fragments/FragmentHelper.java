/*
 * Adds and removes fragments and shows or dismisses the app's dialog fragments, each kept under a
 * fixed tag, through a WeakReference to an AppCompatActivity; a null reference, a cleared referent
 * or a finishing activity makes any of these calls do nothing. Each display method begins one
 * transaction, queues the removal of any fragment already under that dialog's tag, builds the new
 * dialog with its listener, and then hands the same transaction to show(ft, tag), which adds the
 * dialog and commits. Progress dialogs go through a Handler post instead, and the static
 * pendingProgressDialogFragment links that post to dismissProgressDialogFragment so that a later
 * display or a dismiss cancels a show that has not run yet. getActiveFragment reads back the
 * fragment that addFragment placed on top of the back stack.
 */
package com.SolveDex.fragments;

import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.SolveDex.R;
import com.SolveDex.fragments.dialogs.AddToBuyListDialogFragment;
import com.SolveDex.fragments.dialogs.EditBuyListItemDialogFragment;
import com.SolveDex.fragments.dialogs.ListDialogFragment;
import com.SolveDex.fragments.dialogs.MenuDialogFragment;
import com.SolveDex.fragments.dialogs.PositiveNegativeDialogFragment;
import com.SolveDex.fragments.dialogs.PrivacyPolicyDialogFragment;
import com.SolveDex.fragments.dialogs.ProfitDetailsDialogFragment;
import com.SolveDex.fragments.dialogs.ProgressDialogFragment;
import com.SolveDex.fragments.dialogs.RestrictionsDialogFragment;
import com.SolveDex.fragments.dialogs.SimpleTextDialogFragment;
import com.SolveDex.fragments.dialogs.greatScout.GsFullScreenKeepaGraphDialogFragment;
import com.SolveDex.listeners.AddToBuyListListener;
import com.SolveDex.listeners.BuyListItemActionListener;
import com.SolveDex.listeners.ListDialogButtonListener;
import com.SolveDex.listeners.ListDialogListener;
import com.SolveDex.listeners.MenuListener;
import com.SolveDex.listeners.PositiveNegativeDialogListener;
import com.SolveDex.listeners.PrivacyPolicyTermsOfServiceListener;
import com.SolveDex.listeners.RestrictionsSelectListener;
import com.SolveDex.listeners.SimpleAlertInfoDialogListener;
import com.SolveDex.main.BaseActivity;
import com.SolveDex.models.PbMenuItemsData;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.buyList.BuyListObject;

import java.lang.ref.WeakReference;

/**
 * Provides methods to add and remove fragments from activity
 */
public class FragmentHelper {

    // Progress dialog whose posted show has not run yet; cleared when it runs or is dismissed.
    private static volatile ProgressDialogFragment pendingProgressDialogFragment;

    /**
     * Replaces whatever is in the anchorResId container with the fragment, tagged with tag. It
     * does nothing if the fragment or the tag is null, or if the activity is finishing or stopped.
     */
    public static void addFragment(WeakReference<AppCompatActivity> weakReference, Fragment fragment, int anchorResId, String tag) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        // The cast means the referent must be a BaseActivity, or this line throws
        // ClassCastException. The stopped check keeps the plain commit below from running once the
        // activity is stopped.
        if (activity != null && !activity.isFinishing() && !((BaseActivity) activity).isActivityStopped()) {
            if (fragment != null && tag != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The tag is used both as the fragment tag and, on the next line, as the back
                // stack entry name, and getActiveFragment depends on the two being equal.
                ft.replace(anchorResId, fragment, tag);
                // The lookup sees only fragments added by transactions that have already run. For
                // example, if "settings" is already present, replacing it again adds no second
                // "settings" entry, so one back press still leaves it.
                if (fm.findFragmentByTag(tag) == null) {
                    ft.addToBackStack(tag);
                }
                // commit() is asynchronous, so the fragment is attached later on the main thread,
                // not when this method returns.
                ft.commit();
            }
        }
    }

    /**
     * Removes the fragment found under tag. Nothing happens if the activity is finishing, if the
     * tag is null or empty, or if no fragment has that tag.
     */
    public static void removeFragment(WeakReference<AppCompatActivity> weakReference, String tag) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            // TextUtils.isEmpty is also true for null, so this condition rejects both a null tag
            // and "".
            if (tag != null && !TextUtils.isEmpty(tag)) {
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment != null) {
                    ft.remove(fragment);
                    // Unlike addFragment, there is no stopped check, so this commit can run after
                    // state is saved and therefore allows state loss.
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Shows the edit dialog for buyListObject and routes its actions to buyListItemActionListener.
     * Every display method below with a fixed tag follows the same steps: find the old instance,
     * queue its removal, create the new instance, set the listener, then show it on the UI thread.
     */
    public static void displayEditBuyListItemDialogFragment(WeakReference<AppCompatActivity> weakReference, final BuyListObject buyListObject, BuyListItemActionListener buyListItemActionListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            // The removal is queued in ft and is committed by show() together with the add. The
            // old dialog and the new one are therefore swapped in a single commit, and the tag
            // never points at two dialogs.
            Fragment fragment = fm.findFragmentByTag("fragment_edit_buy_list_item");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final EditBuyListItemDialogFragment editBuyListItemDialogFragment = EditBuyListItemDialogFragment.newInstance(buyListObject);
            // The listener is set on the instance before show(). It is not passed through
            // newInstance.
            editBuyListItemDialogFragment.setBuyListItemActionListener(buyListItemActionListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the manager's state is already saved, show() is skipped. Then ft, which
                    // holds the queued removal, is never committed: the old dialog stays and the
                    // new one is dropped.
                    if (!fm.isStateSaved()) {
                        // DialogFragment.show(FragmentTransaction, String) adds the dialog to ft
                        // under the tag and commits ft.
                        editBuyListItemDialogFragment.show(ft, "fragment_edit_buy_list_item");
                    }
                }
            });
        }
    }

    /**
     * Every product and price argument goes unchanged to AddToBuyListDialogFragment.newInstance.
     * Only the listener is set afterwards.
     */
    public static void displayAddToBuyListDialogFragment(WeakReference<AppCompatActivity> weakReference, Product product, String addedFrom, int amount, String notes, float buyPrice, float sellPrice, boolean isProfitable, AddToBuyListListener addToBuyListListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_add_to_buy_list");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final AddToBuyListDialogFragment addToBuyListDialogFragment = AddToBuyListDialogFragment.newInstance(product, addedFrom, amount, notes, buyPrice, sellPrice, isProfitable);
            addToBuyListDialogFragment.setAddToBuyListListener(addToBuyListListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A saved state means the dialog is not shown and the pending removal of the
                    // old one is discarded with ft.
                    if (!fm.isStateSaved()) {
                        addToBuyListDialogFragment.show(ft, "fragment_add_to_buy_list");
                    }
                }
            });
        }
    }

    /**
     * Dismisses the add-to-buy-list dialog found under its tag. This does nothing if no dialog has
     * that tag or if the dialog is not resumed.
     */
    public static void dismissAddToBuyListDialogFragment(WeakReference<AppCompatActivity> weakReference) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The cast requires that only an AddToBuyListDialogFragment is stored under this tag.
            AddToBuyListDialogFragment fragment = ((AddToBuyListDialogFragment) fm.findFragmentByTag("fragment_add_to_buy_list"));
            // dismiss fragment
            if (fragment != null && fragment.isResumed()) {
                // Reached only when the dialog is resumed, so a dialog that has been added but has
                // not reached onResume yet stays open.
                fragment.dismiss();
            }
        }
    }

    /**
     * Shows the profit details dialog. Only isProfitable goes to newInstance, and no listener is
     * set.
     */
    public static void displayProfitDetailsDialogFragment(WeakReference<AppCompatActivity> weakReference, boolean isProfitable) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_profit_details");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final ProfitDetailsDialogFragment profitDetailsDialogFragment = ProfitDetailsDialogFragment.newInstance(isProfitable);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    profitDetailsDialogFragment.show(ft, "fragment_profit_details");
                }
            });
        }
    }

    /**
     * Shows the restrictions dialog. Picks are reported through restrictionsSelectListener, and
     * the show is skipped once the manager's state is saved.
     */
    public static void displayRestrictionsDialogFragment(WeakReference<AppCompatActivity> weakReference, RestrictionsSelectListener restrictionsSelectListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_restrictions");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final RestrictionsDialogFragment restrictionsDialogFragment = RestrictionsDialogFragment.newInstance();
            restrictionsDialogFragment.setRestrictionsSelectListener(restrictionsSelectListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!fm.isStateSaved()) {
                        restrictionsDialogFragment.show(ft, "fragment_restrictions");
                    }
                }
            });
        }
    }

    /**
     * Calls the six-argument overload with canceledOnTouchOutside set to false and the given icon.
     */
    public static void displaySimpleAlertInfoWithIconDialogFragment(WeakReference<AppCompatActivity> weakReference, String alertInfoTitle, String alertMsg, int drawableResId, SimpleAlertInfoDialogListener alertInfoDialogListener) {
        displaySimpleAlertInfoDialogFragment(weakReference, alertInfoTitle, alertMsg, drawableResId, alertInfoDialogListener,false);
    }

    /**
     * Calls the six-argument overload with -1 as drawableResId, keeping the caller's
     * canceledOnTouchOutside.
     */
    public static void displaySimpleAlertInfoDialogFragment(WeakReference<AppCompatActivity> weakReference, String alertInfoTitle, String alertMsg, SimpleAlertInfoDialogListener alertInfoDialogListener, boolean canceledOnTouchOutside) {
        displaySimpleAlertInfoDialogFragment(weakReference, alertInfoTitle, alertMsg, -1, alertInfoDialogListener, canceledOnTouchOutside);
    }

    /**
     * Builds and shows the alert info dialog. Both overloads above end here.
     */
    public static void displaySimpleAlertInfoDialogFragment(WeakReference<AppCompatActivity> weakReference, String alertInfoTitle, String alertMsg, int drawableResId, SimpleAlertInfoDialogListener alertInfoDialogListener, boolean canceledOnTouchOutside) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            // This tag is shared with the okBtnText variant below, so a dialog from either method
            // replaces one from the other.
            Fragment fragment = fm.findFragmentByTag("fragment_alert_info_dialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final SimpleAlertInfoDialogFragment simpleAlertInfoDialogFragment = SimpleAlertInfoDialogFragment.newInstance(alertInfoTitle, alertMsg, drawableResId, canceledOnTouchOutside);
            simpleAlertInfoDialogFragment.setSimpleAlertInfoDialogListener(alertInfoDialogListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    simpleAlertInfoDialogFragment.show(ft, "fragment_alert_info_dialog");
                }
            });
        }
    }

    /**
     * The same as the previous overload, with one addition: okBtnText goes to the five-argument
     * newInstance, which takes custom text for the OK button.
     */
    public static void displaySimpleAlertInfoDialogFragment(WeakReference<AppCompatActivity> weakReference, String alertInfoTitle, String alertMsg, int drawableResId, String okBtnText, SimpleAlertInfoDialogListener alertInfoDialogListener, boolean canceledOnTouchOutside) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_alert_info_dialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final SimpleAlertInfoDialogFragment simpleAlertInfoDialogFragment = SimpleAlertInfoDialogFragment.newInstance(alertInfoTitle, alertMsg, drawableResId, okBtnText, canceledOnTouchOutside);
            simpleAlertInfoDialogFragment.setSimpleAlertInfoDialogListener(alertInfoDialogListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    simpleAlertInfoDialogFragment.show(ft, "fragment_alert_info_dialog");
                }
            });
        }
    }

    /**
     * Calls the full overload with canceledOnTouchOutside set to false.
     */
    public static void displayPositiveNegativeDialogFragment(WeakReference<AppCompatActivity> weakReference, String title, String infoTxt, String positiveTxt, String negativeTxt, int drawableResId, PositiveNegativeDialogListener positiveNegativeDialogListener) {
        displayPositiveNegativeDialogFragment(weakReference, title, infoTxt, positiveTxt, negativeTxt, drawableResId, false, positiveNegativeDialogListener);
    }

    /**
     * Builds and shows the positive/negative dialog and sets the given
     * positiveNegativeDialogListener on it before showing.
     */
    public static void displayPositiveNegativeDialogFragment(WeakReference<AppCompatActivity> weakReference, String title, String infoTxt, String positiveTxt, String negativeTxt, int drawableResId, boolean canceledOnTouchOutside, PositiveNegativeDialogListener positiveNegativeDialogListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_positive_negative_dialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final PositiveNegativeDialogFragment positiveNegativeDialogFragment = PositiveNegativeDialogFragment.newInstance(title, infoTxt, positiveTxt, negativeTxt, drawableResId, canceledOnTouchOutside);
            positiveNegativeDialogFragment.setPositiveNegativeDialogListener(positiveNegativeDialogListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    positiveNegativeDialogFragment.show(ft, "fragment_positive_negative_dialog");
                }
            });
        }
    }

    /**
     * Calls the full progress overload with the black frame drawable, android.R.color.white as
     * progressDrawableResId, CENTER position and a delay of -1.
     */
    public static void displayBlackProgressDialogFragment(WeakReference<AppCompatActivity> weakReference, String progressTitle, String progressMsg) {
        displayProgressDialogFragment(weakReference, progressTitle, progressMsg, R.drawable.frame_progress_black, android.R.color.white, DialogPosition.CENTER, -1);
    }

    /**
     * Calls the full overload with the yellow frame drawable and android.R.color.black as
     * progressDrawableResId. The caller supplies the position and the delay in seconds.
     */
    public static void displayYellowProgressDialogFragment(WeakReference<AppCompatActivity> weakReference, String progressTitle, String progressMsg, DialogPosition dialogPosition, int delayInSeconds) {
        displayProgressDialogFragment(weakReference, progressTitle, progressMsg, R.drawable.frame_progress_yellow, android.R.color.black, dialogPosition, delayInSeconds);
    }

    /**
     * Calls the four-argument overload with -1 as drawableResId.
     */
    public static void displayProgressDialogFragment(WeakReference<AppCompatActivity> weakReference, String progressTitle, String progressMsg) {
        displayProgressDialogFragment(weakReference, progressTitle, progressMsg, -1);
    }

    /**
     * Calls the full overload with -1 as progressDrawableResId, CENTER position and -1 as the
     * delay.
     */
    public static void displayProgressDialogFragment(WeakReference<AppCompatActivity> weakReference, String progressTitle, String progressMsg, int drawableResId) {
        displayProgressDialogFragment(weakReference, progressTitle, progressMsg, drawableResId, -1, DialogPosition.CENTER, -1);
    }

    /**
     * Shows a progress dialog under "fragment_progress_dialog". The show is posted rather than run
     * at once, and whether it still runs depends on pendingProgressDialogFragment at the moment
     * the post executes.
     */
    public static void displayProgressDialogFragment(WeakReference<AppCompatActivity> weakReference, String progressTitle, String progressMsg, int drawableResId, int progressDrawableResId, DialogPosition dialogPosition, int delayInSeconds) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_progress_dialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(progressTitle, progressMsg, drawableResId, progressDrawableResId, dialogPosition, delayInSeconds);
            // Registering this instance as pending replaces any earlier instance whose post has
            // not run yet. That earlier post will then see a mismatch and return.
            pendingProgressDialogFragment = progressDialogFragment;
            // show fragment
            final Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so the caller must be on a
            // thread that has one, normally the main thread. The runnable runs after the current
            // message has finished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // This is an identity check on the instance. For example: display A, then
                    // display B, then A's post runs and sees B, so it returns; B's post then shows
                    // B. After a dismiss, the field is null and both posts return.
                    if (pendingProgressDialogFragment != progressDialogFragment) {
                        return;
                    }
                    // The field is cleared before show(), so a dismiss that arrives after this
                    // point finds the fragment by tag rather than through the field.
                    pendingProgressDialogFragment = null;
                    // show() commits ft. If that commit throws IllegalStateException, for example
                    // after state is saved, the stack trace is printed and no dialog appears; the
                    // pending field is already null.
                    try {
                        progressDialogFragment.show(ft, "fragment_progress_dialog");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Cancels any posted show that has not run yet, then dismisses the progress dialog if it is
     * present and resumed.
     */
    public static void dismissProgressDialogFragment(WeakReference<AppCompatActivity> weakReference) {
        // This is cleared before the activity checks, so a show that is still pending is cancelled
        // even when the referent is gone or the activity is finishing.
        pendingProgressDialogFragment = null;
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The cast requires that only a ProgressDialogFragment is stored under this tag. If
            // the posted show has not run yet, the lookup returns null, and clearing the pending
            // dialog above keeps it from appearing afterwards.
            ProgressDialogFragment fragment = ((ProgressDialogFragment) fm.findFragmentByTag("fragment_progress_dialog"));
            // dismiss fragment
            if (fragment != null && fragment.isResumed()) {
                // A progress dialog that is present but not yet resumed is left open.
                fragment.dismiss();
            }
        }
    }

    /**
     * Shows the menu dialog for pbMenuItemsData. Item picks go to menuListener, and the show is
     * skipped once the manager's state is saved.
     */
    public static void displayMenuDialogFragment(WeakReference<AppCompatActivity> weakReference, PbMenuItemsData pbMenuItemsData, MenuListener menuListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_menu");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final MenuDialogFragment menuDialogFragment = MenuDialogFragment.newInstance(pbMenuItemsData);
            menuDialogFragment.setMenuListener(menuListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!fm.isStateSaved()) {
                        menuDialogFragment.show(ft, "fragment_menu");
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog that lists the options array below the title and infoText.
     */
    public static void displayListDialogFragment(WeakReference<AppCompatActivity> weakReference, String title, String infoText, String[] options, ListDialogListener listDialogListener, ListDialogButtonListener listDialogButtonListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_list_dialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final ListDialogFragment listDialogFragment = ListDialogFragment.newInstance(title, infoText, options);
            listDialogFragment.setListDialogListener(listDialogListener);
            // Two listeners are set: listDialogListener and listDialogButtonListener.
            listDialogFragment.setListDialogButtonListener(listDialogButtonListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listDialogFragment.show(ft, "fragment_list_dialog");
                }
            });
        }
    }

    /**
     * Shows the full-screen graph dialog for url. isPortrait goes to newInstance unchanged.
     */
    public static void displayGsFullScreenKeepaGraphDialogFragment(WeakReference<AppCompatActivity> weakReference, String url, boolean isPortrait) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_gs_full_screen_keepa_graph");
            if (fragment != null) {
                ft.remove(fragment);
            }
            // No listener is set on this dialog; it gets only the values given to newInstance.
            final GsFullScreenKeepaGraphDialogFragment gsFullScreenKeepaGraphDialogFragment = GsFullScreenKeepaGraphDialogFragment.newInstance(url, isPortrait);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gsFullScreenKeepaGraphDialogFragment.show(ft, "fragment_gs_full_screen_keepa_graph");
                }
            });
        }
    }

    /**
     * Shows a dialog with only infoTxt and reuses the SimpleAlertInfoDialogListener type for its
     * callback.
     */
    public static void displaySimpleTextDialogFragment(WeakReference<AppCompatActivity> weakReference, String infoTxt, SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_simple_text_dialog");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final SimpleTextDialogFragment simpleTextDialogFragment = SimpleTextDialogFragment.newInstance(infoTxt);
            simpleTextDialogFragment.setSimpleAlertInfoDialogListener(simpleAlertInfoDialogListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    simpleTextDialogFragment.show(ft, "fragment_simple_text_dialog");
                }
            });
        }
    }

    /**
     * Shows the privacy policy dialog and passes the user's response to
     * privacyPolicyTermsOfServiceListener.
     */
    public static void displayPrivacyPolicyDialogFragment(WeakReference<AppCompatActivity> weakReference, PrivacyPolicyTermsOfServiceListener privacyPolicyTermsOfServiceListener) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("fragment_dialog_privacy_policy");
            if (fragment != null) {
                ft.remove(fragment);
            }
            final PrivacyPolicyDialogFragment privacyPolicyDialogFragment = PrivacyPolicyDialogFragment.newInstance();
            privacyPolicyDialogFragment.setPrivacyPolicyTermsOfServiceListener(privacyPolicyTermsOfServiceListener);
            // show fragment
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    privacyPolicyDialogFragment.show(ft, "fragment_dialog_privacy_policy");
                }
            });
        }
    }

    /**
     * Dismisses the privacy policy dialog under its tag. The cast requires that only a
     * PrivacyPolicyDialogFragment is stored there, and the dialog is dismissed only while it is
     * resumed.
     */
    public static void dismissPrivacyPolicyDialogFragment(WeakReference<AppCompatActivity> weakReference) {
        AppCompatActivity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            PrivacyPolicyDialogFragment fragment = ((PrivacyPolicyDialogFragment) fm.findFragmentByTag("fragment_dialog_privacy_policy"));
            // dismiss fragment
            if (fragment != null && fragment.isResumed()) {
                fragment.dismiss();
            }
        }
    }

    /**
     * Returns the fragment for the top back stack entry. It returns null for a null or finishing
     * activity, for an empty back stack, or when no fragment has the entry's name as its tag.
     */
    public static Fragment getActiveFragment(AppCompatActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm.getBackStackEntryCount() == 0) {
                return null;
            } else if (fm.getBackStackEntryCount() > 0) {
                // The entry name is used as a tag lookup, which works because addFragment names
                // each entry after its fragment's tag. With entries "a" then "b", index count - 1
                // = 1 gives "b".
                return fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
            }
        }
        return null;
    }

    /**
     * Passed to ProgressDialogFragment.newInstance to set where the progress dialog is placed.
     */
    public enum DialogPosition {
        CENTER("Center"), TOP_RIGHT("Top right"), TOP_LEFT("Top left");

        private String label;

        private DialogPosition(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

}

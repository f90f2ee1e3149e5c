/*
 * Decides whether the current PBUser may scan, using scans remaining, active status, whether a
 * subscription check is due and, for pro users, an MWS auth token. The outcome is reported through
 * ParseUserStatusCallback, after a subscription refresh when the fast path fails. The plan-change
 * and subscribe-error helpers set the pro flag through UserUtil, show alerts and can restart at
 * LoginRouter's initial intent.
 */
package com.SolveDex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.SolveDex.R;
import com.SolveDex.listeners.OnParseUserSubscribeCallback;
import com.SolveDex.listeners.ParseUserStatusCallback;
import com.SolveDex.main.LoginRouter;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.models.stripe.Customer;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.google.gson.Gson;
import com.parse.ParseException;

import java.lang.ref.WeakReference;

public class ParseUtil {

    /**
     * With no current user, this returns without calling any callback.
     */
    public static void ensureScanIsAllowed(
            BooleanPreference userActivePrefs,
            LongPreference subscriptionLastCheckMillisPrefs,
            IntPreference scansRemainingPrefs,
            boolean isNonPro, Gson gson,
            final ParseUserStatusCallback parseUserStatusCallback) {

        PBUser user = PBUser.getCurrentUser();

        if (user == null)
            return;

        // Fast path: the user has scans or is active, no subscription check is due, and the user
        // is either non-pro or holds a token; userCanScan fires at once.
        if ((user.getScansRemaining(scansRemainingPrefs) > 0 || user.isActive(userActivePrefs)) &&
                !user.needsSubscriptionCheck(userActivePrefs, subscriptionLastCheckMillisPrefs) &&
                (isNonPro || checkIfMwsAuthTokenExists())) {

            if (parseUserStatusCallback != null) {
                parseUserStatusCallback.userCanScan();
            }

        } else {

            if (parseUserStatusCallback != null) {
                // The caller hears about the refetch before the refresh starts, and hears
                // refreshSubscriptionInfoDone before the final verdict.
                parseUserStatusCallback.subscriptionInfoIsBeingRefetched();
            }

            user.refreshSubscriptionInfo(gson, userActivePrefs, subscriptionLastCheckMillisPrefs, scansRemainingPrefs, new PBUser.SubscriptionInfoCallback() {

                @Override
                public void done(boolean scan, boolean status, boolean fromNetwork) {
                    if (parseUserStatusCallback != null) {
                        parseUserStatusCallback.refreshSubscriptionInfoDone();
                    }

                    // After the refresh, the due-check is not retested, and a user with scans
                    // remaining passes even without a token. A blocked pro user without a token is
                    // sent to authorize; any other blocked user is sent to subscribe.
                    if (user.getScansRemaining(scansRemainingPrefs) <= 0 && (!user.isActive(userActivePrefs)
                            || !isNonPro && !checkIfMwsAuthTokenExists())) {

                        if (!isNonPro && !checkIfMwsAuthTokenExists()) {
                            if (parseUserStatusCallback != null) {
                                parseUserStatusCallback.userNeedsToAuthorize();
                            }
                        } else {
                            if (parseUserStatusCallback != null) {
                                parseUserStatusCallback.userNeedsToSubscribe();
                            }
                        }

                    } else {
                        if (parseUserStatusCallback != null) {
                            parseUserStatusCallback.userCanScan();
                        }
                    }
                }

            });
        }
    }

    /**
     * Returns true only when a current user exists and its token is non-null and non-empty.
     */
    public static boolean checkIfMwsAuthTokenExists() {

        PBUser user = PBUser.getCurrentUser();

        if (user == null)
            return false;

        String amazonMwsAuthToken = user.getMwsAuthToken();

        if (amazonMwsAuthToken != null && !TextUtils.isEmpty(amazonMwsAuthToken)) {
            return true;
        }

        return false;
    }

    public static void onSwitchPlansCustomerInfoDone(Context context, Customer customer) {

        if (context == null || customer == null) {
            return;
        }

        String plan;

        // A plan of "npm" (case-insensitive) marks the user non-pro; any other plan marks the user
        // pro. The alert then names the localized plan.
        if (customer.getPlan().equalsIgnoreCase("npm")) {
            UserUtil.setUserIsNotProOrProMerchant(true);
            plan = context.getString(R.string.nonProText);
        } else {
            UserUtil.setUserIsNotProOrProMerchant(false);
            plan = context.getString(R.string.proText);
        }

        KotlinUtilsKt.displayAlert(context, context.getString(R.string.plan_has_been_changed_to_this_plan, plan));
    }

    /**
     * Does nothing when there is no exception or the activity is gone. A message containing "not a
     * customer" is treated as a plan switch instead of an error. Other messages are shown in an
     * alert, with a generic message used when the exception has none.
     */
    public static void onSubscribeError(WeakReference<Activity> activityRef, StripePlanType stripePlanType,
                                        ParseException e, boolean restartApp, OnParseUserSubscribeCallback onUserSubscribeCallback) {

        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();

        if (activity == null) {
            return;
        }

        if (e != null) {

            String message = e.getMessage();

            if (message == null) {
                message = activity.getString(R.string.registration_error_generic_message);
            }

            if (message.toLowerCase().contains("not a customer")) {
                switchModeAndLaunchTheAppropriateActivity(new WeakReference<Activity>(activity), stripePlanType, restartApp, onUserSubscribeCallback);
                return;
            }

            KotlinUtilsKt.displayAlert(activity, message);
        }
    }

    /**
     * PRO clears the non-pro flag and NON_PRO sets it. The subscribe callback fires before any
     * restart. A restart launches the initial intent with FLAG_ACTIVITY_CLEAR_TOP and finishes the
     * current activity.
     */
    public static void switchModeAndLaunchTheAppropriateActivity(
            WeakReference<Activity> activityRef, StripePlanType stripePlanType, boolean restartApp, OnParseUserSubscribeCallback onUserSubscribeCallback) {

        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();

        if (activity == null) {
            return;
        }

        if (stripePlanType == StripePlanType.PRO) {
            UserUtil.setUserIsNotProOrProMerchant(false);
        } else if (stripePlanType == StripePlanType.NON_PRO) {
            UserUtil.setUserIsNotProOrProMerchant(true);
        }

        if (onUserSubscribeCallback != null) {
            onUserSubscribeCallback.onParseUserSubscribeDone();
        }

        if (restartApp) {
            Intent intent = LoginRouter.getInitialIntent(activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

            activity.finish();
        }
    }


    public enum StripePlanType {

        PRO("Pro"),
        NON_PRO("NonPro");

        private String displayName;

        StripePlanType(String displayName) {
            this.displayName = displayName;
        }

        public String toString() {
            return displayName;
        }

    }

}

/*
 * Routes the current Parse user to the next screen after login, after a refresh and after logout.
 * The refresh entry point first makes sure a marketplace auth token sits in prefs for Pro
 * merchants, taken from the user record or fetched through the token service. It then fetches the
 * user in the background and only afterwards picks the screen, because nextIntent returns null for
 * a user whose data is not loaded. Logout clears the token prefs and newsletter flag, then
 * restarts at the screen getInitialIntent chooses. After a transition, Facebook-linked users
 * missing fbId or email have them filled from a Graph request.
 */
package com.SolveDex.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.SolveDex.R;
import com.SolveDex.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.SolveDex.listeners.FetchFacebookDetailsCallback;
import com.SolveDex.listeners.MwsAuthTokenCallback;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.SolveDex.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.SolveDex.util.UserUtil;
import com.SolveDex.util.Util;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.parse.GetCallback;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.facebook.ParseFacebookUtils;

import java.util.Locale;

import org.json.JSONException;

/**
 * Controls where to go.
 */

public class LoginRouter {


    /**
     * Ends silently when nextIntent throws (no current user) or returns null (user data not
     * fetched), so nothing is started and the Facebook refresh is skipped.
     */
    @SuppressLint("LongLogTag")
    public static void transitionToNextActivity(Activity activity) {
        Intent nextActivityIntent = null;
        try {
            nextActivityIntent = nextIntent(activity);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        if (nextActivityIntent == null) {
            Log.e("transitionToNextActivity", "No result from nextIntent().");
            return;
        }

        activity.startActivity(nextActivityIntent);
        activity.overridePendingTransition(R.anim.anim_slide_in_left,  R.anim.anim_slide_out_left);

        /*
         * Refresh user's Facebook details if any are missing:
         */
        PBUser currentUser = PBUser.getCurrentUser();
        // The Graph request runs only for Facebook-linked users lacking fbId or email. A null
        // callback means nobody is told when it finishes.
        if (currentUser != null && ParseFacebookUtils.isLinked(currentUser)
                && (currentUser.get("fbId") == null || currentUser.getEmail() == null)) {
            fetchFacebookDetails(currentUser, null);
        }
    }

    public static void refreshCurrentUserAndTransitionToNextActivity(
            AccessibleActivity activity, boolean finishCaller,
            MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance,
            MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance) {
        final AccessibleActivity currentActivity = activity;
        final boolean shouldFinish = finishCaller;

        // With no current user nothing happens: no progress indicator, no transition, no finish.
        if (PBUser.getCurrentUser() == null) {
            return;
        }

        // Non-Pro users need no token and go straight to the fetch-and-transition step.
        if (!UserUtil.isUserProMerchant()) {
            doLogicForSuccessfulMwsAuthTokenRetrieval(activity, finishCaller);
        }
        else {
            int currentUserCountryId = UserUtil.getCurrentUserCountryId();
            String mwsAuthToken = UserUtil.getMwsAuthToken();
            String merchantId = UserUtil.getUserMerchantId();
            // A stored token plus a country id above -1 is cached into prefs without any network
            // call; merchantId may still be null here.
            if (mwsAuthToken != null && currentUserCountryId > -1) {
                mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(
                        mwsAuthToken, merchantId, currentUserCountryId);
                doLogicForSuccessfulMwsAuthTokenRetrieval(activity, finishCaller);
            } else {
                String mwsSellerId = UserUtil.getUserMerchantId();
                String mwsMarketplace = UserUtil.getUserMarketplaceId();
                // Without a seller id or marketplace id the token cannot be requested, so the flow
                // continues with no token.
                if (mwsSellerId == null || mwsMarketplace == null) {
                    doLogicForSuccessfulMwsAuthTokenRetrieval(activity, finishCaller);
                }
                else {
                    mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(
                            mwsSellerId, mwsMarketplace, mwsAuthTokenMarketplacePrefsInstance,
                            new MwsAuthTokenCallback() {
                                @Override
                                public void doOnMwsAuthTokenDone(boolean success) {
                                    // The success flag is ignored, so a failed token request still
                                    // leads to the user fetch and the transition.
                                    doLogicForSuccessfulMwsAuthTokenRetrieval(currentActivity, shouldFinish);
                                }
                            });
                }
            }
        }
    }

    /**
     * Disables the caller and shows progress, then fetches the current user. On success it
     * transitions and optionally finishes the caller; on error it shows the Parse error. With no
     * current user it does nothing.
     */
    private static void doLogicForSuccessfulMwsAuthTokenRetrieval(AccessibleActivity activity,
                                                                  boolean finishCaller) {
        final AccessibleActivity currentActivity = activity;
        final boolean shouldFinish = finishCaller;

        PBUser currentUser = PBUser.getCurrentUser();
        if (currentUser != null) {

            currentActivity.disableAndShowProgress();
            currentUser.fetchInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // Progress is hidden before either branch, so the caller is re-enabled whether
                    // the fetch worked or not.
                    currentActivity.enableAndHideProgress();
                    if (e == null) {
                        transitionToNextActivity(currentActivity);
                        // finish comes after transitionToNextActivity so the caller is still alive
                        // while it starts the next activity.
                        if (shouldFinish) {
                            currentActivity.finish();
                        }
                    } else {
                        currentActivity.alertWithParseError(e);
                    }
                }
            });
        }
    }

    /**
     * Logs out the current user in the background.
     */
    public static void logOut(Activity activity,
                              MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance,
                              UserAcceptsOrNotNewsletterPrefsUtil preferenceUtil) {
        // Prefs are cleared before the null and finishing checks, so they are wiped even when no
        // logout or navigation follows.
        mwsAuthTokenMarketplacePrefsInstance.clearDara();
        preferenceUtil.setUserAcceptsOrNotPrefs(false);
        final Activity currentActivity = activity;
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        // Without a connection only the prefs are cleared; the Parse session stays and no screen
        // change happens.
        if (Util.isInternetConnectionAvailable(activity)) {
            PBUser.logOutInBackground(new LogOutCallback() {
                @Override
                public void done(ParseException e) {
                    // If the first logout errored or a user is still cached, logout runs once more
                    // and navigation follows whatever its result.
                    if (e == null && PBUser.getCurrentUser() == null) {
                        doOnLogoutDoneLogic(currentActivity);
                    } else {
                        PBUser.logOutInBackground(new LogOutCallback() {
                            @Override
                            public void done(ParseException e) {
                                doOnLogoutDoneLogic(currentActivity);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Runs after logout, so getInitialIntent normally finds no current user and targets
     * LoginActivity; CLEAR_TOP removes activities above it if it is already in the stack.
     */
    private static void doOnLogoutDoneLogic(Activity activity) {
        Intent intent = getInitialIntent(activity);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_in_left,  R.anim.anim_slide_out_left);
    }

    /**
     * Makes an asynchronous request to Facebook for the current user's email address.
     */
    public static void fetchFacebookDetails(final PBUser user, final FetchFacebookDetailsCallback callback) {
        // Asks the Graph "me" endpoint only for the email field; the handler also stores id when
        // the response holds it.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (jsonObject, response) -> {
                    // A null body or a Graph error skips all changes but still fires the callback.
                    if (jsonObject != null && response.getError() == null) {

                        if (jsonObject.has("id")) {
                            try {
                                user.put("fbId", jsonObject.getString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The original values are kept so they can be restored if the save
                        // collides with another account.
                        String originalUsername = user.getUsername();
                        String originalEmail = user.getEmail();
                        // The Facebook email is applied only when the user has none, lowercased
                        // with the root locale and used as both username and email.
                        if (user.getEmail() == null) {
                            try {
                                if (jsonObject.has("email")) {
                                    user.setUsername(jsonObject.getString("email").toLowerCase(Locale.ROOT));
                                    user.setEmail(user.getUsername());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The user is saved even when nothing changed. A username or email
                        // collision restores the originals and saves again; in every path a
                        // non-null callback fires exactly once, after the last save.
                        user.saveInBackground(e -> {
                            // Restore the original username and email if the Facebook email is already taken
                            if (e != null && (e.getCode() == ParseException.USERNAME_TAKEN
                                    || e.getCode() == ParseException.EMAIL_TAKEN)) {
                                user.setUsername(originalUsername);
                                if (originalEmail == null) {
                                    // With no original email the key is removed outright rather
                                    // than left holding the Facebook address.
                                    user.remove("email");
                                } else {
                                    user.setEmail(originalEmail);
                                }
                                user.saveInBackground(e1 -> {
                                    if (callback != null) {
                                        callback.onFetchFacebookDetailsDone();
                                    }
                                });
                            } else {
                                if (callback != null) {
                                    callback.onFetchFacebookDetailsDone();
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onFetchFacebookDetailsDone();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Determines which Activity class to go to: SolveDex or GreatScoutActivity for a fully
     * signed up user, otherwise the Login Activity. DOES NOT:
     * -- refresh the current user's data.
     */
    public static Intent getInitialIntent(Activity fromActivity) {
        // Pro users go to SolveDex and others to GreatScoutActivity. Any ParseException falls
        // back to LoginActivity.
        Intent nextIntent = new Intent();
        try {
            if (currentUserIsFullySignedUp()) {
                if (UserUtil.isUserProMerchant()) {
                    nextIntent.setClass(fromActivity, SolveDex.class);
                } else {
                    nextIntent.setClass(fromActivity, GreatScoutActivity.class);
                }
            } else {
                nextIntent.setClass(fromActivity, LoginActivity.class);
            }
        } catch (ParseException e) {
            nextIntent.setClass(fromActivity, LoginActivity.class);
        }
        return nextIntent;
    }

    /**
     * True when a user exists and either has registered with MWS or is not a Pro merchant; a Pro
     * merchant without MWS registration gives false and lands on LoginActivity.
     */
    private static boolean currentUserIsFullySignedUp() throws ParseException {
        return PBUser.getCurrentUser() != null && (PBUser.getCurrentUser().hasRegisteredWithMWS() || !UserUtil.isUserProMerchant());
    }

    /**
     * Determines which Activity class to go to based on where the user is supposed to be should be,
     * based on how far they have gone in this application. DOES NOT:  -- refresh the current user's
     * data.
     *
     * @return An intent set up to 'start activity intent' ready, if logic here has valid results.
     * If there are no results to properly define, then null is returned.
     * @throws ParseException if there is no current user.
     */
    private static Intent nextIntent(Activity fromActivity) throws ParseException {
        Intent nextIntent = new Intent();
        PBUser user = PBUser.getCurrentUser();


        if (user == null) {
            // Code 0 carries only the message; transitionToNextActivity catches this and starts
            // nothing.
            throw new ParseException(0, "There is no current user.");
        }

        // An unfetched user yields null, which is why the refresh flow fetches the user before
        // calling here.
        if (!user.isDataAvailable()) {
            Log.e("nextIntent", "The current user is not refreshed.");
            return null;
        }

        boolean undefinedUserFlow = UserUtil.isUserUndefined();
        boolean userIsProMerchant = UserUtil.isUserProMerchant();
        String userMerchId = UserUtil.getUserMerchantId();

        // Remove this activity from the stack:
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK together with CLEAR_TOP lets the target start as the root of a task rather than
        // on top of the login screens.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Select if current user: has not chosen Pro or non-Pro yet.
        if (userMerchId == null && undefinedUserFlow) {
            // Checked first, so a user with no merchant id and an undefined flow picks Pro or
            // non-Pro even before the MWS check.
            nextIntent.setClass(fromActivity, ProNonProChooserActivity.class);
        }
        // Select if current user: is a Pro but has yet to connect a seller id.
        else if (!user.hasRegisteredWithMWS() && userIsProMerchant) {
            // A Pro merchant who has not registered with MWS is sent to MWS setup before reaching
            // the main screen.
            nextIntent.setClass(fromActivity, MWSSetupActivity.class);
        }
        else {
            // Tells the target activity that the user comes from the MWS registration:
            nextIntent.putExtra("extra_from_mws_registration", true);
            // Reached by non-Pro users and registered Pro merchants; both get the registration
            // extra.
            nextIntent.setClass(fromActivity,
                userIsProMerchant ? SolveDex.class : GreatScoutActivity.class);
            // Finishes fromActivity and the activities below it in its task before the caller
            // starts the new intent.
            ActivityCompat.finishAffinity(fromActivity);
        }

        return nextIntent;
    }
}

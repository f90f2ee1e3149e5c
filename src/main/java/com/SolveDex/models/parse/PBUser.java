/*
 * Extends the Parse user with a scan quota, subscription state and per-country seller settings.
 * The scan count and the active flag live in preference wrappers that callers pass in.
 * consumeOneScan and refreshSubscriptionInfo also copy the remaining count into the user's
 * settings JSON. Customer, plan and device calls go through named Parse cloud functions in the
 * background; each turns a non-string result into JSON text, parses it with Gson and reports to a
 * callback. Settings methods read the "settings" object, edit it and write it back through
 * saveSettings, and its "marketplace" entry picks which country's merchant id and auth token the
 * getters return.
 */
package com.SolveDex.models.parse;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.SolveDex.listeners.CustomerInfoCallback;
import com.SolveDex.listeners.ParsePlansDoneCallback;
import com.SolveDex.listeners.SubscribeNewCustomerCallback;
import com.SolveDex.listeners.SubscribeUnSubscribeCustomerCallback;
import com.SolveDex.listeners.UpdateCustomerCallback;
import com.SolveDex.models.RegisterDeviceIdResponseObject;
import com.SolveDex.models.stripe.Customer;
import com.SolveDex.models.stripe.Plans;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;
import com.SolveDex.sharedPreferences.api.LongPreference;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.SolveDex.util.KotlinUtilsKt;
import com.SolveDex.util.Utilities;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper class for the Parse User so we can add some functionality
 */
@ParseClassName("_User")
public class PBUser extends ParseUser {

    /**
     * Six hours in seconds; needsSubscriptionCheck multiplies it by 1000 to compare it with
     * millisecond timestamps.
     */
    final int SUBSCRIPTION_CHECK_INTERVAL = 60*60*6; // Once every six hours

    public PBUser(){
        super();
    }

    /**
     * ParseUser.getCurrentUser returns null when no one is logged in, so this returns null too.
     */
    public static PBUser getCurrentUser() {
        return (PBUser) ParseUser.getCurrentUser();
    }

    /**
     * The count comes from the caller's preference, not from the Parse object; within this class
     * the server copy is only written, through saveUserRemainingScansToParse.
     */
    public int getScansRemaining(IntPreference scansRemaining) {
        return scansRemaining.get();
    }

    public void setScansRemaining(IntPreference scansRemaining, int remaining) {
        scansRemaining.set(remaining);
    }

    public void consumeOneScan(BooleanPreference isActive, IntPreference scansRemaining) {

        // Active subscribers are not charged, so neither the preference nor the server copy
        // changes.
        if (isActive(isActive)) {
            return;
        }

        // The floor keeps the count at zero or above: 1 becomes 0, and 0 stays 0.
        int newScanCount = Math.max(getScansRemaining(scansRemaining) - 1, 0);


        setScansRemaining(scansRemaining, newScanCount);
        // Writes the same value into the user's settings, which starts a background save on every
        // consumed scan.
        saveUserRemainingScansToParse(newScanCount);
    }

    public boolean isActive(BooleanPreference isActive) {
        return isActive.get();
    }

    public void setIsActive(BooleanPreference isActivePreference, boolean isActive) {
        isActivePreference.set(isActive);
    }

    /**
     * Only active users are rechecked; for an inactive user this is false. If the last check was
     * stored at now minus 7 hours, it is older than the six-hour cutoff and this returns true; at
     * now minus 5 hours it returns false. A stored 0 always gives true for an active user.
     */
    public Boolean needsSubscriptionCheck(BooleanPreference isActivePreference,
                                          LongPreference lastSubscriptionCheckPreference) {

        if (!isActive(isActivePreference))
            return false;

        // The interval is computed in int arithmetic: 21600 * 1000 = 21,600,000, which fits in an
        // int and is widened to long for the subtraction. The result is a cutoff time, not a
        // duration.
        long timeSinceLastCheckScans = (System.currentTimeMillis() - SUBSCRIPTION_CHECK_INTERVAL*1000);

        long lastSubscriptionCheck = lastSubscriptionCheckPreference.get();

        return lastSubscriptionCheck < timeSinceLastCheckScans;
    }


    /**
     * Calls getCustomerInfo with no parameters and hands the parsed Customer, together with the
     * caller's isTest flag, to the listener. A null result is reported as an error with null; a
     * Parse failure is reported with its exception.
     */
    public void retrieveCustomerInfo(final Gson gson, final boolean isTest,
                                 final CustomerInfoCallback callback) {
        ParseCloud.callFunctionInBackground("getCustomerInfo",
                new HashMap<String, Object>(), (object, e) -> {
                    if (e == null) {

                        if (object != null) {

                            String objectToPass;

                            // A string result is used as it is, and a map or other object is
                            // serialised back to JSON, so both shapes go through the same Gson
                            // parse.
                            if (object instanceof String) {
                                objectToPass  = (String) object;
                            } else {
                                objectToPass = gson.toJson(object);
                            }

                            // The text is trimmed and read leniently, so Gson accepts input that
                            // strict JSON parsing would reject, such as unquoted names.
                            JsonReader reader = new JsonReader(
                                    new StringReader(objectToPass.trim()));
                            reader.setLenient(true);

                            Customer customer = gson.fromJson(reader, Customer.class);

                            if (callback != null)
                                callback.onCustomerInfoDone(customer, isTest);
                        } else {
                            if (callback != null)
                                callback.onCustomerInfoError(null);
                        }


                    } else {
                        if (callback != null)
                            callback.onCustomerInfoError(e);
                    }
                });
    }


    /**
     * Sends the card token to subscribeNewCustomer. The plan key is added only when the plan is
     * exactly "pb" or "npm", and the coupon key only when the coupon is non-empty; otherwise the
     * key is left out of the request.
     */
    public void subscribeNewUser(final Gson gson, String tokenId, String plan, String coupon,
                                 final SubscribeNewCustomerCallback callback) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("tokenId", tokenId);

        if (plan != null) {
            if (plan.equals("pb") || plan.equals("npm")) {
                map.put("plan", plan);
            }
        }

        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon)) {
                map.put("coupon", coupon);
            }
        }

        ParseCloud.callFunctionInBackground("subscribeNewCustomer", map, (object, e) -> {
            if (e == null) {

                if (object != null) {

                    String objectToPass;

                    if (object instanceof String) {
                        objectToPass  = (String) object;
                    } else {
                        objectToPass = gson.toJson(object);
                    }

                    // Unlike retrieveCustomerInfo, this path parses strictly and does not trim.
                    Customer customer = gson.fromJson(objectToPass, Customer.class);
                    if (callback != null)
                        callback.onSubscribeNewCustomerDone(customer);
                } else {
                    if (callback != null)
                        callback.onSubscribeNewCustomerError(null);
                }
            } else {
                if (callback != null)
                    callback.onSubscribeNewCustomerError(e);
            }
        });
    }

    /**
     * Sends only the token to updateCustomer, with no plan or coupon. The parsed Customer or the
     * error reaches the listener the same way as in subscribeNewUser.
     */
    public void updateCustomer(final Gson gson, String tokenId, final UpdateCustomerCallback callback) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("tokenId", tokenId);
        ParseCloud.callFunctionInBackground("updateCustomer", map, (object, e) -> {
            if (e == null) {

                if (object != null) {

                    String objectToPass;

                    if (object instanceof String) {
                        objectToPass  = (String) object;
                    } else {
                        objectToPass = gson.toJson(object);
                    }

                    Customer customer = gson.fromJson(objectToPass, Customer.class);
                    if (callback != null)
                        callback.onUpdateCustomerDone(customer);
                } else {
                    if (callback != null)
                        callback.onUpdateCustomerError(null);
                }
            } else {
                if (callback != null)
                    callback.onUpdateCustomerError(e);
            }
        });
    }

    /**
     * Sends the subscribed flag to setSubscription. A plan is attached only when subscribing, and
     * only for "pb" or "npm"; an unsubscribe never sends one. The subscribe and isTest values are
     * passed back to the listener so it can tell which request finished.
     */
    public void subscribeUnSubscribeExistingUser(final Gson gson, final boolean subscribe,
                                                 final boolean isTest, final String plan,
                                                 final SubscribeUnSubscribeCustomerCallback callback) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("subscribed", subscribe);


        if (subscribe) {
            if (plan != null) {
                if (plan.equals("pb") || plan.equals("npm")) {
                    map.put("plan", plan);
                }
            }
        }

        ParseCloud.callFunctionInBackground("setSubscription", map, (object, e) -> {
            if (e == null) {

                if (object != null) {

                    String objectToPass;

                    if (object instanceof String) {
                        objectToPass  = (String) object;
                    } else {
                        objectToPass = gson.toJson(object);
                    }

                    Customer customer = gson.fromJson(objectToPass, Customer.class);

                    Log.v("Plans_related", "Customer: " + customer.toString());

                    if (callback != null)
                        callback.onSubscribeUnSubscribeDone(customer, subscribe, isTest);
                } else {
                    if (callback != null)
                        callback.onSubscribeUnSubscribeError(null);
                }
            } else {
                if (callback != null)
                    callback.onSubscribeUnSubscribeError(e);
            }
        });
    }

    /**
     * Re-reads the customer record and brings local state into line with it. It stamps the check
     * time and sets the active flag from the result. For a lapsed user or a non-customer, it moves
     * any unconsumed scans held on the server into the local count. The callback must not be null,
     * because it is called directly.
     */
    public void refreshSubscriptionInfo(final Gson gson, final BooleanPreference isActivePreference,
                                        final LongPreference lastSubscriptionCheckPreference,
                                        final IntPreference scansRemaining,
                                        final SubscriptionInfoCallback callback) {


        ParseCloud.callFunctionInBackground("getCustomerInfo",
                new HashMap<String, Object>(), (object, e) -> {
                    if (e == null) {

                        if (object != null) {

                            String objectToPass;

                            if (object instanceof String) {
                                objectToPass  = (String) object;
                            } else {
                                objectToPass = gson.toJson(object);
                            }

                            // The check time is stamped as soon as a non-null payload arrives and
                            // before parsing, so needsSubscriptionCheck waits another six hours
                            // whatever follows.
                            lastSubscriptionCheckPreference.set(System.currentTimeMillis());
                            JsonReader reader = new JsonReader(
                                    new StringReader(objectToPass.trim()));
                            reader.setLenient(true);

                            Customer customer = gson.fromJson(reader, Customer.class);

                            // Being either not a customer or not active counts as lapsed, and the
                            // local flag is cleared before unconsumed scans are handled.
                            if (!customer.isCustomer() || !customer.isActive()) {
                                setIsActive(isActivePreference, false);

                                int unconsumed;

                                // If the unconsumed count cannot be read, it is logged and taken
                                // as zero, so nothing is credited.
                                try {
                                    unconsumed = customer.getUnconsumedScans();
                                } catch (Exception t) {
                                    t.printStackTrace();
                                    unconsumed = 0;
                                }


                                // Example: 3 scans left locally and 5 unconsumed gives 8, both in
                                // the preference and in settings.
                                if (unconsumed > 0) {
                                    int newAmountOfScans =
                                            getScansRemaining(scansRemaining)+unconsumed;
                                    setScansRemaining(scansRemaining, newAmountOfScans);
                                    saveUserRemainingScansToParse(newAmountOfScans);

                                    // Subtracts the credited amount rather than setting zero, so
                                    // the user's unconsumedScans field drops by 5, for example
                                    // from 5 to 0; Math.max keeps it from going negative.
                                    put("unconsumedScans",
                                            Math.max(0,
                                                    getInt("unconsumedScans") - unconsumed));
                                    saveInBackground();
                                }

                                // success is true even though the user is lapsed; isCustomer and
                                // isSubscribed carry the outcome.
                                callback.done(true, customer.isCustomer(), customer.isActive());
                                return;
                            }

                            // At this point we know the customer is indeed active.
                            // Ensure that this shared pref reflects that.
                            setIsActive(isActivePreference, true);

                            callback.done(true, customer.isCustomer(), customer.isActive());


                        } else {
                            // A null payload and a Parse exception both report failure with both
                            // flags false, so the caller cannot tell them apart.
                            callback.done(false, false, false);
                        }


                    } else {
                        callback.done(false, false, false);
                    }
                });
    }

    /**
     * Receives the outcome of refreshSubscriptionInfo. success says whether a payload arrived, and
     * the other two flags mirror the Customer's isCustomer and isActive.
     */
    public abstract static class SubscriptionInfoCallback {

        public abstract void done(boolean success, boolean isCustomer, boolean isSubscribed);
    }


    /**
     * Receives the result of registerDeviceID. freeScans is -1 and price is empty when this device
     * is already listed on the user; otherwise both come from the server reply.
     */
    public abstract static class FreeScansCallback {
        public abstract void done(int freeScans, String price);
    }


    /**
     * Registers this device's generated id through the registerDeviceID cloud function, unless the
     * id is already in the user's deviceIDs list. In that case the callback fires at once with -1
     * and no network call is made. The reply, either a JSON string or a map, is turned into free
     * scans, scans per month and price, cached as JSON in registeredDeviceResponse and passed to
     * the callback. No callback is made if the result is null, the call failed, or the string does
     * not parse.
     */
    public void registerDeviceID(
            Context context, ContentResolver resolver,
            final Gson gson,
            final StringPreference registeredDeviceResponse,
            final FreeScansCallback callback) {

        String deviceID = KotlinUtilsKt.generateUniqueId(context);

        ArrayList<String> deviceIDs = new ArrayList<>();

        // deviceIDs is an array field on the user. If it is absent the list stays empty, the loop
        // below finds nothing and registration goes ahead.
        if (get("deviceIDs") != null) {
            deviceIDs = (ArrayList<String>) get("deviceIDs");
        }

        for (int i = 0; i < deviceIDs.size(); i++) {
            if (deviceIDs.get(i).equals(deviceID)) {

                callback.done(-1, "");
                return;

            }
        }


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("deviceID", deviceID);

        ParseCloud.callFunctionInBackground("registerDeviceID", map, (object, e) -> {
            // The refetch starts before the result is examined, even when the call failed, so the
            // local user object picks up whatever the server now holds.
            fetchInBackground();

            if (object == null) {
                return;
            }


            if (object instanceof String) {

                RegisterDeviceIdResponse registerDeviceIdResponse;

                // A malformed string is logged and treated as no response, which ends the callback
                // without calling back.
                try {
                    registerDeviceIdResponse =
                            gson.fromJson((String) object, RegisterDeviceIdResponse.class);
                } catch (JsonSyntaxException exc) {
                    exc.printStackTrace();
                    registerDeviceIdResponse = null;
                }

                // The error check comes after parsing, so a failed call that still carries a
                // string payload returns here.
                if (e != null) {
                    return;
                }

                if (registerDeviceIdResponse == null) {
                    return;
                }


                int freeScans = registerDeviceIdResponse.getFreeScans();
                int scansPerMonth = registerDeviceIdResponse.getScansPerMonth();
                // Float.toString formats the price: 9.99f gives "9.99" and 10f gives "10.0".
                String price = Float.toString(registerDeviceIdResponse.getPrice());


                RegisterDeviceIdResponseObject objectToSave = new RegisterDeviceIdResponseObject();
                objectToSave.setFreeScans(freeScans);
                objectToSave.setPrice(price);
                objectToSave.setScansPerMonth(scansPerMonth);

                // The cached copy stores the same price text that the callback receives,
                // serialised with a fresh Gson instead of the one passed in.
                Gson gson1 = new Gson();
                registeredDeviceResponse.set(gson1.toJson(objectToSave));


                callback.done(
                        freeScans,
                        price
                );


            } else if (object instanceof Map) {

                Map<String, Object> resultsMap = (Map<String, Object>) object;


                if (e != null) {
                    return;
                }


                String price;

                // Missing keys default to 0 and an empty price. The casts need Integer values for
                // the counts and a String for the price.
                int freeScans = resultsMap.containsKey("freeScans") ? (int) resultsMap.get("freeScans") : 0;
                int scansPerMonth = resultsMap.containsKey("scansPerMonth") ? (int) resultsMap.get("scansPerMonth") : 0;
                price = resultsMap.containsKey("price") ? (String) resultsMap.get("price") : "";


                RegisterDeviceIdResponseObject objectToSave = new RegisterDeviceIdResponseObject();
                objectToSave.setFreeScans(freeScans);
                objectToSave.setPrice(price);
                objectToSave.setScansPerMonth(scansPerMonth);

                Gson gson1 = new Gson();
                registeredDeviceResponse.set(gson1.toJson(objectToSave));


                callback.done(
                        freeScans,
                        price
                );

            }

        });
    }


    /**
     * Fetches plans from the getPlans cloud function and parses either a string or an object
     * result with a fresh Gson. A null result produces no callback, and the error argument is
     * never examined.
     */
    public void getPlans(final ParsePlansDoneCallback callback) {
        ParseCloud.callFunctionInBackground("getPlans", new HashMap<>(),
                (object, e) -> {
            if (object != null) {

                Gson gson = new Gson();
                Plans plans = gson.fromJson(object instanceof String
                        ? (String) object : gson.toJson(object), Plans.class);

                if (callback != null) {
                    callback.onParsePlansRetrieved(plans);
                }
            }
        });
    }

    // Settings Section

    /**
     * Get Wrapper so we never have to watch out for nullpointers
     */
    public JSONObject getSettings() {
        // An absent or non-object settings field gives a new empty object, so callers can read and
        // edit without null checks; nothing is stored until saveSettings runs.
        JSONObject jsonObject = getJSONObject("settings");

        if (jsonObject == null)
            jsonObject = new JSONObject();


        return jsonObject;
    }

    /**
     * Setter for Settings Dictionary, will only get called by functions in this class
     */
    protected void saveSettings(JSONObject settings) {
        // Replaces the whole settings field, so every setter starts from getSettings to keep the
        // other keys; each call starts its own background save.
        put("settings", settings);
        saveInBackground();
    }

    /**
     * True only when merchantIds is a JSON object with at least one country entry; a merchantIds
     * value of any other type counts as not registered.
     */
    public boolean hasRegisteredWithMWS() {  // If we have merchantIDs set, then this is true

        JSONObject settings = getSettings();
        if (!settings.has("merchantIds"))
            return false;

        try {
            return settings.getJSONObject("merchantIds").length() >= 1;

        } catch (JSONException ignored) {
            return false;
        }

    }

    /**
     * Stores the merchant id under the country string derived from the locale and makes that
     * country the active marketplace. If a JSON error occurs, the change is dropped and nothing is
     * saved.
     */
    public void setMerchantId(String merchantId, String localeString) {
        JSONObject settings = getSettings();

        String countryString = Utilities.getCountryStringForLocaleString(localeString);

        try {

            // Create a JSONObject to host our sellerIDs if its the first time we see it
            if (!settings.has("merchantIds")) {
                settings.put("merchantIds", new JSONObject());
            }

            // Get the JSONObject that stores our sellerIds
            JSONObject merchantIds = settings.getJSONObject("merchantIds");

            // Set the current merchantId to the data object
            merchantIds.put(countryString, merchantId);

            // While we are here we might as well set the active country to the country from
            // the current merchant id
            settings.put("marketplace", countryString);

            // Put the new values back into the parse settings
            settings.put("merchantIds", merchantIds);

        } catch (JSONException e) {
            e.printStackTrace();
            return; // We can't do anything beyond this point
        }
        saveSettings(settings);
    }

    /**
     * A null token or locale is ignored. Otherwise this works like setMerchantId, storing the
     * token by country under pb_user_mws_auth_tokens_key and also switching the active
     * marketplace.
     */
    public void setMwsAuthToken(String mwsAuthToken, String localeString) {
        if (mwsAuthToken == null || localeString == null)
            return;

        JSONObject settings = getSettings();
        String countryString = Utilities.getCountryStringForLocaleString(localeString);

        try {

            // Create a JSONObject to host our auth tokens if its the first time we see it
            if (!settings.has("pb_user_mws_auth_tokens_key")) {
                settings.put("pb_user_mws_auth_tokens_key", new JSONObject());
            }

            // Get the JSONObject that stores our auth tokens
            JSONObject mwsAuthTokens = settings.getJSONObject("pb_user_mws_auth_tokens_key");

            // Set the current auth token to the data object
            mwsAuthTokens.put(countryString, mwsAuthToken);

            // While we are here we might as well set the active country to the country from
            // the current auth token
            settings.put("marketplace", countryString);

            // Put the new values back into the parse settings
            settings.put("pb_user_mws_auth_tokens_key", mwsAuthTokens);

        } catch (JSONException e) {
            e.printStackTrace();
            return; // We can't do anything beyond this point
        }
        saveSettings(settings);
    }

    /**
     * Setter for the legacy pro merchant flag
     */
    public void setUserIsNotProOrProMerchant(boolean isNotProMerchant) {
        JSONObject settings = getSettings();

        try {

            if (!settings.has("pb_user_is_not_pro_merchant_key")) {
                settings.put("pb_user_is_not_pro_merchant_key", new JSONObject());
            }

            // Stored as a plain boolean. isUserUndefined checks only that this key exists, and
            // isUserProMerchant reads its value.
            settings.put("pb_user_is_not_pro_merchant_key", isNotProMerchant);

        } catch (JSONException e) {
            e.printStackTrace();
            return; // We can't do anything beyond this point
        }
        saveSettings(settings);
    }

    /**
     * A user counts as undefined until the pro merchant flag has been written once, whatever its
     * value.
     */
    public boolean isUserUndefined() {

        JSONObject userSettings = getSettings();

        if (userSettings == null)
            return true;


        return !userSettings.has("pb_user_is_not_pro_merchant_key");
    }

    /**
     * Inverts the stored flag. If the flag is missing or cannot be read as a boolean, the user is
     * treated as a pro merchant, so getActiveLocaleString then reads the stored marketplace.
     */
    public boolean isUserProMerchant() {
        JSONObject userSettings = getSettings();


        boolean isUserNotProMerchant;
        try {
            isUserNotProMerchant = userSettings.getBoolean("pb_user_is_not_pro_merchant_key");
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }

        return !isUserNotProMerchant;

    }

    /**
     * Stored as a boolean; didUserAcceptPrivacyPolicy reads it.
     */
    public void setUserAcceptedOrNotPrivacyPolicy(boolean accepted) {
        JSONObject settings = getSettings();

        try {

            if (!settings.has("pb_user_accepted_privacy_policy")) {
                settings.put("pb_user_accepted_privacy_policy", new JSONObject());
            }

            settings.put("pb_user_accepted_privacy_policy", accepted);

        } catch (JSONException e) {
            e.printStackTrace();
            return; // We can't do anything beyond this point
        }
        saveSettings(settings);
    }

    public boolean didUserAcceptPrivacyPolicy() {
        JSONObject settings = getSettings();
        try {
            // A missing key counts as not accepted.
            return settings.getBoolean("pb_user_accepted_privacy_policy");
        } catch (JSONException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Stored as a boolean in settings and saved in the background.
     */
    public void setUserAcceptedOrNotToReceiveNewsletter(boolean accepted) {
        JSONObject settings = getSettings();

        try {

            if (!settings.has("pb_user_accepted_newsletter")) {
                settings.put("pb_user_accepted_newsletter", new JSONObject());
            }

            settings.put("pb_user_accepted_newsletter", accepted);

        } catch (JSONException e) {
            e.printStackTrace();
            return; // We can't do anything beyond this point
        }
        saveSettings(settings);
    }

    /**
     * Copies the local scan count into settings after consumeOneScan or refreshSubscriptionInfo
     * changes the preference; each call saves the user.
     */
    public void saveUserRemainingScansToParse(int remainingScans) {
        JSONObject settings = getSettings();

        try {

            if (!settings.has("pb_user_remaining_scans")) {
                settings.put("pb_user_remaining_scans", new JSONObject());
            }

            settings.put("pb_user_remaining_scans", remainingScans);

        } catch (JSONException e) {
            e.printStackTrace();
            return; // We can't do anything beyond this point
        }
        saveSettings(settings);
    }

    /**
     * If Utilities cannot map the index to a country string, settings are left untouched. Only the
     * marketplace changes, so merchant ids and tokens for other countries stay stored.
     */
    public void setActiveCountryForCountryId(int countryId) {
        JSONObject settings = getSettings();

        String country = Utilities.getCountryStringFromCountryIndex(countryId);

        if (country == null)
            return;

        try {
            settings.put("marketplace", country);
        } catch (JSONException e) {
            e.printStackTrace();
            return; // We can't do anything beyond this point
        }


        saveSettings(settings);
    }

    /**
     * Non-pro users always get "com", whatever marketplace is stored. For pro users, a missing
     * marketplace gives null, which getActiveCountryId replaces with its default.
     */
    public String getActiveLocaleString() {
        if (!isUserProMerchant()) {
            // User is NOT pro merchant, will just force .com
            return "com";
        }

        JSONObject settings = getSettings();

        String marketPlace;

        try {
            marketPlace = settings.getString("marketplace");
        } catch (JSONException e) {
            return null;
        }

        return Utilities.getLocaleForCountryString(marketPlace);
    }

    /**
     * Returns the raw marketplace with no pro merchant check, so for a non-pro user it can differ
     * from what getActiveLocaleString returns.
     */
    public String getActiveCountryString() {
        JSONObject settings = getSettings();
        try {
            return settings.getString("marketplace");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Falls back to id 1 when the locale is null, which happens for a pro merchant with no
     * marketplace; a non-pro user is resolved through the "com" locale.
     */
    public int getActiveCountryId() {

        String localeString = getActiveLocaleString();
        if (localeString == null)
            return 1;  // Default country id

        return Utilities.getCountryIdForLocaleString(localeString);
    }

    /**
     * Both the marketplace and its entry in merchantIds must exist; if either is missing, the
     * result is null.
     */
    public String getActiveMerchantId() {
        JSONObject settings = getSettings();

        String countryString;
        String merchantId;
        try {
            countryString = settings.getString("marketplace");
            merchantId = settings.getJSONObject("merchantIds").getString(countryString);
        } catch (JSONException e) {
            return null;
        }

        return merchantId;
    }

    /**
     * Looks up the token for the active marketplace, first in pb_user_mws_auth_tokens_key and,
     * only if that object is missing, in the older mwsAuthToken object. If the newer object exists
     * but has no entry for the country, the older one is not checked and null is returned.
     */
    public String getMwsAuthToken() {
        JSONObject userSettings = getSettings();


        String marketplace = null;
        try {
            marketplace =  userSettings.getString("marketplace");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (marketplace == null)
            return null;

        JSONObject mwsAuthTokens = null;
        try {


            mwsAuthTokens = userSettings.getJSONObject("pb_user_mws_auth_tokens_key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fall back to the older settings key
        if (mwsAuthTokens == null) {
            try {

                mwsAuthTokens = userSettings.getJSONObject("mwsAuthToken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (mwsAuthTokens != null) {
            try {
                return mwsAuthTokens.getString(marketplace);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Ignores the active marketplace and reads the entry for the given country index; an unknown
     * index or a missing entry gives null.
     */
    public String getMerchantIdForCountryId(int countryId) {
        String countryString = Utilities.getCountryStringFromCountryIndex(countryId);
        if (countryString == null) {
            return null;
        }

        String merchantId;

        JSONObject settings = getSettings();
        try {
            merchantId = settings.getJSONObject("merchantIds").getString(countryString);
        } catch (JSONException e) {

            return null;
        }

        return merchantId;
    }

    /**
     * Copies a seller id saved under userSellerId in default shared preferences into merchantIds,
     * using the country index preference to choose the country. It does nothing if merchant ids
     * already exist, no seller id was saved, or the index is -1.
     */
    public void applyLegacySettings(Context context, final IntPreference countryIndexPreference) {
        // Apply legacy settings to a new PBUser

        if (hasRegisteredWithMWS())
            return; // If user has registered there is no point in continuing


        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);


        String sellerIdString = defaultSharedPreferences.getString("userSellerId", null);
        if (sellerIdString == null)
            return; // If the user has never set a sellerId there is no point in going on

        int countryIndex = countryIndexPreference.get();
        if (countryIndex == -1)
            return;

        // The index becomes a country string and then a locale, because setMerchantId expects a
        // locale and converts it back into a country string.
        String locale = Utilities.getLocaleForCountryString(
                Utilities.getCountryStringFromCountryIndex(countryIndex));

        setMerchantId(sellerIdString, locale);
    }
}

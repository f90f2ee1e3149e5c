/*
 * Static helpers that read from or write to the object returned by PBUser.getCurrentUser(), each
 * first checking that a user exists. With no user, the getters return null, -1 or false
 * (isUserUndefined returns true), and the setters and launchers do nothing, so callers cannot tell
 * "no user" apart from a user whose field is empty.
 */
package com.SolveDex.util;

import android.text.TextUtils;

import com.SolveDex.listeners.ParsePlansDoneCallback;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.sharedPreferences.api.BooleanPreference;
import com.SolveDex.sharedPreferences.api.IntPreference;

public class UserUtil {

	public static String getUserMerchantId() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return null;
		}
		return user.getActiveMerchantId();
	}

	public static String getUserMarketplaceId() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return null;
		}
		return Utilities.getMarketplaceIdForLocaleString(user.getActiveLocaleString());
	}

	public static String getUserEmail() {
		PBUser user = PBUser.getCurrentUser();

		if (user == null) {
			return null;
		}

		return user.getEmail();
	}

	public static void setUserCountryInt(int countryId) {
		PBUser user = PBUser.getCurrentUser();

		if (user == null) {
			return;
		}

		user.setActiveCountryForCountryId(countryId);

	}

	public static void setMwsAuthTokenToPbUser(String mwsAuthToken) {

		// TextUtils.isEmpty already covers null, so both null and "" are ignored and leave any
		// stored token unchanged.
		if (mwsAuthToken == null || TextUtils.isEmpty(mwsAuthToken)) {
			return;
		}

		PBUser user = PBUser.getCurrentUser();

		if (user != null) {
			// The token is stored together with a locale derived from the user's active country
			// string.
			user.setMwsAuthToken(mwsAuthToken, Utilities.getLocaleForCountryString(user.getActiveCountryString()));
		}

	}

	public static String getMerchantActiveLocale() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return null;
		}
		return user.getActiveLocaleString();
	}

	public static void setUserIsNotProOrProMerchant(boolean userIsNotProOrProMerchant) {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return;
		}
		user.setUserIsNotProOrProMerchant(userIsNotProOrProMerchant);
	}

	/**
	 * Having no signed-in user counts as undefined.
	 */
	public static boolean isUserUndefined() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return true;
		}

		return user.isUserUndefined();
	}

	public static boolean isUserProMerchant() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return false;
		}

		return user.isUserProMerchant();
	}

	public static void setUserAcceptedOrNotPrivacyPolicy(boolean userAcceptedOrNotPrivacyPolicy) {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return;
		}
		user.setUserAcceptedOrNotPrivacyPolicy(userAcceptedOrNotPrivacyPolicy);
	}

	public static boolean didUserAcceptPrivacyPolicy() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return false;
		}

		return user.didUserAcceptPrivacyPolicy();
	}

	public static void setUserAcceptedOrNotToReceiveNewsletter(boolean userAcceptedOrNotToReceiveNewsletter) {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return;
		}
		user.setUserAcceptedOrNotToReceiveNewsletter(userAcceptedOrNotToReceiveNewsletter);
	}

	public static String getMwsAuthToken() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return null;
		}
		return user.getMwsAuthToken();
	}

	/**
	 * Returns -1 when there is no user or no active locale; otherwise the id is mapped from the
	 * locale string, not read from the user's stored country id.
	 */
	public static int getCurrentUserCountryId() {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return -1;
		}
		String userActiveLocaleString = user.getActiveLocaleString();
		if (userActiveLocaleString == null) {
			return -1;
		}
		return Utilities.getCountryIdForLocaleString(userActiveLocaleString);
	}

	/**
	 * The two preferences are handed to the user object, which decides how consuming a scan
	 * affects registration redirection.
	 */
	public static void consumeOneScan(BooleanPreference userRegistrationRedirectionNeededPreference, IntPreference userRegistrationStepNode) {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return;
		}

		user.consumeOneScan(userRegistrationRedirectionNeededPreference, userRegistrationStepNode);
	}

	/**
	 * With no user the callback is never invoked, so a caller waiting on it receives nothing.
	 */
	public static void launchGetParsePlans(ParsePlansDoneCallback parsePlansDoneCallback) {
		PBUser user = PBUser.getCurrentUser();
		if (user == null) {
			return;
		}
		user.getPlans(parsePlansDoneCallback);
	}

}

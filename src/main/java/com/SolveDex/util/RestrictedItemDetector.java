/*
 * Decides whether the current user may list an item by downloading its seller listing page with
 * the user's WebView cookies and scanning the returned HTML. checkIfItemIsRestricted filters on
 * the active country, launchRestrictedItemRequest builds the URL and host, launchJsoup fetches the
 * page on one background task, and parseHtml classifies it on a second background task before
 * reporting to the callback on the main thread. The cookieMap field carries response cookies from
 * one request to the next on the same instance. conditionList is the fixed set of condition labels
 * compared against those the page offers.
 */
package com.SolveDex.util;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.SolveDex.R;
import com.SolveDex.listeners.RestrictedItemDetectorCallback;
import com.SolveDex.models.parse.PBUser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RestrictedItemDetector {

	/**
	 * Receives the result; when null, the classification still runs but nothing is reported.
	 */
	private RestrictedItemDetectorCallback restrictedItemDetectorCallback;
	/**
	 * Labels are matched by exact text against the children of the condition_type element, so any
	 * label missing from the page counts as a condition the item cannot be listed in.
	 */
	private List<String> conditionList;
	/**
	 * Null until a response first returns cookies; each later response merges in with putAll, so a
	 * cookie name keeps its newest value, and the whole map is sent on every later request from
	 * this instance.
	 */
	private Map<String,String> cookieMap;
	
	public RestrictedItemDetector(RestrictedItemDetectorCallback restrictedItemDetectorCallback) {
		
		this.restrictedItemDetectorCallback = restrictedItemDetectorCallback;
		
		conditionList = new ArrayList<>();
		conditionList.add("New");
		conditionList.add("Used - Like New");
		conditionList.add("Used - Very Good");
		conditionList.add("Used - Good");
		conditionList.add("Used - Acceptable");
		conditionList.add("Collectible - Like New");
		conditionList.add("Collectible - Very Good");
		conditionList.add("Collectible - Good");
		conditionList.add("Collectible - Acceptable");
		conditionList.add("Refurbished");
		
	}

	/**
	 * Only country ids 1, 2 and 5 start a request; with no current user the id stays -1, so
	 * nothing is fetched and the callback is never called.
	 */
	public void checkIfItemIsRestricted(Context context, final String itemId, boolean makeFullCheckRestrictions) {

		final boolean isFullRestrictionsEnabled = makeFullCheckRestrictions;

		// check if amazon locale is enabled
		PBUser user = PBUser.getCurrentUser();
		int countryId = -1;
		if (user != null) {
			countryId = user.getActiveCountryId();
		}

		if (countryId == 1 ||
				countryId == 2 ||
				countryId == 5) { // allowed countries
			launchRestrictedItemRequest(context, itemId, isFullRestrictionsEnabled);
		}

	}

	/**
	 * The URL comes from a string resource formatted with the active locale and item id, then
	 * passed through Utilities.serverUrl. If it cannot be parsed as a URI, the hostname and cookie
	 * string fall back to empty strings.
	 */
	private void launchRestrictedItemRequest(Context context, String itemId, boolean makeFullCheckRestrictions) {

		final boolean isFullRestrictionsEnabled = makeFullCheckRestrictions;

		PBUser user = PBUser.getCurrentUser();
		String userActiveLocaleString = "";
		if (user != null) {
			userActiveLocaleString = user.getActiveLocaleString();
		}

		final String urlString = Utilities.serverUrl(context.getString(R.string.seller_central_listing_url_format, userActiveLocaleString, itemId));

		URI uri = null;
		try {
			uri = new URI(urlString);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// complete hostname
		final String completeHostname = uri != null ? String.format("%s://%s", uri.getScheme(), uri.getHost()) : "";

		// Holds only the scheme and host, so the cookie lookup picks up cookies for the whole host
		// rather than for this page's path.
		String hostnameAndPath = uri != null ? uri.getScheme() + "://" + uri.getHost() : "";

		String cookieStr = CookieManager.getInstance().getCookie(hostnameAndPath);
		final String cookies = cookieStr != null ? cookieStr : "";

		// launchJsoup only null-checks the cookie string; the request header is filled from a
		// fresh cookie lookup on the full URL.
		launchJsoup(urlString, userActiveLocaleString, completeHostname, cookies, isFullRestrictionsEnabled);

	}

	/**
	 * 1. Check if item is restricted
	 * 2. Check if item is soft restricted
	 * 3. Check if user should log in
	 */
	private void launchJsoup(final String urlString, final String userActiveLocaleString, final String completeHostname, final String cookies, final boolean isFullRestrictionsEnabled) {

		// Reached only with non-null values from the caller, so in practice this guard does not
		// stop the request.
		if (urlString == null || completeHostname == null || cookies == null) {
			return;
		}

		new AsyncTask<Void, Void, Document>() {

			@Override
			protected Document doInBackground(Void... params) {

				// one month from today
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH, 1);
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-LLL-yyyy HH:mm:ss 'GMT'");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

				try {

					// Cookies for the full URL go out as a raw Cookie header; entries from
					// cookieMap are then added through conn.cookies, so the server sees both
					// sources.
					String cookiesFromCookieManager = CookieManager.getInstance().getCookie(urlString);

					// The headers imitate a desktop browser. The Host header is built from the
					// locale, so locale "de" gives a host ending in ".de".
					Connection conn = Jsoup.connect(urlString)
							.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
							.header("Accept-Encoding", "gzip")
							.header("Accept-Language", "en-US,en;q=0.8,ro;q=0.6,de;q=0.4,ru;q=0.2,it;q=0.2,es;q=0.2")
							.header("Cache-Control", "max-age=0")
							.header("Connection", "keep-alive")
							.header("Host", String.format("sellercentral.amazon.%s", userActiveLocaleString))
							.userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36")
							.referrer("http://www.google.com");

					if (cookiesFromCookieManager != null) {
						conn.header("Cookie", cookiesFromCookieManager);
					}

					if (cookieMap != null) {
						conn.cookies(cookieMap);
					}

					// Jsoup throws an IOException on network failure and, by default, on an error
					// status. That path returns null, and onPostExecute then stops without calling
					// the callback.
					Connection.Response resp = conn.execute();

					// Empty cookie maps are skipped, so cookieMap stays null until some response
					// actually sets a cookie.
					if (resp.cookies() != null && !resp.cookies().equals(Collections.<String, String>emptyMap())) {
						if (cookieMap == null) {
							cookieMap = new HashMap<>();
						}
						cookieMap.putAll(resp.cookies());

					}

					return resp.parse();

				} catch (IOException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Document result) {

				// A failed download produces no callback at all, neither restricted nor not
				// restricted.
				if (result == null) {
					return;
				}

				parseHtml(result, isFullRestrictionsEnabled);

			}
		}.execute();
	}

	private void parseHtml(final Document document, final boolean isFullRestrictionsEnabled) {

		if (document != null) {

			new AsyncTask<Void, Void, RestrictionObject>() {

				@Override
				protected RestrictionObject doInBackground(Void... params) {

					// The login check runs first, and a login prompt short-circuits the
					// restriction checks entirely.
					if (userShouldLogIn(document)) {
						return new RestrictionObject(true, false, null);
					}

					// Here the map has exactly one entry, and it is non-null, because a null
					// stripped body already returned through the login branch above. A false key
					// falls through to the not-restricted result.
					Map<Boolean, String> map = checkIfItemIsRestrictedAndRestrictionData(document, isFullRestrictionsEnabled);
					for (Boolean isRestricted : map.keySet()) {
						String restrictedData = map.get(isRestricted);
						if (isRestricted) {
							return new RestrictionObject(false, true, restrictedData);
						}
					}

					return new RestrictionObject(false, false, null);
				}

				@Override
				protected void onPostExecute(RestrictionObject restrictionObject) {
					super.onPostExecute(restrictionObject);

					if (restrictedItemDetectorCallback != null) {
						if (restrictionObject.isUserShouldLogin()) {
							restrictedItemDetectorCallback.onUserNeedsToLoginToAmazon();
						} else {
							boolean isRestricted = restrictionObject.isRestricted();
							String restrictedData = restrictionObject.getRestrictedData();
							if (isRestricted) {
								// Code 1000 means restrictedData holds a condition list, possibly
								// empty. Code 2000 means the null value from a full restriction
								// under the full check.
								restrictedItemDetectorCallback.onItemIsRestricted(restrictedData != null ? 1000 : 2000, restrictedData);
							} else {
								restrictedItemDetectorCallback.onItemIsNotRestricted();
							}
						}

					}

				}
			}.execute();

		}

	}

	/**
	 * Returns true when the body cannot be stripped, or when a login marker appears with no
	 * sign-out text. A page with both a "sign-in" link and "Sign Out" counts as logged in.
	 */
	private boolean userShouldLogIn(Document document) {
		String strippedHtml = stripJavascript(document);
		if (strippedHtml == null) {
			return true;
		}

		Pattern patLogin = Pattern.compile("(<body onload=\"submitMe\\(\\);\">\\s*<div id=\"please-wait-content\">|At this time, only registered sellers who are logged in to their Amazon account can list an item for sale|signInSubmit|sign-in)", Pattern.CASE_INSENSITIVE);
		// Matching is case-insensitive, so the capitalised alternatives all match the same text.
		Pattern patSignOut = Pattern.compile("Sign Out|sign out|Sign out|signout|logout", Pattern.CASE_INSENSITIVE);

		boolean userNeedsToLogin = true;

		if (patLogin.matcher(strippedHtml).find()) {
			if (patSignOut.matcher(strippedHtml).find()) { // user is already logged in, but the page displays sign in prompt
				userNeedsToLogin = false;
			}
		} else {
			userNeedsToLogin = false;
		}

		return userNeedsToLogin;
	}

	// checks if item is restricted or soft restricted
	private Map<Boolean, String> checkIfItemIsRestrictedAndRestrictionData(Document doc, boolean makeFullCheckRestrictions) {

		// The result is a one-entry map. Its key says whether the item is restricted, and its
		// value is null for a full restriction or a comma-separated condition list otherwise.
		final boolean isFullRestrictionsEnabled = makeFullCheckRestrictions;

		if (doc == null) {
			return null;
		}

		String strippedHtml = stripJavascript(doc);
		if (strippedHtml == null) {
			return null;
		}

		// RESTRICTED PATTERN CONDITIONS
		Pattern p = Pattern.compile("(Sorry, the ability to create a listing for this item is restricted.|Sorry, this product is ineligible for Amazon Marketplace selling at this time.|You need approval to list|You are not approved to list in this product category|you cannot list this ASIN|You cannot list the product|You are not approved to list this product)", Pattern.CASE_INSENSITIVE);
		Pattern pNoActions = Pattern.compile("(I want to ship this item myself|I want Amazon to ship and provide customer service|Calculate fees)", Pattern.CASE_INSENSITIVE);
		boolean isItemRestrictedByMessages = p.matcher(strippedHtml).find();

		// RESTRICTED ACTIONS
		Elements actionLinksElements = doc.getElementsByAttributeValue("name", "condition_type");
		List<String> uniqueConditionsItemIsListedIn = null;
		// Jsoup returns an empty Elements rather than null, so the list is always created; it
		// stays empty when the page has no condition_type element.
		if (actionLinksElements != null) {
			uniqueConditionsItemIsListedIn = new ArrayList<>();
			for (Element div : actionLinksElements) {
				Elements children = div.children();
				if (children != null) {
					for (Element child : children) {
						String text = child.text();
						// Each child's text, such as an option label, is collected; duplicates are
						// collapsed when the list becomes a set below.
						uniqueConditionsItemIsListedIn.add(text);
					}
				}
			}
		}
		// check for calculate fees button
		Elements calculateFeesButton = doc.getElementsByAttributeValueContaining("id", "calculatefees");
		boolean anyElementsActionsContainCalculateFeesText = calculateFeesButton != null && calculateFeesButton.size() > 0;

		// true when the calculate fees button exists or no listing action text is on the page
		boolean wasListingActionLinksFound = anyElementsActionsContainCalculateFeesText || !pNoActions.matcher(strippedHtml).find();
		// check for calculate fees button END

		// get conditions not listed in
		Set<String> conditionsNotListedIn = null;
		// An empty list leaves conditionsNotListedIn null, so no condition-based soft restriction
		// is derived. If the page offers "New" and "Used - Good", the set holds the other eight
		// labels.
		if (uniqueConditionsItemIsListedIn != null) {
			if (!uniqueConditionsItemIsListedIn.equals(Collections.<String>emptyList())) {
				Set<String> conditionsSet = new HashSet<>(conditionList);
				Set<String> uniqueConditionsItemIsListedInSet = new HashSet<>(uniqueConditionsItemIsListedIn);
				conditionsSet.removeAll(uniqueConditionsItemIsListedInSet);
				conditionsNotListedIn = conditionsSet;
			}
		}

		// SOFT RESTRICTED PATTERN CONDITIONS
		String softRestrictedConditions = "";
		// First pass: any list item with a soft-restriction message marks the page. Second pass:
		// every list item mentioning new, used or collectible appends a word, so repeats such as
		// "New, New" are possible.
		Elements conditionGroups = doc.getElementsByClass("a-list-item");
		if (conditionGroups != null) {
			boolean isSoftRestricted = false;
			for (Element div : conditionGroups) {
				String text = div.text();
				if (text.toLowerCase().contains("you cannot list the product in this condition") || text.toLowerCase().contains("you are not approved to list this brand")) {
					isSoftRestricted = true;
				}
			}

			if (isSoftRestricted) {
				for (Element div : conditionGroups) {
					String text = div.text();
					if (text.toLowerCase().contains("new")) {
						softRestrictedConditions = softRestrictedConditions.concat(softRestrictedConditions.length() == 0 ? "New" : ", New");
					}

					if (text.toLowerCase().contains("used")) {
						softRestrictedConditions = softRestrictedConditions.concat(softRestrictedConditions.length() == 0 ? "Used" : ", Used");
					}

					if (text.toLowerCase().contains("collectible")) {
						softRestrictedConditions = softRestrictedConditions.concat(softRestrictedConditions.length() == 0 ? "Collectible" : ", Collectible");
					}

				}
			}
		}


		// Because the calculate-fees flag is negated here, this reduces to a restriction message
		// being present, no listing-action text, and no calculate-fees element.
		boolean isFullyRestricted = (isItemRestrictedByMessages && wasListingActionLinksFound && !anyElementsActionsContainCalculateFeesText);

		Map<Boolean, String> map = new HashMap<>();

		// With the full check on and a full restriction, the value is null, which the caller turns
		// into code 2000.
		if (isFullRestrictionsEnabled && isFullyRestricted) {
			map.put(isFullyRestricted, null);
		} else {
			if (conditionsNotListedIn != null) {
				if (!conditionsNotListedIn.equals(Collections.<String>emptySet())) {

					// If only "New" is offered, the four Used labels collapse to "Used" and the
					// four Collectible labels are appended, and the loop adds "Refurbished",
					// giving "Used, Collectible, Refurbished". Note that this assignment replaces
					// anything the text scan collected.
					if (conditionsNotListedIn.contains("Used - Like New") &&
							conditionsNotListedIn.contains("Used - Very Good") &&
							conditionsNotListedIn.contains("Used - Good") &&
							conditionsNotListedIn.contains("Used - Acceptable")) {
						softRestrictedConditions = "Used";
						conditionsNotListedIn.remove("Used - Like New");
						conditionsNotListedIn.remove("Used - Very Good");
						conditionsNotListedIn.remove("Used - Good");
						conditionsNotListedIn.remove("Used - Acceptable");
					}

					if (conditionsNotListedIn.contains("Collectible - Like New") &&
							conditionsNotListedIn.contains("Collectible - Very Good") &&
							conditionsNotListedIn.contains("Collectible - Good") &&
							conditionsNotListedIn.contains("Collectible - Acceptable")) {
						softRestrictedConditions = softRestrictedConditions.concat(softRestrictedConditions.length() == 0 ? "Collectible" : ", Collectible");
						conditionsNotListedIn.remove("Collectible - Like New");
						conditionsNotListedIn.remove("Collectible - Very Good");
						conditionsNotListedIn.remove("Collectible - Good");
						conditionsNotListedIn.remove("Collectible - Acceptable");
					}

					if (!conditionsNotListedIn.equals(Collections.<String>emptySet())) {
						// The remaining individual labels are appended in HashSet iteration order,
						// which is not fixed.
						for (String text : conditionsNotListedIn) {
							text = softRestrictedConditions.length() == 0 ? text : String.format(", %s", text);
							softRestrictedConditions = softRestrictedConditions.concat(text);
						}
					}

				}
			}

			// The key is true when the page is fully restricted (with the full check off) or when
			// any condition text was collected, so the value can be an empty string with a true
			// key.
			map.put(isFullyRestricted || softRestrictedConditions.length() > 0, softRestrictedConditions);
		}

		return map;

	}

	/**
	 * Returns the body HTML with script blocks removed. The lazy DOTALL match removes each block
	 * separately instead of everything from the first script tag to the last.
	 */
	private String stripJavascript(Document doc) {

		if (doc == null) {
			return null;
		}

		String html = doc.body().html();
		if (html == null) {
			return null;
		}

		Pattern p = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(html);

		String strippedHtml = m.replaceAll("");

		return strippedHtml;
	}

	/**
	 * Carries the classification from the background thread to onPostExecute. userShouldLogin
	 * takes precedence over isRestricted when the result is reported.
	 */
	private class RestrictionObject {

		private boolean userShouldLogin;
		private boolean isRestricted;
		private String restrictedData;

		public RestrictionObject(boolean userShouldLogin, boolean isRestricted, String restrictedData) {
			this.userShouldLogin = userShouldLogin;
			this.isRestricted = isRestricted;
			this.restrictedData = restrictedData;
		}

		public boolean isUserShouldLogin() {
			return userShouldLogin;
		}

		public boolean isRestricted() {
			return isRestricted;
		}

		public String getRestrictedData() {
			return restrictedData;
		}

	}

}

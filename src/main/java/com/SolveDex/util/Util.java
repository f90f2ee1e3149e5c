package com.SolveDex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.SolveDex.R;
import com.SolveDex.listeners.FilterOutDigitalProductsListener;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.lowestPricedOffersForAsin.Offer;
import com.SolveDex.models.lowestPricedOffersForAsin.SellerFeedbackRating;
import com.SolveDex.models.parse.PBUser;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class Util {

    public static void showHideSoftKeyboard (final Context context, final EditText editText, boolean show) {
        if (context == null || editText == null) {
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (show) {
            // The keyboard is only requested if the view actually took focus.
            boolean isEtFocused = editText.requestFocus();
            if (isEtFocused) { // needs a little delay
                // new Handler() binds to the calling thread's looper, so this must be called from
                // a looper thread such as the main thread. The runnable holds the EditText for the
                // 1000 ms delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                },1000);
            }
        } else {
            // Focus is cleared after hiding so the keyboard is not brought back by the focused
            // view.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }

    public static int getMonthInYearIndex() {
        final Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so January is 0.
        return c.get(Calendar.MONTH);
    }

    /**
     Quote a value for CSV output if it contains a comma, a quote or a semicolon.
     Quotes inside the value are doubled.

     @param value
     value to quote
     @return value quoted if need be
     */
    public static String csvQuote (String value) {
        if (value == null) {
            // Null becomes an empty, unquoted field.
            return "";
        }

        final int len = value.length();

        boolean hasComma = false;
        boolean hasQuote = false;
        boolean hasSemiColon = false;

        // The scan stops early once all three characters have been seen.
        for (int i = 0; i < len && (!hasComma || !hasQuote || !hasSemiColon); ++i) {
            final char c = value.charAt(i);
            if (c == '"') {
                hasQuote = true;
            } else if (c == ',') {
                hasComma = true;
            } else if (c == ';') {
                hasSemiColon = true;
            }
        }

        // A semicolon also forces quoting. Example: a"b,c becomes "a""b,c".
        final boolean needQuotes = hasComma || hasQuote || hasSemiColon;
        if (hasQuote) {
            value = value.replace("\"", "\"\"");
        }

        return needQuotes
                ? "\"" + value + "\""
                : value;
    }

    public static Constants.AmazonIdType getScanOrSearchType(String value) { // UPC
        if (value == null) {
            return null;
        }

        value = value.replace("-", "").trim(); // so -, and whitespaces wouldn't interfere

        try {
            // Long.parseLong only accepts a value made wholly of digits (an optional leading sign
            // aside) that fits in a long. Anything else, including a value with inner spaces,
            // falls into the catch below.
            Long.parseLong(value);

            // We assume a number with 16 digits to be a GCID
            if (value.length() == 16) {
                return Constants.AmazonIdType.GCID;
            // a number with 13 digits to denote EAN
            } else if (value.length() == 13) {
                return Constants.AmazonIdType.EAN;
            // Check for UPC next
            } else if (value.length() == 12) {
                return Constants.AmazonIdType.UPC;
            // ISBN or Bookland EAN check: numbers that start with 978 or 979
            } else if (value.length() >= 10 &&
                    (value.startsWith("978") || value.startsWith("979"))) {
                return Constants.AmazonIdType.ISBN;
            // Check for the ASIN (so we wouldn't get a 'false positive' 979 ISBN check)
            } else if (value.length() == 10) {
                return Constants.AmazonIdType.ASIN;
            // we assume a number with 9 digits to be an ISBN
            } else if (value.length() == 9) {
                return Constants.AmazonIdType.ISBN;
            // Check for EAN bar codes next
            } else if (value.length() == 8) {
                return Constants.AmazonIdType.EAN;
            }

        } catch (NumberFormatException e) {
            // It is not a long value, so check for an ISBN 10 value next
            if (value.length() == 10) {
                // The 'x' (either case) must be the tenth and last character. Any other 10
                // character value goes to checkIfFreeFormOrAsin.
                if (value.toLowerCase().indexOf("x") == 9) {
                    try {
                        value = value.toLowerCase().replace("x", "");
                        Long.parseLong(value);

                        // perform the checksum test as well to ensure this is an ISBN and not an ASIN that contains an 'x'
                        int sum = 0;
                        for (int i = 0; i < value.length(); i++) {
                            char c = value.charAt(i);
                            int weightedDigit = 0;
                            // Long.parseLong has already accepted the value, so only a leading '+'
                            // can fail here.
                            try {
                                weightedDigit = Integer.parseInt(String.valueOf(c));
                                weightedDigit *= (i + 1); // position = multiplier
                            } catch (NumberFormatException nfe) {
                                // it can't be an ISBN
                                return Constants.AmazonIdType.FREEFORM;
                            }

                            sum += weightedDigit;
                        }

                        if ((sum + 10 * 10) % 11 == 0) { // if this above check is true then we have an ISBN on our hands
                            return Constants.AmazonIdType.ISBN;
                        }

                        // it's definitely an ASIN at this point, since it contains an 'x'
                        return Constants.AmazonIdType.ASIN;
                    } catch (NumberFormatException nfe) { // just treat it as a regular string
                        // By this point the value has had its 'x' characters removed.
                        return checkIfFreeFormOrAsin(value);
                    }

                    // a 10 character string qualifies as a freeform or an ASIN number
                } else {
                    return checkIfFreeFormOrAsin(value);
                }
            } else {
                return Constants.AmazonIdType.FREEFORM;

            }
        }

        // Numeric values of any length not listed above (for example 11 digits without a 978/979
        // prefix, or under 8 digits) end up here as FREEFORM.
        return Constants.AmazonIdType.FREEFORM;
    }

    /**
     * Determine if the bar code provided is an ASIN.
     *
     * A value without whitespaces that contains at least one digit is treated as a potential ASIN,
     * anything else is treated as a free form search.
     *
     * @param value
     * @return {@link com.SolveDex.util.Constants.AmazonIdType}
     */
    private static Constants.AmazonIdType checkIfFreeFormOrAsin(String value) {
        // Only a plain space is checked, not tabs or other whitespace.
        if (value.contains(" ")) { // asins don't contain any whitespaces
            return Constants.AmazonIdType.FREEFORM;
        }

        // matches() must cover the whole string, hence .* on both sides. A single digit is enough.
        if (value.matches(".*\\d+.*")) { // is there an (at least one) digit in our string ?
            return Constants.AmazonIdType.ASIN;
        }

        return Constants.AmazonIdType.FREEFORM;
    }

    public static String appendXToBarcodeIfNecessary(String value) {
        if (value == null) {
            return null;
        }

        // Only values classified as ISBN from the 9 digit numeric branch get the 'X'. The length
        // is checked on the value as passed, so a value containing dashes or surrounding spaces is
        // returned unchanged. Example: "123456789" gives "123456789X".
        if (getScanOrSearchType(value) == Constants.AmazonIdType.ISBN && value.length() == 9) {
            return value + "X";
        }

        return value;
    }

    /**
     * Generic setup of params map that uses numeric values attached to a specific string value
     * to automatically generate a map of (key, value) = ("valueBaseString<incrementingNumericValue>", thisTypeValue)
     *
     * @param values
     * @param requestDataListType
     * @return
     */
    public static Map<String, String> generateRequestDataListParamsMap(List<String> values, Constants.RequestDataListType requestDataListType) {
        // Always returns a new mutable map, which is empty for missing input.
        if (values == null || values.equals(Collections.emptyList()) || requestDataListType == null) {
            return new HashMap<>();
        }

        Map<String, String> dataParams = new HashMap<>();
        int i = 1;
        for (String value : values) {
            // Keys start at 1. Example: values ["a", "b"] give {type1: "a", type2: "b"}, where
            // "type" is whatever toString of the list type returns.
            dataParams.put(String.format("%s%s", requestDataListType.toString(), i), value);
            i++;
        }

        return dataParams;
    }

    public static int toCm(float inches) {
        return (int) Math.ceil(inches * 2.54);
    }

    public static int toKg(float pound) {
        return (int) Math.ceil(pound * .45359237);
    }

    public static float inchesToCm(float inches) {
        // Example: 10 inches gives about 25.4 cm.
        return inches/.3937f;
    }

    public static float gramsToPounds(int grams) {
        return grams * .0022046226f;
    }

    public static float poundsToKilograms(float pounds) {
        return pounds/2.2046f;
    }

    public static float poundsToGrams(float pounds) {
        // Example: 1 pound gives about 453.6 grams.
        return pounds/.0022046f;
    }

    public static boolean isSellerAmazon (Offer productOffer, String sellerId) {
        if (productOffer != null) {
            SellerFeedbackRating sellerFeedbackRating = productOffer.getSellerFeedbackRating();
            if (sellerFeedbackRating != null) {
                int sellerFeedbackCount = sellerFeedbackRating.getFeedbackCount();
                float sellerFeedbackPosPercentage = sellerFeedbackRating.getSellerPositiveFeedbackRating();
                // When an offer is given, only its feedback rating is used and sellerId is
                // ignored. Both feedback numbers must match exactly and the offer must be
                // fulfilled by Amazon.
                if (sellerFeedbackCount == 387 && Float.compare(sellerFeedbackPosPercentage, 91f) == 0 &&
                        productOffer.isFulfilledByAmazon()) {
                    return true;
                }
            }

            // A non-null offer without a feedback rating is never treated as Amazon, whatever
            // sellerId holds.
            return false;
        }

        // Matching uses contains, so a sellerId that merely includes one of these IDs also counts.
        return sellerId != null && (
                sellerId.contains("ATVPDKIKX0DER") || sellerId.contains("A3DWYIK6Y9EEQB") ||
                sellerId.contains("A1X6FK5RDHNB96") || sellerId.contains("A3P5ROKL5A1OLE") ||
                sellerId.contains("A3JWKAKR8XB7XF") || sellerId.contains("A2L77EE7U53NWQ") ||
                sellerId.contains("A11IL2PNWYJU7H")
        );
    }

    /**
     * Returns an initials string for any given subcondition value that's attached to an offer (if there is one attached to it).
     * Examples: Used_Very_Good => VG; Used_new => N
     * @param subcondition
     * @return
     */
    public static String generateInitialsFromSubCondition(String subcondition) {
        if (subcondition == null) {
            return "";
        }

        if (subcondition.equalsIgnoreCase(GsProductUtil.GsProductConditionType.UNKNOWN.toString())) {
            return "";
        }

        // Worked example: "Used_Very_Good" becomes " Very Good", which splits into "", "Very" and
        // "Good". The empty first word is skipped, giving "Very Good" and then "VG". "Used_New"
        // gives "New" and then "N".
        subcondition = subcondition.replace("_", " ");
        subcondition = subcondition.replace("Used ", " ");
        subcondition = subcondition.replace("Collectible ", " ");
        String[] conditionWords = subcondition.split(" ");
        if (conditionWords.length > 1) {
            StringBuilder capitalizedValue = new StringBuilder();
            for (String word : conditionWords) {
                if (capitalizedValue.length() != 0) {
                    capitalizedValue.append(" ");
                }

                // words of a single character are left out
                if (word.length() > 1) {
                    capitalizedValue.append(String.format("%s%s", word.substring(0, 1).toUpperCase(), word.substring(1).toLowerCase()));
                }
            }
            subcondition = capitalizedValue.toString();
        } else {
            subcondition = String.format("%s%s", subcondition.substring(0, 1).toUpperCase(), subcondition.substring(1).toLowerCase());
        }

        // "Mint" is reported as "Like New", so its initials are "LN".
        if (subcondition.equalsIgnoreCase("Mint")) {
            subcondition = "Like New";
        }

        String firstLettersOfEachWord = "";
        String words[] = subcondition.split(" ");
        if (words.length > 0) {
            for (String word : words) {
                firstLettersOfEachWord += word.substring(0, 1);
            }
        }

        if (firstLettersOfEachWord.length() == 1) { // that probably means there is no space(s) in the subcondition, so
            // all the uppercase letters in the subcondition are now the initials
            firstLettersOfEachWord = "";
            for (int i = 0; i < subcondition.length(); i++) {
                if (Character.isUpperCase(subcondition.charAt(i))) {
                   firstLettersOfEachWord += subcondition.charAt(i);
                }
            }
        }

        return firstLettersOfEachWord;
    }

    @SuppressLint("LongLogTag")
    public static String addDetail(int type, float balance, String source, NumberFormat formatter){

        final int SUBTRACT = 0;
        final int ADD = 1;
        String operator = "";

        // 0 prefixes "- " and 1 prefixes "+ ", each followed by a trailing newline. Any other type
        // gives a "source = amount" line with the newline in front instead.
        switch(type){
            case SUBTRACT:
                operator = "- ";
                break;

            case ADD:
                operator = "+ ";
                break;
                default:
                return "\n" + source + " = "+ formatter.format(balance);

        }

        return operator + formatter.format(balance) + " (" + source + ")\n";

    }

    public static int getMaxFromArray(int[] nums, int constrainedValue) {
        int maxOfArray = 0;
        for (int i : nums) {
            if (i > maxOfArray) {
                maxOfArray = i;
            }
        }

        // The maximum starts at 0, so an empty or all-negative array gives 0. constrainedValue
        // caps the result only when it is positive and below the maximum. Example: {3, 9, 5} with
        // 4 gives 4, and with 0 or 12 gives 9.
        return constrainedValue > 0 && constrainedValue < maxOfArray ? constrainedValue : maxOfArray;
    }

    public static String constructSymbolSeparatedString(String stringToUse, String stringToAdd, String symbol) {
        if (stringToUse == null) {
            stringToUse = "";
        }

        // A null stringToAdd or symbol leaves stringToUse unchanged. Examples: ("a", "b", ",")
        // gives "a,b" and (null, "b", ",") gives "b".
        if (stringToAdd != null && symbol != null) {
            if (stringToUse.length() == 0) {
                stringToUse += stringToAdd;
            } else {
                stringToUse += symbol + stringToAdd;
            }
        }

        return stringToUse;
    }

    public static String insertCommas(String str) {
        if (str.length() < 4) {
            return str;
        }

        // Recursion adds a comma every three characters from the right, so "1234567" gives
        // "1,234,567".
        return insertCommas(str.substring(0, str.length() - 3)) + "," +
                str.substring(str.length() - 3, str.length());
    }

    public static String timestamp() {
        final Calendar c = Calendar.getInstance();
        // The time zone is set to GMT so the literal 'Z' suffix is correct. A new formatter is
        // built on every call because SimpleDateFormat is not thread-safe.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(c.getTime());
    }

    /**
     * Today's first second (local midnight) in the same GMT format as timestamp(). For example,
     * on a device in UTC+2 on 5 March this gives "2020-03-04T22:00:00Z".
     */
    public static String timestampFirstSecondToday() {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(c.getTime());
    }

    public static String getDateString (long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Uses the device's default time zone.
        return DateFormat.format("MM/dd/yyyy", calendar).toString();
    }

    public static int[] getDisplayWidthAndHeight(WeakReference<AppCompatActivity> weakReference) {
        if (weakReference == null) {
            // {-1, -1} means the activity is gone, and callers must check for it.
            return new int[]{-1, -1};
        }

        AppCompatActivity activity = weakReference.get();
        if (activity == null) {
            return new int[]{-1, -1};
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // Display.getSize only exists from API level 13.
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(point);
            return new int[]{point.x, point.y};
        } else {
            return new int[]{display.getWidth(), display.getHeight()};
        }
    }

    public static NumberFormat initNumberFormat(int locale) {

        NumberFormat formatter;

        switch (locale) {

            case 1:
                formatter = NumberFormat.getCurrencyInstance(Locale.US);
                break;

            case 2:
                formatter = NumberFormat.getCurrencyInstance(Locale.UK);
                break;

            case 3:
                formatter = NumberFormat.getCurrencyInstance(Locale.FRANCE);
                break;

            case 4:
                formatter = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                break;

            case 5:
                formatter = NumberFormat.getCurrencyInstance(Locale.CANADA);
                break;

            case 6:
                formatter = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;

            case 7:
                formatter = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;

            // Unknown locale codes fall back to US dollars.
            default:
                formatter = NumberFormat.getCurrencyInstance(Locale.US);
                break;

        }

        return formatter;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 0 is returned when the package info cannot be found.
        return 0;
    }

    public static String capitalizeEveryWordInString(String value) {
        if (value == null) {
            return null;
        }

        if (value.length() == 0) {
            return "";
        }

        StringBuilder finalValue = new StringBuilder();
        final String NO_SPACES = " ";

        // This splits on single spaces. Example: "hELLO wORLD" gives "Hello World".
        String splitValue[] = value.split(NO_SPACES);
        if (splitValue.length == 1) {
            finalValue.append(String.format("%s%s", value.substring(0, 1).toUpperCase(), value.substring(1).toLowerCase()));
        } else {
            for (String str : splitValue) {
                if (finalValue.length() > 0) {
                    finalValue.append(" ");
                }

                finalValue.append(String.format("%s%s", str.substring(0, 1).toUpperCase(), str.substring(1).toLowerCase()));
            }
        }

        return finalValue.toString();
    }

    public static boolean isAmountValidValue(float amount) {
        // -1 marks a missing amount, so 0 and any value above -1 count as valid.
        return Float.compare(amount, -1f) > 0;
    }

    /**
     * Rounds up a given float value if the mantissa part of it is >= .50 (50 cents), and down if it's < .50
     * @param value
     * @return
     */
    public static float roundUpOrDownBasedOnMantissaValue(float value) {
        // get the fractional part (the mantissa there) of the value
        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);

        // The US formatter rounds to two decimals and may add grouping commas ("1,234.56"), so the
        // last part after the '.' is always the two cent digits.
        String strValue = formatter.format(value);
        String[] splitValues = strValue.split("\\.");

        int fractionalPartValue = 0;
        try {
            fractionalPartValue = Integer.parseInt(splitValues[splitValues.length - 1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Examples: 3.60 gives 4.0 and 3.25 gives 3.0. A value such as 3.004 formats as "3.00" and
        // is returned unchanged.
        if (fractionalPartValue == 0) {
            return value;
        }

        return (float) (fractionalPartValue>=50 ? Math.ceil(value) : Math.floor(value));
    }

    /**
     * Case-insensitive check whether the string contains any of the given items
     * @param string
     * @param itemsList
     * @return
     */
    public static boolean stringContainsItemFromList(String string, String[] itemsList) {
        if (string == null || itemsList == null || itemsList.length == 0) {
            return false;
        }

        // An empty item matches any string.
        for (int i = 0; i < itemsList.length; i++) {
            if(string.toLowerCase().contains(itemsList[i].toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return the integer value that's assigned to the most recent timestamp key in a map ({timestamp: value, timestamp: value})
     * @param map
     * @return
     */
    public static int getMostRecentIntegerValueFromMapBasedOnTimestampKey(Map<Long, Integer> map) {
        // Any empty map equals Collections.emptyMap(), whatever its type. -1 means there is
        // nothing to return.
        if (map == null || map.equals(Collections.emptyMap())) {
            return -1;
        }

        Date differentDate = new Date();
        Date recentDate = new Date();
        long mostRecentTimestampKeyFound = -1;
        long mostRecentTimestampValue = -1;

        // a single item with a positive value can be returned without looping through the map
        if (map.size() == 1) {
            Map.Entry<Long, Integer> mapItem = map.entrySet().iterator().next();
            if (mapItem != null && mapItem.getValue() > 0) {
                return mapItem.getValue();
            }
        }

        // need to loop through and grab the most recent timestamp
        for (Long timestamp : map.keySet()) {
            long currentTimestamp = Util.convertKeepaTimestapToTimestamp(timestamp);
            if (mostRecentTimestampValue == -1) { // the first timestamp is the most recent one found so far
                mostRecentTimestampValue = currentTimestamp;
                mostRecentTimestampKeyFound = timestamp;
            }

            differentDate.setTime(currentTimestamp);
            recentDate.setTime(mostRecentTimestampValue);

            if (differentDate.after(recentDate)) {
                // found a more recent date value
                mostRecentTimestampValue = currentTimestamp;
                mostRecentTimestampKeyFound = timestamp;
            }
        }

        // we now know, what, if anything, our most recent date is and what value it carries, return it to the callee
        if (mostRecentTimestampKeyFound != -1 && map.containsKey(mostRecentTimestampKeyFound)) { // make sure we actually have something
            return map.get(mostRecentTimestampKeyFound);
        }

        return -1;
    }

    /**
     * Builds the Keepa graph API URL for the given ASIN
     * @param activityWeakReference
     * @param asin
     * @param eanPresent
     * @param graphSpeedsterObjectWidth
     * @param graphSpeedsterObjectHeight
     * @param portraitMode
     * @param fitToEntireScreenWidth
     * @return
     */
    public static String getKeepaGraphApiUrl(WeakReference<AppCompatActivity> activityWeakReference,
                                             String asin, boolean eanPresent, int graphSpeedsterObjectWidth,
                                             int graphSpeedsterObjectHeight, boolean portraitMode,
                                             boolean fitToEntireScreenWidth) {

        if (activityWeakReference == null || asin == null) {
            return "";
        }

        final AppCompatActivity activity = activityWeakReference.get();
        if (activity == null) {
            return "";
        }

        // determine which width and height to use for the graph speedster
        if (graphSpeedsterObjectWidth <= 0 && graphSpeedsterObjectHeight <= 0) {
            // they haven't been set, so get the device display width and height
            int[] displayWidthAndHeight = getDisplayWidthAndHeight(new WeakReference<>(activity));

            if (portraitMode) {
                graphSpeedsterObjectHeight = displayWidthAndHeight[1];
                graphSpeedsterObjectWidth = fitToEntireScreenWidth ? displayWidthAndHeight[0] : (int) (displayWidthAndHeight[1] * 0.75); // full width vs %75 of max height
            } else {
                // In landscape the width is taken from the display's second value and the height
                // from its first.
                graphSpeedsterObjectWidth = fitToEntireScreenWidth ? displayWidthAndHeight[1] : (int) (displayWidthAndHeight[1] * 0.75); // full width vs %75 of max
                graphSpeedsterObjectHeight = displayWidthAndHeight[0];
            }

            // keep the height within 300..1000 and the width within 100..1000
            if (graphSpeedsterObjectHeight > 1000) {
                graphSpeedsterObjectHeight = 1000;
            }

            if (graphSpeedsterObjectHeight < 300) {
                graphSpeedsterObjectHeight = 300;
            }

            if (graphSpeedsterObjectWidth > 1000) {
                graphSpeedsterObjectWidth = 1000;
            }

            if (graphSpeedsterObjectWidth < 100) {
                graphSpeedsterObjectWidth = 100;
            }
        }

        // make sure to satisfy Keepa's criteria
        if (graphSpeedsterObjectWidth > 1000) {
            // This leaves the width at exactly 1000.
            graphSpeedsterObjectWidth -= (graphSpeedsterObjectWidth - 1000);
        }

        if (graphSpeedsterObjectHeight > 1000) {
            graphSpeedsterObjectHeight -= (graphSpeedsterObjectHeight - 1000);
        }

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // This is height divided by width. Example: a 1080 x 2340 screen gives about 2.17, so a
        // 1000 x 1000 graph shrinks to 1000 x 461.
        float widthToHeightRatioSize = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;

        if (graphSpeedsterObjectWidth == 1000 && graphSpeedsterObjectHeight == 1000) {
            // make sure both width and height fit the screen as determined by the height to width ratio
            if (!portraitMode || !fitToEntireScreenWidth) {
                // keep the width and adjust the height
                graphSpeedsterObjectHeight = (int) (graphSpeedsterObjectWidth/widthToHeightRatioSize);
            } else {
                // adjust the width
                graphSpeedsterObjectWidth = (int) (graphSpeedsterObjectWidth/widthToHeightRatioSize);
            }
        }

        String currentLocale = "";
        PBUser currentUser = PBUser.getCurrentUser();
        if (currentUser != null) {
            currentLocale = currentUser.getActiveLocaleString();
        }

        // The argument order (asin, locale, width, height) must match the placeholders in the
        // oneWeekKeepaApiPath string. The locale is empty when no user is logged in.
        return Utilities.serverUrl(String.format(Locale.US, activity.getString(R.string.oneWeekKeepaApiPath), asin,
                currentLocale, graphSpeedsterObjectWidth, graphSpeedsterObjectHeight));
    }

    public static float reduceUnrealSellPriceBuyCostValuesToTenDigitsForStringValue(String stringValue) {
        if (stringValue == null || TextUtils.isEmpty(stringValue.trim())) {
            // A blank input gives 0 and "-1" also gives 0, while an unparsable or infinite value
            // becomes 1000000000.
            return 0;
        }

        float floatValue = -1f;
        try {
            floatValue = Float.parseFloat(stringValue);
            if (Float.compare(floatValue, -1f) == 0) { // -1
                floatValue = 0f;
            }
        } catch (NumberFormatException ignored) {

        }

        if (Float.compare(floatValue, -1f) == 0 || Float.isInfinite(floatValue)) {
            floatValue = 1000000000f;
        }

        stringValue = String.format(Locale.US, "%f", floatValue);

        if (stringValue.contains(".")) {
            stringValue = stringValue.split("\\.")[0];
        } else if (stringValue.contains(",")) {
            stringValue = stringValue.split(",")[0];
        }

        int lengthOfString = stringValue.length();
        if (lengthOfString > 10) {
            floatValue = 1000000000f;
        }

        return floatValue;
    }

    public static void hideKeyboard(final Context context) {
        if (context == null) {
            return;
        }

        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        View view = ((Activity)context).getCurrentFocus();
        if (view == null) {
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard using either an {@link Activity} or a {@link Fragment}.
     * If the reference to Activity is provided that's the one that's going to be used.
     * The keyboard is only hidden when an Activity is provided.
     * @param activity
     * @param fragment
     */
    public static void hideKeyboard(Activity activity, Fragment fragment) {
        InputMethodManager inputMethodManager = null;
        View rootView = null;
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            rootView = activity.getCurrentFocus();
            if (rootView == null) { // initialize it then
                rootView = activity.findViewById(android.R.id.content).getRootView();
            }
        } else if (fragment != null) {
            if (fragment.getActivity() != null) {
                inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                rootView = fragmentView.getRootView();
            }
        }

        // This ensures rootView is non-null for the call below whenever an activity was given.
        if (rootView == null && activity != null) {
            rootView = new View(activity); // give the rootView a scope
        }

        // The keyboard is only hidden when an activity was passed.
        if (activity != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    public static boolean isInternetConnectionAvailable(Context context) {
        if (context == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A connection that is still being set up also counts as available.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        return isConnected;
    }

    /**
     * Tries to determine from the product categories whether the product is digital.
     * There is no 100% way of accurately determining this, so to be absolutely positive that this is actually
     * a physical product, supplement the use of this by performing additional checks afterwards.
     * @param product
     * @param gsProductData
     * @return
     */
    public static boolean isDigitalProduct(Product product, GsProductData gsProductData) {
        if (product == null && gsProductData == null) {
            return false;
        }

        String categoriesString = ProductUtil.getAllProductCategories(product, gsProductData);
        if (TextUtils.isEmpty(categoriesString)) { // still nothing to work with
            // Products without any category are treated as digital, so filterOutDigitalGsProducts
            // drops them.
            return true;
        }

        // Both sides are lower-cased, so this is a case-insensitive substring match.
        return categoriesString.toLowerCase().contains("Digital Music".toLowerCase()) ||
                categoriesString.toLowerCase().contains("eBooks".toLowerCase()) ||
                categoriesString.toLowerCase().contains("TV Series Episode Video on Demand".toLowerCase()) ||
                categoriesString.toLowerCase().contains("Audible Audio Edition".toLowerCase()) ||
                categoriesString.toLowerCase().contains("Mobile Application".toLowerCase());
    }

    /**
     * Filters out digital products from the product data list in the background, based on their categories
     * @param productDataList
     * @param filterOutDigitalProductsListener
     */
    public static void filterOutDigitalGsProducts(List<GsProductData> productDataList, final FilterOutDigitalProductsListener filterOutDigitalProductsListener) {
        // The list is read on a background thread, so callers must not change it until the
        // listener runs. onPostExecute, and so the listener, runs on the main thread.
        AsyncTask<Void, Void, List<GsProductData>> asyncTask = new AsyncTask<Void, Void, List<GsProductData>>() {
            @Override
            protected List<GsProductData> doInBackground(Void... voids) {
                // Any empty list equals Collections.emptyList(). A null or empty input gives the
                // listener a null list, not an empty one.
                if (productDataList == null || productDataList.equals(Collections.emptyList())) {
                    return null;
                }

                List<GsProductData> cleanedData = new ArrayList<>();

                for (GsProductData gsProductData : productDataList) {
                    boolean isDigitalProduct = Util.isDigitalProduct(null, gsProductData);
                    if (!isDigitalProduct) {
                        cleanedData.add(gsProductData);
                    }
                }

                return cleanedData;
            }

            @Override
            protected void onPostExecute(List<GsProductData> filteredDataList) {
                if (filterOutDigitalProductsListener != null) {
                    filterOutDigitalProductsListener.onFilterOutDigitalProductsDone(null, filteredDataList);
                }
            }
        };

        asyncTask.execute();
    }

    /**
     * Remove spaces and dashes in case the search query is a UPC.
     * These characters are valid when entering a UPC manually,
     * but they may not be a part of a scanned barcode.
     *
     * Any other query is only trimmed
     * @param query
     * @return
     */
    public static String alterSearchQueryIfUpc(String query) {
        if (query == null) {
            return "";
        }

        try {
            // Spaces and dashes are removed anywhere in the query, not just at the ends. Example:
            // "012-345 678905" gives "012345678905".
            Long.parseLong(query.replace(" ", "").replace("-", ""));
            // it parsed as a valid long value, so return it without spaces and dashes
            query = query.replace(" ", "").replace("-", "");
            return query; // clean search query
        } catch (NumberFormatException e) {
            // the query might contain an 'x'
            if (query.toLowerCase().contains("x")) {
                // checkValue is only used for the numeric test, so the returned query keeps its
                // 'x'.
                String checkValue = query.toLowerCase().replace("x", "");
                try {
                    Long.parseLong(checkValue.replace(" ", "").replace("-", ""));
                    // it's numeric apart from the 'x', so return it without spaces and dashes
                    query = query.replace(" ", "").replace("-", "");
                    return query;
                } catch (NumberFormatException ignored) {

                }
            }
        }

        return query.trim(); // some other query
    }

    /**
     * Converts a Keepa time stamp (in minutes) to a regular time stamp in ms
     * @param val
     * @return
     */
    public static long convertKeepaTimestapToTimestamp(long val) {
        // Keepa minutes are shifted by a fixed offset and then multiplied by 60000 to give
        // milliseconds. The sum is done in long arithmetic.
        return (val + 21564000L) * 60000;
    }
}

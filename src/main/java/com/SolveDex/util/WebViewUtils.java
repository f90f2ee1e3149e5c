/*
 * Builds the URLs shown in two research panes for a product and pairs each URL with the WebView it
 * belongs to. getUrlForWebView turns each of two chosen site names into a URL from the product's
 * ASIN or title. It records each URL on the ResearchScreensInstance and returns a map from URL to
 * WebView. getCamelCamelCamelURL supplies the price-history link, picking a subdomain from the
 * current PBUser's active locale string.
 */
package com.SolveDex.util;

import android.webkit.WebView;

import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.parse.PBUser;
import com.SolveDex.util.instances.ResearchScreensInstance;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewUtils {

    /**
     * Returns null unless product, condition, siteString, both WebViews and the screens instance
     * are non-null and the product has an ASIN and title. one and two may each be null, which
     * simply skips that pane.
     */
    public static Map<String, WebView> getUrlForWebView(Product product, String one, String two, String condition, String siteString, WebView research1WebView, WebView research2WebView, ResearchScreensInstance researchScreensInstance) {
        if (product != null && condition != null && siteString != null && research1WebView != null && research2WebView != null && researchScreensInstance != null) {
            String asin, title;
            asin = ProductUtil.getProductAsin(product);
            title = ProductUtil.getProductTitle(product);
            if (asin == null || title == null)
                return null;

            // Keyed by URL, so if both choices give the same URL the second put replaces the first
            // and the map holds one entry paired with research2WebView, although both URLs are
            // still recorded on researchScreensInstance.
            Map<String, WebView> listUrls = new HashMap<>();

            if (one != null) {
                try {
                    String url1 = "";
                    switch (one) {
                        case "Amazon Full":
                            url1 = "http://www.amazon" + siteString + "/gp/product/" + asin + "?ie=UTF8&force-full-site=1";
                            break;
                        case "Amazon Mobile":
                            url1 = "http://amazon" + siteString + "/o/ASIN/" + asin;
                            break;
                        case "Amazon Listings":
                            // The listings pages always use amazon.com whatever siteString is; the
                            // condition is lower-cased, so "Used" becomes condition=used.
                            url1 = "http://www.amazon.com/gp/offer-listing/" + asin + "/ref=dp_olp_all_map_mbc?ie=UTF8&condition=" + condition.toLowerCase() + "#all";
                            break;
                        case "Amazon Listings Mobile":
                            url1 = "http://www.amazon.com/gp/aw/ol/" + asin + "/ref=aw_d_ol";
                            break;
                        case "Google Shopping":
                            // Square brackets are removed from the title before URL-encoding; for
                            // example "Book [Hardcover]" becomes q=Book+Hardcover.
                            url1 = String.format("https://www.google%s/search?q=%s", siteString, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        case "PriceWatch":
                            // The comparison ignores case, so ".COM.AU" also switches the search
                            // to the priceme.com.au site.
                            if (siteString.equalsIgnoreCase(".com.au"))
                                url1 = String.format("https://www.priceme.com.au/search.aspx?q=%s", URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            else
                                url1 = String.format("http://www.pricewatch.com/search?q=%s", URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        case "eBay":
                            url1 = String.format("http://www.ebay%s/sch/?&_nkw=%s", siteString, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        case "PriceGrabber": {
                            String grabberSite = siteString;
                            // The Australian suffix is swapped for ".com" before it goes into the
                            // host name; other suffixes are used as given.
                            if (grabberSite.equalsIgnoreCase(".com.au")) grabberSite = ".com";
                            url1 = String.format("http://www.pricegrabber%s/%s/products/", grabberSite, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        }
                        case "CamelCamelCamel":
                            // The anchor is appended after the tracking query that
                            // getCamelCamelCamelURL ends with, so it stays the URL's final part.
                            url1 = getCamelCamelCamelURL(asin) + "#dataparent";
                            break;
                        case "BookFinder": {
                            String finderSite = siteString;
                            if (finderSite.equalsIgnoreCase(".com.au")) finderSite = ".com";
                            url1 = String.format("http://www.bookfinder%s/search/?author=&title=%s&lang=en&isbn=&submit=Search&new_used=*&destination=us&currency=USD&mode=basic&st=sr&ac=qr", finderSite, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        }
                    }
                    // A choice name not listed in the switch leaves url1 empty, so that pane gets
                    // no map entry and no recorded URL.
                    if (!url1.equals("")) {
                        listUrls.put(url1, research1WebView);
                        researchScreensInstance.setResearch1Url(url1);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Same table as the first pane, but PriceWatch, PriceGrabber and BookFinder are built
            // without the ".com.au" handling applied there.
            if (two != null) {
                try {
                    String url2 = "";
                    switch (two) {
                        case "Amazon Full":
                            url2 = "http://www.amazon" + siteString + "/gp/product/" + asin + "?ie=UTF8&force-full-site=1";
                            break;
                        case "Amazon Mobile":
                            url2 = "http://amazon" + siteString + "/o/ASIN/" + asin;
                            break;
                        case "Amazon Listings":
                            url2 = "http://www.amazon.com/gp/offer-listing/" + asin + "/ref=dp_olp_all_map_mbc?ie=UTF8&condition=" + condition.toLowerCase() + "#all";
                            break;
                        case "Amazon Listings Mobile":
                            url2 = "http://www.amazon.com/gp/aw/ol/" + asin + "/ref=aw_d_ol";
                            break;
                        case "Google Shopping":
                            url2 = String.format("https://www.google%s/search?q=%s", siteString, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        case "PriceWatch":
                            url2 = "http://www.pricewatch.com/search?q=" + URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8");
                            break;
                        case "eBay":
                            url2 = String.format("http://www.ebay%s/sch/?&_nkw=%s", siteString, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        case "PriceGrabber":
                            url2 = String.format("http://www.pricegrabber%s/%s/products/", siteString, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8"));
                            break;
                        case "CamelCamelCamel":
                            url2 = getCamelCamelCamelURL(asin) + "#dataparent";
                            break;
                        case "BookFinder":
                            url2 = "http://www.bookfinder.com/search/?author=&title=" + URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF-8") + "&lang=en&isbn=&submit=Search&new_used=*&destination=us&currency=USD&mode=basic&st=sr&ac=qr";
                            break;
                    }
                    if (!url2.equals("")) {
                        listUrls.put(url2, research2WebView);
                        researchScreensInstance.setResearch2Url(url2);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // May be empty when both choices are null or unknown, which callers get as an empty
            // map rather than null.
            return listUrls;
        }
        return null;
    }

    /**
     * Returns "" for a null ASIN. Otherwise it builds the product page URL on a subdomain taken
     * from the active locale and ends with a fixed tracking query.
     */
    public static String getCamelCamelCamelURL(String asin) {
        String countryCode;
        if (asin == null)
            return "";
        PBUser currentUser = PBUser.getCurrentUser();
        if (currentUser == null)
            countryCode = "";
        else
            countryCode = currentUser.getActiveLocaleString();
        String url;
        // With no logged-in user the country code is empty, so the link falls back to the
        // unprefixed site just as for "com".
        if(countryCode.equals("com") || countryCode.isEmpty()) {
            url = "http://camelcamelcamel.com/product/";
        }else {
            // Other locales are used as the subdomain unchanged
            String countryString = countryCode;
            switch (countryCode){
                case "co.uk":
                    countryString = "uk";
                    break;
                case "com.au":
                    countryString = "au";
                    break;
                case "co.jp":
                    countryString = "jp";
                    break;
            }
            url = "http://" + countryString + ".camelcamelcamel.com/product/";
        }
        // The ASIN goes in as given, with no encoding, followed by the tracking parameters.
        return url + asin + "?utm_campaign=apps&utm_source=solvedex&utm_medium=Android";
    }
}

/*
 * Checks two ProductUtil helpers against fixed inputs. The first is the lowest-price list read
 * from a Product that Simple XML builds from an inline document, with and without the fulfilment
 * filter. The second is the ordering of a GsProductData package's three sides.
 */
package com.SolveDex.util;

import com.SolveDex.AppTest;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.lowestPricedOffersForAsin.LowestPrice;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The lowest prices the offers table reads from a product. */
public class ProductUtilTest extends AppTest {

    /**
     * Builds one LowestPrice element from the given condition, fulfilment channel and amount,
     * always priced in USD, so the test document can list several offers inline.
     */
    private static String price(String condition, String channel, String amount) {
        return "<LowestPrice condition=\"" + condition + "\" fulfillmentChannel=\"" + channel + "\">"
                + "<ListingPrice><CurrencyCode>USD</CurrencyCode><Amount>" + amount + "</Amount></ListingPrice></LowestPrice>";
    }

    @Test
    public void lowestPricesKeepAllOffersOrWithTheFbaFilterKeepsOnlyAmazonFulfilled() throws Exception {
        // The false argument reads non-strictly, so any elements and attributes that Product does
        // not map are skipped instead of failing the parse.
        Product product = new Persister().read(Product.class, "<Product><Summary><LowestPrices>"
                + price("new", "Merchant", "11.50") + price("new", "Amazon", "14.99") + price("used", "Merchant", "6.25")
                + "</LowestPrices></Summary></Product>", false);
        List<String> all = new ArrayList<>();
        for (LowestPrice p : ProductUtil.getLowestPriceList(product, false)) all.add(p.getCondition() + " " + p.getFulfillmentChannel());
        // The list is sorted before comparing because the test does not fix the order in which the
        // unfiltered list comes back; the filtered list has one item and needs no sort.
        java.util.Collections.sort(all);
        assertEquals("[new Amazon, new Merchant, used Merchant]", all.toString());
        List<String> fba = new ArrayList<>();
        for (LowestPrice p : ProductUtil.getLowestPriceList(product, true)) fba.add(p.getCondition() + " " + p.getFulfillmentChannel());
        assertEquals("[new Amazon]", fba.toString());
        // A Product with no summary gives null, not an empty list, even with the filter on.
        assertNull(ProductUtil.getLowestPriceList(new Product(), true));
    }

    @Test
    public void aSquareBasedPackageHasItsEqualSidesAsLongestAndMedian() {
        GsProductData data = new GsProductData();
        data.setPackageWidth(300);
        data.setPackageLength(300);
        data.setPackageHeight(100);
        // Sides of 300, 300 and 100 come back as shortest, longest, median: 100 first, then both
        // 300 values.
        float[] sides = ProductUtil.getProductShortestLongestMedianSides(null, data, true);
        // With zero tolerance the expected values must come from the same float product: 100 ×
        // 0.03937 = 3.937 and 300 × 0.03937 = 11.811.
        assertEquals(100 * 0.03937f, sides[0], 0f);
        assertEquals(300 * 0.03937f, sides[1], 0f);
        assertEquals(300 * 0.03937f, sides[2], 0f);
    }
}

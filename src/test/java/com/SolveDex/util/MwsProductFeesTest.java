/*
 * Builds a GetMatchingProductForId XML answer with chosen package dimensions, reads it with Simple
 * XML's Persister into the product models, and feeds the Product to the UK postal fee and US
 * fulfillment tier calculations; a last test checks referral fees from a category alone.
 * matchingProductXml varies only length, width, height and weight, while title, ASIN and
 * identifiers stay fixed. readProduct asserts the result carries no Amazon error and returns the
 * first product, so a read that yields an error fails the test there.
 */
package com.SolveDex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.SolveDex.AppTest;
import com.SolveDex.models.amazonBase.Product;
import com.SolveDex.models.amazonUk.PostalFeeMethodObjectUk;
import com.SolveDex.models.amazonUs.FulfillmentTierUs;
import com.SolveDex.models.greatScout.GsProductData;
import com.SolveDex.models.greatScout.GsReferralPercentageAmount;
import com.SolveDex.models.matchingProductForId.GetMatchingProductForIdResult;
import com.SolveDex.models.matchingProductForId.GetMatchingProductForIdSimpleResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

/** An MWS product answer read into the models, then the UK postal rules on it. */
public class MwsProductFeesTest extends AppTest {

    /**
     * Values are placed verbatim into the XML; the Units attributes declare them as inches and
     * pounds.
     */
    private static String matchingProductXml(String length, String width, String height, String pounds) {
        return "<GetMatchingProductForIdResponse><GetMatchingProductForIdResult Id=\"9780000000002\" IdType=\"ISBN\" status=\"Success\">"
                + "<Products><Product><Identifiers><MarketplaceASIN><MarketplaceId>A1F83G8C2ARO7P</MarketplaceId>"
                + "<ASIN>B000000001</ASIN></MarketplaceASIN></Identifiers><AttributeSets><ItemAttributes>"
                + "<Binding>Paperback</Binding><ProductGroup>Book</ProductGroup><Title>A Test Book</Title>"
                + "<PackageDimensions><Height Units=\"inches\">" + height + "</Height><Length Units=\"inches\">" + length
                + "</Length><Width Units=\"inches\">" + width + "</Width><Weight Units=\"pounds\">" + pounds + "</Weight>"
                + "</PackageDimensions></ItemAttributes></AttributeSets></Product></Products>"
                + "</GetMatchingProductForIdResult></GetMatchingProductForIdResponse>";
    }

    private static Product readProduct(String xml) throws Exception {
        GetMatchingProductForIdResult result = new Persister()
                .read(GetMatchingProductForIdSimpleResponse.class, xml, false).getMatchingProductForIdResult();
        assertNull(result.getAmazonError());
        return result.getProductsList().get(0);
    }

    @Test
    public void productFromMwsGetsItsUkPostalMethodAndFee() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 9 x 6 x 0.15 in (229 x 152 x 4 mm), 0.2 lb (91 g): a letter.
        Product letter = readProduct(matchingProductXml("9", "6", "0.15", "0.2"));
        // Title and ASIN must come back exactly as written in the XML, and the 0.2 lb weight
        // unchanged as a float.
        assertEquals("A Test Book", ProductUtil.getProductTitle(letter));
        assertEquals("B000000001", ProductUtil.getProductAsin(letter));
        assertEquals(0.2f, ProductUtil.getProductWeightIncludingPackage(letter, null), 0.0001f);

        PostalFeeMethodObjectUk fee = new PbAmazonUkInstance().calculatePostalFeeUk(context, letter, null);
        // Both postal method name and fee are compared exactly, the fee within 0.0001.
        assertEquals("Letter", fee.getPostalMethod());
        assertEquals(0.56f, fee.getPostalFee(), 0.0001f);

        // 13 x 9 x 0.8 in (330 x 229 x 20 mm), 0.4 lb (181 g): a large letter in the 100-250 g band.
        fee = new PbAmazonUkInstance().calculatePostalFeeUk(context, readProduct(matchingProductXml("13", "9", "0.8", "0.4")), null);
        assertEquals("Large letter", fee.getPostalMethod());
        assertEquals(1.22f, fee.getPostalFee(), 0.0001f);
    }

    @Test
    public void anOversizeItemLongerThan108InchesIsSpecialOversize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 120 x 10 x 5 in, 10 lb: girth 150 and weight are within the large tier, the length is not.
        // Outbound weight is the dimensional 6000 / 139 plus 1, under 90, so the flat fee applies.
        Product longItem = readProduct(matchingProductXml("120", "10", "5", "10"));
        // The expected 137.32 is the flat special-oversize fee the existing note describes,
        // compared within 0.0001.
        FulfillmentTierUs tier = new PbAmazonUsInstance().calculateFulfillmentTierUs(context, longItem, null, null, 0f, 1);
        assertEquals(137.32f, tier.getFulfillmentFee(), 0.0001f);
    }

    @Test
    public void referralFeesOfAPricedMajorApplianceAndAConsole() {
        GsProductData appliance = new GsProductData();
        appliance.setCategory("Major Appliances");
        // 15% of the first 300, then 8% of the rest: 45 + 8 = 53 at a price of 400.
        GsReferralPercentageAmount us = new PbAmazonUsInstance().calculateReferralPercentageAmountUs(null, appliance, 400f);
        assertEquals(53f, us.getAmount(), 0.0001f);

        GsProductData console = new GsProductData();
        console.setCategory("Video game consoles");
        // The DE method returns a rate rather than an amount: 0.08 means 8% for the console
        // category.
        assertEquals(0.08f, new PbAmazonDeInstance().calculatePercentageReferralFeeDe(null, console), 0.0001f);
    }
}

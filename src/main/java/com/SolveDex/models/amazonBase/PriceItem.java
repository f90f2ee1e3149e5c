/*
 * Base for price amounts, read as an optional currency code and a float amount, with value
 * equality inherited by the landed, listing and shipping subclasses.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class PriceItem implements Serializable {
    @Element(name = "CurrencyCode", required = false)
    private String currencyCode;

    @Element(name = "Amount", required = false)
    private float amount;

    public PriceItem() {
    }

    public float getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, so a LandedPrice and a ListingPrice with the
        // same amount and currency are not equal.
        if (o == null || getClass() != o.getClass()) return false;

        PriceItem priceItem = (PriceItem) o;

        if (Float.compare(priceItem.amount, amount) != 0) return false;
        return currencyCode.equals(priceItem.currencyCode);

    }

    @Override
    public int hashCode() {
        int result = currencyCode.hashCode();
        // A zero of either sign contributes 0; otherwise the float's bit pattern is added. For
        // example, amount 2.0f adds 0x40000000 to 31 times the currency hash.
        result = 31 * result + (amount != +0.0f ? Float.floatToIntBits(amount) : 0);
        return result;
    }
}

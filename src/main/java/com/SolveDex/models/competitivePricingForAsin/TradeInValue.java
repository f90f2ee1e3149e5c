/*
 * Binds a trade-in value with a currency code and an amount. Only the amount is exposed, and it
 * stays 0 when the Amount element is missing.
 */
package com.SolveDex.models.competitivePricingForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TradeInValue", strict = false)
public class TradeInValue implements Serializable {

    @Element(name = "CurrencyCode", required = false)
    private String currencyCode;
    @Element(name = "Amount", required = false)
    private float amount;

    public TradeInValue() {
    }

    public float getAmount() {
        return amount;
    }
}

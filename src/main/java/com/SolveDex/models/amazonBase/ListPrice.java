/*
 * Reads a list price's amount and currency code. A missing Amount leaves getAmount at 0.0f, which
 * cannot be told apart from a real zero amount.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListPrice", strict = false)
public class ListPrice implements Serializable {

    @Element(name = "Amount", required = false)
    private float amount;

    @Element(name = "CurrencyCode", required = false)
    private String currencyCode;

    public ListPrice() {
    }

    public float getAmount() {
        return amount;
    }

}

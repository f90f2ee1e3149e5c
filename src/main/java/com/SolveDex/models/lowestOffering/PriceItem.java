/*
 * Holds an optional amount and currency code; a missing amount reads as 0, and only the amount has
 * an accessor.
 */
package com.SolveDex.models.lowestOffering;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class PriceItem implements Serializable {

  @Element(name = "Amount", required = false)
  private float amount;

  @Element(name = "CurrencyCode", required = false)
  private String currencyCode;

  public float getAmount() {
    return amount;
  }
}

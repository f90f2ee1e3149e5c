/*
 * Holds the optional Max value of a shipping-time element as raw text, and equality and hashing
 * depend on that value alone, so Qualifier compares nested shipping times by content.
 */
package com.SolveDex.models.lowestOffersListingsForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ShippingTime implements Serializable {

    @Element(name = "Max", required = false)
    private String max;

    @Override
    public String toString() {
        return "ShippingTime{" +
                "max='" + max + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShippingTime that = (ShippingTime) o;

        // Two instances with a null max are equal, and both hash to 0.
        return max != null ? max.equals(that.max) : that.max == null;

    }

    @Override
    public int hashCode() {
        return max != null ? max.hashCode() : 0;
    }
}

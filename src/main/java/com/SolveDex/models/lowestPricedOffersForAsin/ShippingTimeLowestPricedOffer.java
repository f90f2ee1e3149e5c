/*
 * Captures an offer's shipping window and availability type as raw attribute strings, with
 * value-based equality.
 */
package com.SolveDex.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "ShippingTime", strict = false)
public class ShippingTimeLowestPricedOffer implements Serializable {

    /**
     * All three attributes use the default required=true; the hours stay strings and are not
     * parsed as numbers.
     */
    @Attribute(name = "minimumHours")
    private String minimumHours;

    @Attribute(name = "maximumHours")
    private String maximumHours;

    @Attribute(name = "availabilityType")
    private String availabilityType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShippingTimeLowestPricedOffer offer = (ShippingTimeLowestPricedOffer) o;

        // Compares the three strings in order: minimum hours, then maximum hours, then
        // availability type.
        if (!minimumHours.equals(offer.minimumHours)) return false;
        if (!maximumHours.equals(offer.maximumHours)) return false;
        return availabilityType.equals(offer.availabilityType);

    }

    @Override
    public int hashCode() {
        // Hashes the same three strings that equals compares, so equal shipping times share a
        // hash.
        int result = minimumHours.hashCode();
        result = 31 * result + maximumHours.hashCode();
        result = 31 * result + availabilityType.hashCode();
        return result;
    }
}

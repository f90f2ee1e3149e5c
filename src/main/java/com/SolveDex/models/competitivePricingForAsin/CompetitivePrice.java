/*
 * Binds one competitive-price XML element: the owner, condition and subcondition attributes, plus
 * a numeric id and a nested price. strict=false lets unknown child elements pass. Every mapping is
 * optional, so a missing part leaves its field null, or 0 for the id.
 */
package com.SolveDex.models.competitivePricingForAsin;

import com.SolveDex.models.amazonBase.Price;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CompetitivePrice", strict = false)
public class CompetitivePrice implements Serializable {
    @Attribute(name = "belongsToRequester", required = false)
    private String belongsToRequester;
    @Attribute(name = "condition", required = false)
    private String condition;
    @Attribute(name = "subcondition", required = false)
    private String subCondition;
    /**
     * When the element is absent this stays 0, which looks the same as a real id of 0.
     */
    @Element(name = "CompetitivePriceId", required = false)
    private int competitivePriceId;
    @Element(name = "Price", required = false)
    private Price price;

    /**
     * The no-argument constructor lets the XML binder create the object before filling its fields.
     */
    public CompetitivePrice() {
    }

    public String getBelongsToRequester() {
        return belongsToRequester;
    }

    public String getCondition() {
        return condition;
    }

    public int getCompetitivePriceId() {
        return competitivePriceId;
    }

    public Price getPrice() {
        return price;
    }
}

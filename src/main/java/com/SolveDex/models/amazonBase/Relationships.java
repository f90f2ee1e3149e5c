/*
 * Wraps the optional VariationParent child, whose Identifiers lead to the parent's ASIN. Returns
 * null when the product has no VariationParent element.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Relationships", strict = false)
public class Relationships implements Serializable {

    @Element(name = "VariationParent", required = false)
    private VariationParent variationParent;

    public Relationships() {
    }

    public VariationParent getVariationParent() {
        return variationParent;
    }

}

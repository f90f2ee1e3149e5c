/*
 * Carries the Identifiers of the variation parent, so the parent ASIN is reached through
 * getIdentifiers, which may return null.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "VariationParent", strict = false)
public class VariationParent implements Serializable {
    @Element(name = "Identifiers", required = false)
    private Identifiers identifiers;

    public VariationParent() {
    }

    public Identifiers getIdentifiers() {
        return identifiers;
    }
}

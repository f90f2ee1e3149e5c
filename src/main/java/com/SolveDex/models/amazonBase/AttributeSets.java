/*
 * Holds the ItemAttributes block of a product's attribute sets. Extra children are ignored, and
 * getItemAttributes returns null when that block is absent.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AttributeSets", strict = false)
public class AttributeSets implements Serializable {

    @Element(name = "ItemAttributes", required = false)
    private ItemAttributes itemAttributes;

    public AttributeSets() {
    }

    public ItemAttributes getItemAttributes() {
        return itemAttributes;
    }

}

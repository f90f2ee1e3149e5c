/*
 * Amount and currency come from PriceItem, and a LandedPrice never equals another PriceItem
 * subclass.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root
public class LandedPrice extends PriceItem implements Serializable {
}

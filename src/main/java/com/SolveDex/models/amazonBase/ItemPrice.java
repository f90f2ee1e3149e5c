/*
 * Serializable PriceItem subtype with no added members; OrderItem maps its ItemPrice element to
 * it.
 */
package com.SolveDex.models.amazonBase;

import com.SolveDex.models.lowestOffering.PriceItem;

import java.io.Serializable;

public class ItemPrice extends PriceItem implements Serializable {
		
}

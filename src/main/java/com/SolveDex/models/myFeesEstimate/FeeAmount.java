/*
 * Binds a FeeAmount element using only the fields inherited from PriceItem.
 */
package com.SolveDex.models.myFeesEstimate;

import com.SolveDex.models.amazonBase.PriceItem;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root
public class FeeAmount extends PriceItem implements Serializable { }

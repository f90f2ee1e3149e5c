/*
 * Maps the optional Max element of a shipping-time block as raw text, with no accessor and no
 * parsing.
 */
package com.SolveDex.models.lowestOffering;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ShippingTime implements Serializable {

  @Element(name = "Max", required = false)
  private String max;
}

/*
 * Reads an ItemDimensions element into the four unit-keyed maps inherited from DimensionsBase.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "ItemDimensions", strict = false)
public class ItemDimensions extends DimensionsBase implements Serializable {
}

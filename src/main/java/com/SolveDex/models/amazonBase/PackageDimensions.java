/*
 * Reads a PackageDimensions element into the same unit-keyed maps that ItemDimensions uses.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "PackageDimensions", strict = false)
public class PackageDimensions extends DimensionsBase implements Serializable {
}

/*
 * Shared mapping of width, weight, length and height, used by the item and package dimension
 * classes, which supply the root element names. Each measurement is read into a map keyed by its
 * Units attribute.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.ElementMap;

public class DimensionsBase implements Serializable {

    /**
     * Inline means the Width elements sit directly under the dimensions element with no wrapper,
     * and the other three maps work the same way. For example, <Width Units="inches">4.5</Width>
     * becomes the entry inches -> 4.5f. A missing Width leaves the map null, not empty.
     */
    @ElementMap(entry = "Width", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> widthMap;

    @ElementMap(entry = "Weight", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> weightMap;

    @ElementMap(entry = "Length", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> lengthMap;

    @ElementMap(entry = "Height", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> heightMap;

    public DimensionsBase() {

    }

    public Map<String, Float> getHeightMap() {
        return heightMap;
    }

    public Map<String, Float> getLengthMap() {
        return lengthMap;
    }

    public Map<String, Float> getWidthMap() {
        return widthMap;
    }

    public Map<String, Float> getWeightMap() {
        return weightMap;
    }

}

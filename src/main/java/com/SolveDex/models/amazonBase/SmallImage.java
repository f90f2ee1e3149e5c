/*
 * Maps a small image's URL and its width and height, with each measurement keyed by its Units
 * attribute.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "SmallImage", strict = false)
public class SmallImage implements Serializable {

    /**
     * This annotation has no required = false, so Simple's default of required applies to Width
     * and to Height, unlike the optional URL.
     */
    @ElementMap(entry = "Width", key = "Units", attribute = true, inline = true)
    private Map<String, Integer> widthMap;

    @Element(name = "URL", required = false)
    private String url;

    @ElementMap(entry = "Height", key = "Units", attribute = true, inline = true)
    private Map<String, Integer> heightMap;

    public SmallImage() {
    }

    public String getUrl() {
        return url;
    }
}

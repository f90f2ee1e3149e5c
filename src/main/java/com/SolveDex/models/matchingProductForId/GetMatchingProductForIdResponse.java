package com.SolveDex.models.matchingProductForId;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Shares its root name with GetMatchingProductForIdSimpleResponse; this class reads the results as
 * a list.
 */
@Root(name = "GetMatchingProductForIdResponse", strict = false)
public class GetMatchingProductForIdResponse implements Serializable {
    /**
     * Inline, so entries are read directly under the root element; optional, so
     * the list may be null.
     */
    @ElementList(entry = "GetMatchingProductForIdResult", inline = true, required = false)
    private List<GetMatchingProductForIdResult> matchingProductForIdResults;

    public List<GetMatchingProductForIdResult> getMatchingProductForIdResults() {
        return matchingProductForIdResults;
    }
}

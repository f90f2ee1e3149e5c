/*
 * Binds the same GetMatchingProductForIdResponse root as the list-based response but reads a
 * single GetMatchingProductForIdResult element.
 */
package com.SolveDex.models.matchingProductForId;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetMatchingProductForIdResponse", strict = false)
public class GetMatchingProductForIdSimpleResponse implements Serializable {
    @Element(name = "GetMatchingProductForIdResult", required = false)
    private GetMatchingProductForIdResult matchingProductForIdResult;

    /**
     * Null when the response has no result element, since it is optional.
     */
    public GetMatchingProductForIdResult getMatchingProductForIdResult() {
        return matchingProductForIdResult;
    }
}

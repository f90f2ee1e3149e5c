/*
 * Unwraps the GetMyFeesEstimateResponse root to its result. The root keeps Simple XML's default
 * strict mode, so an unexpected child of this element makes parsing fail.
 */
package com.SolveDex.models.myFeesEstimate;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetMyFeesEstimateResponse")
public class MyFeesEstimateResponse implements Serializable {
    @Element(name = "GetMyFeesEstimateResult", required = false)
    private MyFeesEstimateResult myFeesEstimateResult;

    public MyFeesEstimateResult getMyFeesEstimateResult() {
        return myFeesEstimateResult;
    }
}

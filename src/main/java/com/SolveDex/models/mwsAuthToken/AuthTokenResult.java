/*
 * Holds the auth token and seller id from the GetAuthTokenResult element; both children are
 * required, so parsing fails if either is missing.
 */
package com.SolveDex.models.mwsAuthToken;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetAuthTokenResult", strict = false)
public class AuthTokenResult implements Serializable {
    @Element(name = "MWSAuthToken")
    private String mwsAuthToken;

    @Element(name = "SellerId")
    private String sellerId;

    public String getSellerId() {
        return sellerId;
    }

    public String getMwsAuthToken() {
        return mwsAuthToken;
    }

}

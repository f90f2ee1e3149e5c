/*
 * Unwraps the GetAuthTokenResponse root to its required GetAuthTokenResult child, which carries
 * the token and seller id.
 */
package com.SolveDex.models.mwsAuthToken;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetAuthTokenResponse", strict = false)
public class AuthTokenResponse implements Serializable {
    /**
     * Required: a response without this element fails to deserialize.
     */
    @Element(name = "GetAuthTokenResult")
    private AuthTokenResult mwsAuthTokenResult;

    public AuthTokenResult getMwsAuthTokenResult() {
        return mwsAuthTokenResult;
    }
}

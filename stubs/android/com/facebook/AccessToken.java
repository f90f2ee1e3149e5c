package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token (facebook-core does not run here: it needs the old
 * support library). Facebook sign-in is an outside service: the stand-in ParseFacebookUtils sets the
 * token of the identity it signs in with.
 */
public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}

package com.parse.facebook;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.parse.LogInCallback;
import com.parse.ParseUser;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Parse Facebook utilities (the served parsefacebookutils-v4 has another package and
 * needs facebook-core, which does not run here). Facebook sign-in is an outside service and is not
 * rebuilt: logging in signs this device's Facebook identity in to the Parse server with its authData,
 * so the app's code after a Facebook login runs as it would.
 */
public final class ParseFacebookUtils {

    private static final String AUTH_TYPE = "facebook";

    private ParseFacebookUtils() {
    }

    public static boolean isLinked(ParseUser user) {
        return user.isLinked(AUTH_TYPE);
    }

    public static void logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions,
                                                            LogInCallback callback) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = "fb" + Math.abs(String.valueOf(androidId).hashCode());
        AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), userId);
        AccessToken.setCurrentAccessToken(accessToken);

        Map<String, String> authData = new HashMap<>();
        authData.put("id", userId);
        authData.put("access_token", accessToken.getToken());
        ParseUser.logInWithInBackground(AUTH_TYPE, authData).continueWith(task -> {
            ParseUser user = task.getResult();
            Exception error = task.getError();
            activity.runOnUiThread(() -> callback.done(user, error instanceof com.parse.ParseException
                    ? (com.parse.ParseException) error
                    : error == null ? null : new com.parse.ParseException(error)));
            return null;
        });
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

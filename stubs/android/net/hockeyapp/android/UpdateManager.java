package net.hockeyapp.android;

/**
 * Stand-in for HockeyApp's update checks (an outside service): nothing is registered, so there is
 * nothing to unregister.
 */
public class UpdateManager {

    public static void unregister() {
    }
}

package net.hockeyapp.android;

/**
 * Stand-in for HockeyApp's crash reporting listener (see CrashManager).
 */
public abstract class CrashManagerListener {

    public boolean shouldAutoUploadCrashes() {
        return false;
    }
}

package com.SolveDex.listeners;

/**
 * Told when the restricted item banner has been dismissed.
 */
public interface OnRestrictedBannerDismissedListener {
    void onRestrictedBannerDismissed();
}

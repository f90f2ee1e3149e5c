package com.SolveDex.listeners;

/**
 * Tells whether the marketplace participations were saved, so the user flow can go on.
 */
public interface ListMarketplaceParticipationsCallback {
    void onContinueWithUserRelatedLogic(boolean confirmSetUpSuccessfulOrContinue);
}

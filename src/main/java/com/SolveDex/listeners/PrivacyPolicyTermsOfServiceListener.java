package com.SolveDex.listeners;

/**
 * Told whether the user accepted or declined the privacy policy and terms.
 */
public interface PrivacyPolicyTermsOfServiceListener {
    void onPrivacyPolicyTermsOfServiceAccepted();

    void onPrivacyPolicyTermsOfServiceDeclined();
}

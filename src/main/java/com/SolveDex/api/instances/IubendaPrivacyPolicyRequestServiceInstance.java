/*
 * Holds a privacy-policy request service and a CustomEndpoint, both supplied to the constructor
 * and kept in private fields; the class declares no methods that read them.
 */
package com.SolveDex.api.instances;

import com.SolveDex.api.base.CustomEndpoint;
import com.SolveDex.api.services.IubendaPrivacyPolicyRequestService;

public class IubendaPrivacyPolicyRequestServiceInstance {
    private IubendaPrivacyPolicyRequestService iubendaPrivacyPolicyRequestService;
    private CustomEndpoint customEndpoint;

    public IubendaPrivacyPolicyRequestServiceInstance(IubendaPrivacyPolicyRequestService iubendaPrivacyPolicyRequestService,
                                                      CustomEndpoint customEndpoint) {
        this.iubendaPrivacyPolicyRequestService = iubendaPrivacyPolicyRequestService;
        this.customEndpoint = customEndpoint;
    }
}

/*
 * Mutable holder for sign-up values shared between screens: a URL, a token, a selected marketplace
 * id and a flag. Setters store values as given, with no checks.
 */
package com.SolveDex.util.instances;

public class MwsSignUpInstance {

    /**
     * Can only be set here; no getter in this class reads it back.
     */
    private String amazonUrl;
    private String amazonToken;
    private String selectedMarketplaceId;
    /**
     * Starts false, as Java boolean fields do, until setShouldCheckMwsSuccessfulTermination
     * changes it.
     */
    private boolean isShouldCheckMwsSuccessfulTermination;

    public MwsSignUpInstance() {
    }

    public void setAmazonUrl(String amazonUrl) {
        this.amazonUrl = amazonUrl;
    }

    public String getAmazonToken() {
        return amazonToken;
    }

    public void setAmazonToken(String amazonToken) {
        this.amazonToken = amazonToken;
    }

    public String getSelectedMarketplaceId() {
        return selectedMarketplaceId;
    }

    public void setSelectedMarketplaceId(String selectedMarketplaceId) {
        this.selectedMarketplaceId = selectedMarketplaceId;
    }

    public boolean isShouldCheckMwsSuccessfulTermination() {
        return isShouldCheckMwsSuccessfulTermination;
    }

    public void setShouldCheckMwsSuccessfulTermination(boolean shouldCheckMwsSuccessfulTermination) {
        isShouldCheckMwsSuccessfulTermination = shouldCheckMwsSuccessfulTermination;
    }
}

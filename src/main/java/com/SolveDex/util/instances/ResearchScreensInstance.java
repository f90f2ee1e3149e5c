/*
 * Holds three URL strings for research and login screens as set by callers. Two have getters,
 * while the login URL can only be set in this class, and none of them is checked or changed.
 */
package com.SolveDex.util.instances;

public class ResearchScreensInstance {

    private String research1Url;
    private String research2Url;
    private String loginToAmazonUrl;

    public String getResearch1Url() {
        return research1Url;
    }

    public void setResearch1Url(String research1Url) {
        this.research1Url = research1Url;
    }

    public String getResearch2Url() {
        return research2Url;
    }

    public void setResearch2Url(String research2Url) {
        this.research2Url = research2Url;
    }

    public void setLoginToAmazonUrl(String loginToAmazonUrl) {
        this.loginToAmazonUrl = loginToAmazonUrl;
    }
}

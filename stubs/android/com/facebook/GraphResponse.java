package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph response (facebook-core does not run here). No request reaches
 * Facebook, so a response never carries an error.
 */
public class GraphResponse {

    public Object getError() {
        return null;
    }
}

/*
 * Carries an error message, which stays null unless reflection sets it.
 */
package com.SolveDex.models.greatScout;

import java.io.Serializable;

public class GsError implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}

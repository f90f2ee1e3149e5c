/*
 * Wraps the single Error child of an ErrorResponse document. Callers reach the code and message
 * through getAmazonError, which returns null when no Error element appears.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ErrorResponse", strict = false)
public class AmazonErrorResponse implements Serializable {

    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    public AmazonErrorResponse() {
    }

    public AmazonError getAmazonError() {
        return amazonError;
    }

}

/*
 * Maps an Error element into its type, code and message strings. Reading is non-strict, so unknown
 * children are skipped, and any absent child leaves its field null.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Error", strict = false)
public class AmazonError implements Serializable {

    @Element(name = "Type", required = false)
    private String type;

    @Element(name = "Code", required = false)
    private String code;

    @Element(name = "Message", required = false)
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

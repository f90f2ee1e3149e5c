/*
 * Collects every Language child, listed inline without a wrapper, into a list of untyped entries.
 * With no Language children the list stays null.
 */
package com.SolveDex.models.amazonBase;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Languages", strict = false)
public class Languages implements Serializable {

    @ElementList(inline = true, name = "Language", required = false)
    private List<Object> languagesList;

}

/*
 * Collects the Participation elements found directly under ListParticipations into a list that
 * callers reach through the result object.
 */
package com.SolveDex.models.marketplaceParticipations;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListParticipations", strict = false)
public class ListParticipations implements Serializable {
    @ElementList(inline = true, name = "Participation", required = false)
    private List<Participation> participationList;

    /**
     * Null, not an empty list, when no Participation element was present, because the list is
     * optional.
     */
    public List<Participation> getParticipationList() {
        return participationList;
    }
}

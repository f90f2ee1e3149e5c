/*
 * Serializable holder for a list of PbMenuItem objects; the list is stored exactly as given and
 * stays null until it is set.
 */
package com.SolveDex.models;

import java.io.Serializable;
import java.util.List;

public class PbMenuItemsData implements Serializable {

    private List<PbMenuItem> pbMenuItemsList;

    public List<PbMenuItem> getPbMenuItemsList() {
        return pbMenuItemsList;
    }

    public void setPbMenuItemsList(List<PbMenuItem> pbMenuItemsList) {
        this.pbMenuItemsList = pbMenuItemsList;
    }
}

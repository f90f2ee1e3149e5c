/*
 * Wraps a list of buy-list entries so the whole list travels as one Serializable object and maps
 * to a single JSON key.
 */
package com.SolveDex.models.buyList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BuyListHolder implements Serializable {

    /**
     * Gson reads and writes this field under the JSON key buy_list_list instead of the field name.
     */
    @SerializedName("buy_list_list")
    private List<BuyListObject> buyListObjectList;

    public List<BuyListObject> getBuyListObjectList() {
        return buyListObjectList;
    }

    public void setBuyListObjectList(List<BuyListObject> buyListObjectList) {
        this.buyListObjectList = buyListObjectList;
    }
}

/*
 * Reads a buy list saved as a JSON string in a string preference, turns it back into a
 * BuyListHolder through Gson, and can wipe the stored value.
 */
package com.SolveDex.sharedPreferences.instances;

import com.SolveDex.models.buyList.BuyListHolder;
import com.SolveDex.models.buyList.BuyListObject;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

public class BuyListPrefsInstance {

    private StringPreference buyListPrefs;
    private Gson gson;

    public BuyListPrefsInstance(StringPreference buyListPrefs, Gson gson) {
        this.buyListPrefs = buyListPrefs;
        this.gson = gson;
    }

    public List<BuyListObject> getOldBuyListList() {
        BuyListHolder buyListHolder = getBuyListHolder();
        // Null means no string is stored; callers must handle this apart from an empty list.
        if (buyListHolder == null) return null;
        return buyListHolder.getBuyListObjectList();
    }

    public void deleteAllFromBuyList() {
        buyListPrefs.set(null);
    }

    private BuyListHolder getBuyListHolder() {
        String jsonString = buyListPrefs.get();
        if (jsonString == null) return null;

        JsonReader jsonReader = new JsonReader(new StringReader(jsonString));
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        jsonReader.setLenient(true);
        return gson.fromJson(jsonReader, BuyListHolder.class);
    }
}

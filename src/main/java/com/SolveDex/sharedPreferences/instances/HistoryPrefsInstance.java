/*
 * Reads a history saved as a JSON string in a string preference, turns it back into a
 * PbHistoryHolder through Gson, and can wipe the stored value.
 */
package com.SolveDex.sharedPreferences.instances;

import com.SolveDex.models.history.PbHistory;
import com.SolveDex.models.history.PbHistoryHolder;
import com.SolveDex.sharedPreferences.api.StringPreference;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

public class HistoryPrefsInstance {

    private StringPreference historyPrefs;
    private Gson gson;

    public HistoryPrefsInstance(StringPreference historyPrefs, Gson gson) {
        this.historyPrefs = historyPrefs;
        this.gson = gson;
    }

    public List<PbHistory> getOldHistoryList() {
        PbHistoryHolder historyHolder = getHistoryHolder();
        // Null means no string is stored; callers must handle this apart from an empty list.
        if (historyHolder == null) return null;
        return historyHolder.getPbHistoryList();
    }

    public void deleteAllFromHistory() {
        historyPrefs.set(null);
    }

    private PbHistoryHolder getHistoryHolder() {
        String jsonString = historyPrefs.get();
        if (jsonString == null) return null;

        JsonReader jsonReader = new JsonReader(new StringReader(jsonString));
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        jsonReader.setLenient(true);
        return gson.fromJson(jsonReader, PbHistoryHolder.class);
    }
}

/*
 * Keeps a list of PbHistory entries as one JSON document in a file named "history_file_name",
 * which is read and written through FileUtilities and Gson. Every change reads the whole holder
 * with getHistoryHolder, edits its list in memory and writes the whole holder back, so the file is
 * the only state shared between calls. getHistoryList first moves any entries still kept by
 * HistoryPrefsInstance into the file and then clears them there. A null Context makes each public
 * method return null or do nothing.
 */
package com.SolveDex.util.instances;

import android.content.Context;

import com.SolveDex.models.history.PbHistory;
import com.SolveDex.models.history.PbHistoryHolder;
import com.SolveDex.sharedPreferences.instances.HistoryPrefsInstance;
import com.SolveDex.util.FileUtilities;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryInstance {

    /**
     * Holds the older list kept in shared preferences; getHistoryList reads it only to move its
     * entries into the file.
     */
    private HistoryPrefsInstance historyPrefsInstance;
    private Gson gson;

    public HistoryInstance(HistoryPrefsInstance historyPrefsInstance, Gson gson) {
        this.historyPrefsInstance = historyPrefsInstance;
        this.gson = gson;
    }

    /**
     * Returns null when the context is null or no holder can be read from the file. Otherwise it
     * returns the holder's list, which may itself be null.
     */
    public List<PbHistory> getHistoryList(Context context) {
        if (context == null) {
            return null;
        } else {
            /*Support old versions*/
            List<PbHistory> pbHistoryList = historyPrefsInstance.getOldHistoryList();
            // Comparing with Collections.emptyList() uses List equality, so this is true only for
            // a non-empty list. The entries are written to the file before the preferences are
            // cleared, so an exception while adding leaves them in the preferences rather than
            // losing them.
            if (pbHistoryList != null && !pbHistoryList.equals(Collections.emptyList())) {
                addAllToHistoryList(context, pbHistoryList);
                historyPrefsInstance.deleteAllFromHistory();
            }
            /*Support old versions*/

            PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
            if (pbHistoryHolder == null) {
                return null;
            } else {
                return pbHistoryHolder.getPbHistoryList();
            }
        }
    }

    /**
     * Appends one entry unless an equal one is already stored. It starts a new holder and list
     * when the file gives none, then rewrites the file with the whole holder.
     */
    public void addToHistoryList(Context context, PbHistory pbHistory) {
        if (context != null && pbHistory != null) {
            PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
            if (pbHistoryHolder == null) {
                pbHistoryHolder = new PbHistoryHolder();
            }

            List<PbHistory> pbHistoryList = pbHistoryHolder.getPbHistoryList();
            if (pbHistoryList == null) {
                pbHistoryList = new ArrayList<>();
            }
            // contains relies on PbHistory's equals, so adding the same entry twice leaves one
            // copy.
            if (!pbHistoryList.contains(pbHistory)) {
                pbHistoryList.add(pbHistory);
            }
            pbHistoryHolder.setPbHistoryList(pbHistoryList);
            String pbHistoryStringified = gson.toJson(pbHistoryHolder);

            if (pbHistoryStringified != null) {
                FileUtilities.writeToFile(context, "history_file_name", pbHistoryStringified);
            }
        }
    }

    /**
     * Does the same read, merge and rewrite as addToHistoryList, but for many entries with a
     * single file write; a null or empty input does nothing. Each entry is checked against the
     * list as it grows, so duplicates within the input are also added only once.
     */
    public void addAllToHistoryList(Context context, List<PbHistory> pbHistoriesToAdd) {
        if (context != null && pbHistoriesToAdd != null && !pbHistoriesToAdd.equals(Collections.emptyList())) {
            PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
            if (pbHistoryHolder == null) {
                pbHistoryHolder = new PbHistoryHolder();
            }

            List<PbHistory> pbHistoryList = pbHistoryHolder.getPbHistoryList();
            if (pbHistoryList == null) {
                pbHistoryList = new ArrayList<>();
            }
            for (PbHistory h : pbHistoriesToAdd) {
                if (!pbHistoryList.contains(h))
                    pbHistoryList.add(h);
            }
            pbHistoryHolder.setPbHistoryList(pbHistoryList);

            String pbHistoryStringified = gson.toJson(pbHistoryHolder);
            if (pbHistoryStringified != null) {
                FileUtilities.writeToFile(context, "history_file_name", pbHistoryStringified);
            }
        }
    }

    /**
     * Removes the first stored entry equal to the given one. Nothing is written when the file
     * yields no holder; when it does, the holder is rewritten even if nothing matched.
     */
    public void deleteFromHistory(Context context, PbHistory pbHistory) {
        if (context != null && pbHistory != null) {
            PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
            if (pbHistoryHolder != null) {
                List<PbHistory> pbHistoryList = pbHistoryHolder.getPbHistoryList();
                if (pbHistoryList != null && pbHistoryList.contains(pbHistory)) {
                    pbHistoryList.remove(pbHistory);
                }
                pbHistoryHolder.setPbHistoryList(pbHistoryList);

                String pbHistoryStringified = gson.toJson(pbHistoryHolder);
                if (pbHistoryStringified != null) {
                    FileUtilities.writeToFile(context, "history_file_name", pbHistoryStringified);
                }
            }
        }
    }

    /**
     * Replaces the whole file content with an empty string rather than writing an empty holder.
     */
    public void deleteAllFromHistory(Context context) {
        if (context != null) {
            FileUtilities.writeToFile(context, "history_file_name", "");
        }
    }

    /**
     * Reads the file text and parses it into a PbHistoryHolder. It returns null when the context
     * is null or the read gives null, and otherwise returns whatever Gson produces.
     */
    private PbHistoryHolder getHistoryHolder(Context context) {
        if (context == null) {
            return null;
        } else {
            String stringified = FileUtilities.readFromFile(context, "history_file_name");
            if (stringified == null)
                return null;
            JsonReader reader = new JsonReader(new StringReader(stringified));
            // Lenient mode lets the reader accept JSON that strict parsing would reject.
            reader.setLenient(true);

            return gson.fromJson(reader, PbHistoryHolder.class);
        }
    }
}

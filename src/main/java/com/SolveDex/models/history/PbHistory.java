/*
 * Holds one scan-history entry that Gson can write and read under fixed JSON keys and that Java
 * can also serialize. The constructor records the creation time in milliseconds and turns it into
 * a US-English display date. Equality and hashing cover the timestamp and the five text fields,
 * but not the derived date string.
 */
package com.SolveDex.models.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PbHistory implements Serializable {


    /**
     * Taken from the system clock when the object is created, and no setter changes it afterwards;
     * two entries made in the same millisecond with identical text fields compare equal.
     */
    @SerializedName("timestamp")
    private long timestamp = System.currentTimeMillis();


    @SerializedName("barcode")
    private String barcode;

    @SerializedName("scanCodeSearchQuery")
    private String scanCodeSearchQuery;

    @SerializedName("title")
    private String title;

    @SerializedName("extra1")
    private String extra1;

    @SerializedName("extra2")
    private String extra2;

    /**
     * Worked out once in the constructor from timestamp and left out of equals and hashCode, so
     * two entries that are equal in every other field are equal whatever their dates.
     */
    @SerializedName("date")
    private String date;


    public PbHistory(String barcode, String scanCodeSearchQuery, String title,
                     String extra1, String extra2) {
        this.barcode = barcode;
        this.scanCodeSearchQuery = scanCodeSearchQuery;
        this.title = title;
        this.extra1 = extra1;
        this.extra2 = extra2;
        SimpleDateFormat formatter;
        // The standalone-month letter L is tried first, and the ordinary month letter M is used if
        // SimpleDateFormat rejects that pattern with IllegalArgumentException; either way the
        // layout is abbreviated weekday, full month name, two-digit day.
        try {
            formatter = new SimpleDateFormat("EEE LLLL dd", Locale.US);
        } catch (IllegalArgumentException e) {
            formatter = new SimpleDateFormat("EEE MMMM dd", Locale.US);
        }
        date = formatter.format(new Date(timestamp));
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getDate() {
        return date;
    }

    public String getScanCodeSearchQuery() {
        return scanCodeSearchQuery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PbHistory pbHistory = (PbHistory) o;

        // The timestamp is checked first, then each text field with null treated as equal only to
        // null.
        if (timestamp != pbHistory.timestamp) return false;
        if (barcode != null ? !barcode.equals(pbHistory.barcode) : pbHistory.barcode != null)
            return false;
        if (scanCodeSearchQuery != null ? !scanCodeSearchQuery.equals(pbHistory.scanCodeSearchQuery) : pbHistory.scanCodeSearchQuery != null)
            return false;
        if (title != null ? !title.equals(pbHistory.title) : pbHistory.title != null)
            return false;
        if (extra1 != null ? !extra1.equals(pbHistory.extra1) : pbHistory.extra1 != null)
            return false;
        return extra2 != null ? extra2.equals(pbHistory.extra2) : pbHistory.extra2 == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash; the long timestamp is folded to an int by XOR of its
        // high and low 32 bits, and a null field adds 0, which keeps it consistent with equals.
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
        result = 31 * result + (scanCodeSearchQuery != null ? scanCodeSearchQuery.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (extra1 != null ? extra1.hashCode() : 0);
        result = 31 * result + (extra2 != null ? extra2.hashCode() : 0);
        return result;
    }
}

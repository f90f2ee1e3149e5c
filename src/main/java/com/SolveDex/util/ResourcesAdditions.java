package com.SolveDex.util;

import android.content.res.Resources;
import android.os.Bundle;

/**
 * Reads key/value pairs kept in resources.
 */
public class ResourcesAdditions {

    /**
     * Turns a string array whose items are written "key=value" into a Bundle of String values,
     * splitting each item at its first '='. For example the items "new=New" and
     * "keys=new|used" give {new: "New", keys: "new|used"}. Items without '=' are skipped.
     */
    public static Bundle getResourcesExtras(Resources resources, int arrayResId) {
        Bundle extras = new Bundle();
        for (String item : resources.getStringArray(arrayResId)) {
            int separatorIndex = item.indexOf('=');
            if (separatorIndex != -1) {
                extras.putString(item.substring(0, separatorIndex), item.substring(separatorIndex + 1));
            }
        }
        return extras;
    }
}

/*
 * Builds a PbMenuItem from resource ids, reading the icon as an integer resource and the name as a
 * string; a null Context returns null.
 */
package com.SolveDex.util;

import android.content.Context;

import com.SolveDex.models.PbMenuItem;

public class PbMenuUtil {

    public static PbMenuItem generateMenuItem(Context context, int iconResId, int groupResId,
                                              int nameResId) {
        if (context == null) {
            return null;
        }
        return new PbMenuItem(context.getResources().getInteger(iconResId), groupResId,
                context.getString(nameResId));
    }
}

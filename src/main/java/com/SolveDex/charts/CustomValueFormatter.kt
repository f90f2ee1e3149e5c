/*
 * Formats chart axis values as day and short-month labels. Each value is passed through
 * Util.convertKeepaTimestapToTimestamp to get epoch milliseconds before it is formatted.
 */
package com.SolveDex.charts

import com.SolveDex.util.Util
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomValueFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // The float is truncated to a whole number before conversion. Floats hold integers exactly
        // only up to 2^24, so larger values arrive already rounded.
        val timestamp = Util.convertKeepaTimestapToTimestamp(value.toLong())
        // A new formatter is built on every call, so labels follow the current default locale; an
        // English locale gives labels such as 05-Mar.
        val sdf = SimpleDateFormat("dd-MMM", Locale.getDefault())
        val formattedDate = sdf.format(Date(timestamp))
        return formattedDate
    }
}

/*
 * Small helpers for Anko alert dialogs, a device identifier string and reference dates set a fixed
 * period before now. The dialog helpers do nothing when the context is null.
 */
package com.SolveDex.util

import android.content.Context
import android.provider.Settings
import org.jetbrains.anko.alert
import java.util.Calendar
import java.util.Date

fun displayAlert(context: Context?, alertMessage: String) {
    if (context != null) {
        context.alert {
            message = alertMessage
            // The OK button has an empty action, so pressing it only closes the dialog.
            positiveButton(context.getString(android.R.string.ok)) { }
        }.show()
    }
}

fun displayAlert(context: Context?, alertMessage: String, positiveButtonTitle: String, negativeButtonTitle: String, positiveButtonAction: () -> Unit, negativeButtonAction: () -> Unit) {
    if (context != null) {
        context.alert {
            message = alertMessage
            // Each button runs its lambda when pressed, and the dialog then closes.
            positiveButton(positiveButtonTitle) { positiveButtonAction() }
            negativeButton(negativeButtonTitle) { negativeButtonAction() }
        }.show()
    }
}

fun generateUniqueId(context: Context?): String {
    // A null context gives an empty string; otherwise the ANDROID_ID is returned with an android-
    // prefix.
    return context?.let { "android-" + Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""
}

fun generateReferenceDateTwoWeeksBack(): Date {
    val currentDate = Date(System.currentTimeMillis())
    // Calendar.getInstance uses the default time zone, so the subtraction follows the local
    // calendar.
    val calendar = Calendar.getInstance()
    calendar.time = currentDate
    calendar.add(Calendar.WEEK_OF_YEAR, -2)
    return calendar.time
}

fun generateReferenceDateOneMonthBack(): Date {
    val currentDate = Date(System.currentTimeMillis())
    val calendar = Calendar.getInstance()
    calendar.time = currentDate
    calendar.add(Calendar.MONTH, -1)
    return calendar.time
}

fun generateReferenceDateThreeMonthsBack(): Date {
    val currentDate = Date(System.currentTimeMillis())
    val calendar = Calendar.getInstance()
    calendar.time = currentDate
    // Calendar.add pins the day to the end of a shorter month, so three months back from 31 May is
    // the last day of February.
    calendar.add(Calendar.MONTH, -3)
    return calendar.time
}

fun generateDateFromKeepaDate(keepaDate: Long): Date {
    val date = Date()
    // The fresh Date starts at now, but its time is overwritten, so only the converted value
    // matters.
    date.time = Util.convertKeepaTimestapToTimestamp(keepaDate)
    return date
}

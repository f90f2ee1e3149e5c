/*
 * Sends a Crashlytics Answers custom event named mws_australia_completed, with the given email
 * attached as the Email attribute.
 */
package com.SolveDex.util

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

fun logMwsAustraliaEventWithFabric(email : String) {
    Answers.getInstance().logCustom(CustomEvent("mws_australia_completed")
            .putCustomAttribute("Email", email))
}

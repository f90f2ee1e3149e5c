/*
 * Builds Firebase Analytics events from string parameters, and both helpers put an Email entry in
 * the bundle. When the analytics instance is null, nothing is logged.
 */
package com.SolveDex.util

import android.os.Bundle
import com.SolveDex.models.parse.PBUser
import com.google.firebase.analytics.FirebaseAnalytics

fun logMwsAustraliaEvent(firebaseAnalytics: FirebaseAnalytics?, email : String){
    if (firebaseAnalytics != null) {
        val bundle = Bundle()
        bundle.putString("Email", email)
        firebaseAnalytics.logEvent("mws_australia_completed", bundle)
    }
}

fun logFirebaseEvent(firebaseAnalytics: FirebaseAnalytics?, currentUser: PBUser?, eventName: String?, params: List<Pair<String, String>>?) {
    // If the analytics instance, the user or the event name is null, the event is skipped without
    // any error; the user is used only for its email.
    if (firebaseAnalytics != null && currentUser != null && eventName != null) {
        val bundle = Bundle()
        if (params != null && params.isNotEmpty()) {
            for (param in params) {
                val paramKey = param.first
                val paramValue = param.second
                // Pairs whose key or value is null are skipped rather than stored as null strings.
                if (paramKey != null && paramValue != null) {
                    bundle.putString(paramKey, paramValue)
                }
            }
        }
        val email = currentUser.email
        // This runs after the loop, so an Email pair supplied by the caller is overwritten by the
        // current user's email.
        bundle.putString("Email", email)
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}

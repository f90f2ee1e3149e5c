/*
 * Shows a subscribe screen with two choices, a subscribe button and an underlined try-free text,
 * and logs the user's pick as an analytics event before moving on. Subscribing opens
 * ProNonProChooserActivity with the coupon and sign-up extras set to true. The other choice hands
 * off to LoginRouter. In both cases the activity finishes, so pressing back does not return here.
 */
package com.SolveDex.main

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.SolveDex.R
import com.SolveDex.models.parse.PBUser
import com.SolveDex.util.UserUtil
import com.SolveDex.util.logFirebaseEvent

class SubscribeActivity : BaseKtActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe)
        findViewById<Button>(R.id.subscribe_button)!!.setOnClickListener(this)
        val styledText = SpannableString(getString(com.SolveDex.R.string.try_free))
        // The underline runs from 0 to the full length of the same string resource, so the whole
        // text is underlined; flags 0 means no special span behaviour.
        styledText.setSpan(UnderlineSpan(), 0, getString(com.SolveDex.R.string.try_free).length, 0)
        findViewById<TextView>(R.id.try_free_text_view)!!.text = styledText
        findViewById<TextView>(R.id.try_free_text_view)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.subscribe_button -> {
                // Both branches log the same event name, Early subscribe, and differ only in the
                // parameter key, whose value is the user's email.
                val firebaseEventPair = Pair("Early subscribe YES", UserUtil.getUserEmail())
                val params = arrayListOf(firebaseEventPair)
                logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Early subscribe", params)
                val intent = Intent(this, ProNonProChooserActivity::class.java)
                intent.putExtra("extra_apply_coupon", true)
                intent.putExtra("extra_comes_from_sign_up", true)
                startActivity(intent)
                finish()
            }

            R.id.try_free_text_view -> {
                val firebaseEventPair = Pair("Early subscribe NO", UserUtil.getUserEmail())
                val params = arrayListOf(firebaseEventPair)
                logFirebaseEvent(firebaseAnalytics, PBUser.getCurrentUser(), "Early subscribe", params)
                // Unlike the subscribe branch, this branch leaves the choice of the next screen to
                // LoginRouter.
                LoginRouter.transitionToNextActivity(this)
                finish()
            }
        }
    }
}

/*
 * Passes SMS user-consent broadcasts to the login screen. When Play services reports a retrieved
 * message with success status, the consent intent from the extras is opened from the fragment with
 * request code 3456, which LoginFragment.onActivityResult handles.
 */
package com.norvirio.driver.login.presentation.login

import analytics.logException
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsVerificationReceiver(private val fragment: LoginFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // Any status other than success, such as a timeout, matches no branch and is ignored.
            when ((extras?.get(SmsRetriever.EXTRA_STATUS) as Status).statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val messageIntent: Intent? = extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                    messageIntent?.let {
                        try {
                            // If no activity can handle the consent intent, the error is logged
                            // and not rethrown.
                            fragment.startActivityForResult(it, 3456)
                        } catch (error: ActivityNotFoundException) {
                            logException(error, null)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Checks the status and extracts the consent intent from each matching broadcast, then hands that
 * intent to the launcher. Whoever creates the receiver must register it and handle the launcher's
 * result.
 */
package util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS User Consent broadcast and launches the consent screen through [launcher];
 * the launcher's result carries the message. Statuses other than SUCCESS are ignored.
 */
class SmsRetrievedReceiver(private val launcher: ActivityResultLauncher<Intent>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // A missing extra or one that is not a Status compares as null, which differs from
        // SUCCESS, so the method returns.
        @Suppress("DEPRECATION")
        if ((extras.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode != CommonStatusCodes.SUCCESS) return
        // When the extras carry no consent intent, nothing is launched.
        @Suppress("DEPRECATION")
        extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)?.let(launcher::launch)
    }
}

/*
 * Unregisters the SMS receiver when the Compose effect that registered it is disposed; if the
 * receiver was already unregistered, the resulting IllegalArgumentException is logged instead of
 * crashing the screen.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.sign_check

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

import analytics.AnalyticsLogger
import util.SmsRetrievedReceiver

class ReceiverUnregisterEffect(
    private val context: Context,
    private val receiver: SmsRetrievedReceiver
) : DisposableEffectResult {
    override fun dispose() {
        try {
            context.unregisterReceiver(receiver)
        } catch (ex: IllegalArgumentException) {
            AnalyticsLogger.logException(ex, null)
        }
    }
}

/*
 * Every entry point leads into one of two paths. log writes a debug line and adds the same line to
 * the Crashlytics log. logError writes an error line with the stack trace and records the
 * exception. Names such as logEvent, trackScreen and logMessage differ only in whether they take
 * parameters.
 */
package analytics

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvirio.driver.core.services.AnalyticEvent

/**
 * The app's one analytics and error log. Events and errors go to the log and, once Firebase is set up, to Crashlytics.
 */
object AnalyticsLogger {
    private const val TAG = "Analytics"

    /**
     * getInstance throws IllegalStateException before Firebase is initialised; that becomes null
     * here, and every Crashlytics step is then skipped.
     */
    private fun crashlytics(): FirebaseCrashlytics? =
        try { FirebaseCrashlytics.getInstance() } catch (e: IllegalStateException) { null }

    fun log(event: AnalyticEvent, params: Map<String, Any?>? = null) = log(TAG, event, params)

    fun log(tag: String, event: AnalyticEvent, params: Map<String, Any?>?) {
        // Null or empty params give the event name alone; otherwise the map's toString follows a
        // space, so params {id=5} give the name, a space and {id=5}.
        val line = if (params.isNullOrEmpty()) event.event else "${event.event} $params"
        Log.d(tag, line)
        crashlytics()?.log(line)
    }

    fun logEvent(event: AnalyticEvent, params: Map<String, Any?>? = null) = log(event, params)
    fun logEventWithParams(event: AnalyticEvent, params: Map<String, Any?>?) = log(event, params)
    fun logMessage(event: AnalyticEvent, params: Map<String, Any?>?) = log(event, params)
    fun screenOpened(event: AnalyticEvent) = log(event)
    fun trackScreen(event: AnalyticEvent) = log(event)

    fun logError(error: Throwable, params: Map<String, Any?>?) {
        Log.e(TAG, "${error.message} ${params.orEmpty()}", error)
        crashlytics()?.recordException(error)
    }

    fun logException(error: Throwable, params: Map<String, Any?>?) = logError(error, params)

    fun setUserId(id: String) {
        Log.d(TAG, "user $id")
        crashlytics()?.setUserId(id)
    }

    fun logPhone(phone: String) {
        Log.d(TAG, "phone $phone")
        crashlytics()?.setCustomKey("phone", phone)
    }
}

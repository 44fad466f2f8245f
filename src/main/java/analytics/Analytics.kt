/*
 * Top-level shortcuts that pass events and exceptions, with their parameters, straight to
 * AnalyticsLogger.
 */
package analytics

import com.norvirio.driver.core.services.AnalyticEvent

fun logEvent(event: AnalyticEvent, params: Map<String, Any?>?) = AnalyticsLogger.logEvent(event, params)

fun logException(error: Throwable, params: Map<String, Any?>?) = AnalyticsLogger.logException(error, params)

package com.norvirio.driver.base.repository

import com.norvirio.driver.app.domain.ErrorResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import analytics.AnalyticsLogger
import retrofit2.HttpException

interface BaseRepository {

    companion object {
        /**
         * One Gson instance is shared by every call, since Gson is thread-safe.
         */
        private val gson: Gson = GsonBuilder().create()

        // Reads the error body of a failed HTTP call; null when it is missing or not valid JSON
        private fun parseErrorResponse(e: HttpException): ErrorResponse? {
            return try {
                gson.fromJson(e.response()?.errorBody()?.string(), ErrorResponse::class.java)
            } catch (e1: Exception) {
                null
            }
        }
    }

    /**
     * This function wraps the IO operations call responses and get the desired [T] return
     * from the [apiCall] parameter on success calls otherwise handles exceptions and wrap them
     * on [ApiResult] to a Safe Design Pattern of [ApiResult] Bad or Good results
     *
     * @param dispatcher, the calling thread on pipe line of async functions
     * @param apiCall, a function that is suspended to be executed in a coroutine scope
     * @return the desired result of type [T] wrapped on a [ApiResult] object type
     */
    suspend fun <T> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> T
    ): ApiResult<T> {
        // Created before switching dispatcher so the logged stack trace points at the caller
        val snapshot = Throwable()
        return withContext(dispatcher) {
            // Every Throwable is caught here, CancellationException included, so a cancelled call
            // returns GenericError instead of propagating.
            try {
                ApiResult.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                // The message is only logged; a missing one is logged as the text "null".
                val description = throwable?.localizedMessage ?: "null"
                AnalyticsLogger.logError(snapshot, mapOf("code" to description))
                // HttpException keeps its status code. Any other failure gets code null and an
                // ErrorResponse of 999 holding the message, which is "null" when there is none.
                when(throwable) {
                    is IOException -> ApiResult.NetworkError
                    is HttpException -> ApiResult.GenericError(throwable.code(), parseErrorResponse(
                        throwable), throwable)
                    else -> ApiResult.GenericError(null, ErrorResponse(999, throwable.message.toString(),
                        throwable.message.toString()), throwable)
                }
            }
        }
    }

    /**
     * Same as [safeApiCall], but a [CancellationException] is rethrown after being logged
     * instead of being wrapped.
     */
    suspend fun <T> safeCoroutineApiCall(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T): ApiResult<T> {
        // As in safeApiCall, this is taken before the dispatcher switch so the logged trace shows
        // the caller.
        val snapshot = Throwable()
        return withContext(dispatcher) {
            try {
                ApiResult.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                val description = throwable?.localizedMessage ?: "null"
                AnalyticsLogger.logError(snapshot, mapOf("code" to description))
                // Cancellation is logged first, then rethrown so it reaches the caller's scope.
                when (throwable) {
                    is CancellationException -> throw throwable
                    else -> {
                        when(throwable) {
                            is IOException -> ApiResult.NetworkError
                            is HttpException -> ApiResult.GenericError(throwable.code(), parseErrorResponse(
                                throwable), throwable)
                            else -> ApiResult.GenericError(null, ErrorResponse(999, throwable.message.toString(),
                                throwable.message.toString()), throwable)
                        }
                    }
                }
            }
        }
    }
}

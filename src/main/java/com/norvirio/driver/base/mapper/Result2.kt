/*
 * data, type and errorCode only rename value, error and code; a failure without a code or an error
 * gets 0 and empty text.
 */
package com.norvirio.driver.base.mapper

/** Outcome of a use case: the value, or the server's message with its code and error type. */
sealed class Result2<out T> {
    data class DeleteSuccess<out T>(val value: T) : Result2<T>() {
        val data: T get() = value
    }

    data class DeleteFailure(val message: String, val code: Int = 0, val error: String = "") : Result2<Nothing>() {
        val type: String get() = error
        val errorCode: Int get() = code
    }
}

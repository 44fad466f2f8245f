/*
 * Declares suspend calls on one document, each keyed by a String id and returning ApiResult<Unit>,
 * so callers learn only success or failure.
 */
package com.norvirio.driver.carrier.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import okhttp3.RequestBody

/** Actions on an order's closing documents: signature, generation, e-mail, post track. */
interface DigitalSignRepository {
    suspend fun sendToEmail(id: String, email: String): ApiResult<Unit>
    suspend fun createDigitalSign(id: String): ApiResult<Unit>
    suspend fun confirmDigitalSign(id: String, code: String): ApiResult<Unit>
    /**
     * The caller builds the OkHttp RequestBody, including its content and media type.
     */
    suspend fun sendDocument(id: String, body: RequestBody): ApiResult<Unit>
    suspend fun notifyPostTrack(id: String, date: String, carrier: String, track: String): ApiResult<Unit>
    suspend fun deletePostInfo(id: String): ApiResult<Unit>
}

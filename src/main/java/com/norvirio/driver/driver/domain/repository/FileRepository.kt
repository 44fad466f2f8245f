/*
 * Suspend calls for order files: upload a named body for an order, download a file body by id, and
 * fetch a document list as DocumentsJson. Every result comes wrapped in an ApiResult.
 */
package com.norvirio.driver.driver.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.data.network.response.DefaultResponse
import com.norvirio.driver.driver.data.network.model.DocumentsJson
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface FileRepository {
    suspend fun sendFile(accessToken: String, orderId: Long, fileName: String, requestBody: RequestBody): ApiResult<DefaultResponse>
    suspend fun getFile(token: String, id: String): ApiResult<ResponseBody>
    suspend fun getDocuments(token: String, id: String): ApiResult<DocumentsJson>
}

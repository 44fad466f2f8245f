/*
 * Uploads and downloads files through a Retrofit file service and returns each outcome as an
 * ApiResult. Every call goes through ApiCallHelpers.SafeCallRunner.safeApiCall on the IO
 * dispatcher. The repository keeps no state besides the service and the dispatcher, so its three
 * methods can be called in any order.
 */
package com.norvirio.driver.driver.data

import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.data.network.response.DefaultResponse
import com.norvirio.driver.driver.data.network.model.DocumentsJson
import com.norvirio.driver.driver.data.network.service.FileRetrofitService
import com.norvirio.driver.driver.domain.repository.FileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepositoryImpl(
    private val service: FileRetrofitService,
) : FileRepository {

    /**
     * Every method in this class passes this dispatcher to safeApiCall.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun sendFile(
        accessToken: String,
        orderId: Long,
        fileName: String,
        requestBody: RequestBody
    ): ApiResult<DefaultResponse> {
        return ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {

            // The upload is sent as three multipart form parts: a fixed type value, the order id
            // as decimal text, and the file under its given name; for example, orderId 42 becomes
            // the text part "42".
            val type = MultipartBody.Part.createFormData("type", "carrier_driver_ttn")
            val orderIdPart =
                MultipartBody.Part.createFormData("order_id", orderId.toString())
            val filePart =
                MultipartBody.Part.createFormData("file", fileName, requestBody)

            service.uploadFile(accessToken, type, orderIdPart, filePart)
        }
    }

    override suspend fun getFile(token: String, id: String): ApiResult<ResponseBody> {
        return ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
            service.getFileAsync(token, id)
        }
    }

    override suspend fun getDocuments(token: String, id: String): ApiResult<DocumentsJson> {
        return ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
            // The third argument is a fixed literal that is sent with every documents request.
            service.getCompanyDocuments(token, id, "tsd")
        }
    }
}

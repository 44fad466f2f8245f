/*
 * Fetches the driver's QR data. It builds a bearer header from the stored access token, calls the
 * Retrofit service on the IO dispatcher through safeApiCall, and maps the response payload to the
 * domain QrModel.
 */
package com.norvirio.driver.fuelcard.qr.data.network

import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.data.network.response.DefaultApiResponse
import com.norvirio.driver.fuelcard.qr.data.network.service.QrRetrofitService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.norvirio.driver.fuelcard.qr.data.mapper.QrMapper
import com.norvirio.driver.fuelcard.qr.data.network.model.response.QrResponse
import com.norvirio.driver.fuelcard.qr.domain.model.QrModel
import com.norvirio.driver.fuelcard.qr.domain.repository.QrRepository
import storage.TokenStorage

class QrRepositoryImpl(
    private val qrService: QrRetrofitService,
    private val tokenProvider: TokenStorage
) :
    QrRepository {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getQR(): ApiResult<QrModel> {
        // With no stored token, the header becomes "Bearer null" and the request is still sent.
        val auth = "Bearer ${tokenProvider.getToken()?.accessToken}"
        return ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
            val response: DefaultApiResponse<*> = qrService.getQrAsync(auth)
            // A data value that is not a QrResponse makes this cast throw, inside the safeApiCall block.
            QrMapper.map(response.data as QrResponse)
        }
    }
}

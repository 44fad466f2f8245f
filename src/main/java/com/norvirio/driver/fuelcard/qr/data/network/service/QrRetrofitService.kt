/*
 * Retrofit API with one suspending GET call that returns a QrResponse wrapped in
 * DefaultApiResponse and sends the caller-supplied Authorization header value.
 */
package com.norvirio.driver.fuelcard.qr.data.network.service

import com.norvirio.driver.core.data.network.response.DefaultApiResponse
import com.norvirio.driver.fuelcard.qr.data.network.model.response.QrResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface QrRetrofitService {
    /**
     * The leading ./ keeps this path relative to the path of the Retrofit base URL.
     */
    @GET("./fuel/drivers/pay")
    suspend fun getQrAsync(@Header("Authorization") bearer: String): DefaultApiResponse<QrResponse>
}

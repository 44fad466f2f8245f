/*
 * Implements DigitalSignRepository for carrier documents by turning each operation into one
 * authorized call on CarrierDocumentRetrofitService. Every method reads the access token from
 * TokenStorage when it is called, formats it with bearerToken(), and runs the request inside
 * SafeCallRunner.safeApiCall with the IO dispatcher. Each method returns ApiResult<Unit>, so
 * response bodies are dropped. Only notifyPostTrack changes its input, converting the date before
 * building the request body.
 */
package com.norvirio.driver.carrier.data.network

import auth.bearerToken
import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.PostTrackNotifyBody
import com.norvirio.driver.carrier.data.network.model.request.SignConfirmBody
import com.norvirio.driver.carrier.data.network.service.CarrierDocumentRetrofitService
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import kotlinx.coroutines.Dispatchers
import okhttp3.RequestBody
import storage.TokenStorage
import java.text.SimpleDateFormat

class DocActionRepositoryImpl (
    private val service: CarrierDocumentRetrofitService,
      private val sessionStore: TokenStorage
): DigitalSignRepository {


    /**
     * The same IO dispatcher is handed to every safeApiCall in this class.
     */
    private val dispatcher = Dispatchers.IO
    private val displayDateFormat = SimpleDateFormat("dd.MM.yy")
    /**
     * This pair of formats is used only by notifyPostTrack: the first parses the user's date and
     * the second writes the date the API expects.
     */
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd")


    override suspend fun sendToEmail(id: String, email: String): ApiResult<Unit>
    = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher){
        // The token is read on every call rather than kept in a field, so a token stored later is
        // picked up by the next request.
        service.sendToEmail(sessionStore.getAccessToken()
            .bearerToken(), id, email)
        // Ending the block with Unit makes the result ApiResult<Unit> whatever the service call
        // returns.
        Unit
    }
    override suspend fun createDigitalSign(id: String): ApiResult<Unit>
    = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
        service.checkDigitalSign(sessionStore.getAccessToken().bearerToken(), id)
        Unit
    }
    override suspend fun sendDocument(id: String, asyncFile: RequestBody): ApiResult<Unit>
     = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
        service.generateDocAsync(sessionStore.getAccessToken().bearerToken(), id, asyncFile)
        Unit
    }
    override suspend fun confirmDigitalSign(id: String, code: String): ApiResult<Unit>
     = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
        service.confirmDigitalSign(sessionStore.getAccessToken().bearerToken(), id, SignConfirmBody(code))
        Unit
    }
    override suspend fun notifyPostTrack(id: String, date: String, carrier: String, track: String): ApiResult<Unit>
     = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
        // "dd.MM.yy" entered by the user is sent to the API as "yyyy-MM-dd"
        val formattedApiDate = apiDateFormat.format(displayDateFormat.parse(date))
        // For example, "05.03.24" is sent as "2024-03-05". A date that does not match dd.MM.yy
        // throws ParseException before any request is made.
        service.postTrackNotify(
            sessionStore.getAccessToken().bearerToken(),
            id,
            PostTrackNotifyBody(formattedApiDate, carrier, track),
        )
        Unit
    }
    override suspend fun deletePostInfo(id: String): ApiResult<Unit>
     = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
        service.deletePostData(sessionStore.getAccessToken().bearerToken(), id)
        Unit
    }
}

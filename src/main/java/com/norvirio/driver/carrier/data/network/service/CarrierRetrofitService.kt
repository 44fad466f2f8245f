/*
 * Declares the carrier's Retrofit suspend endpoints for contract signing, offers and their
 * confirmation, bids and bidding, the car, driver, trailer and tariff dictionaries, order lists,
 * requisites, statistics and search analytics. Each call takes the Authorization header value
 * verbatim and wraps its result in DefaultApiResponse. Paths that start with "/" replace the base
 * URL's path and keep only its host. Paths that start with "./" are resolved against the base URL,
 * so those endpoints follow whatever path the base URL carries.
 */
package com.norvirio.driver.carrier.data.network.service

import com.norvirio.driver.carrier.data.network.model.request.BidBody
import com.norvirio.driver.carrier.data.network.model.request.OfferBody
import com.norvirio.driver.carrier.data.network.model.request.OfferConfirmBody
import com.norvirio.driver.carrier.data.network.model.request.SearchesLogBody
import com.norvirio.driver.carrier.data.network.model.response.BiddingJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.BidsJsonResponse
import com.norvirio.driver.carrier.data.network.model.response.CarsJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.DriversJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.FiltersJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.OfferAcceptJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.OfferJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.OrdersJsonResponse
import com.norvirio.driver.carrier.data.network.model.response.RequisitesJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.StatisticsJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.TariffsJSONResponse
import com.norvirio.driver.carrier.data.network.model.response.TrailersJSONResponse
import com.norvirio.driver.core.data.network.response.DefaultApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CarrierRetrofitService {

    /**
     * The code goes out as a form field named code, and the typed result is Unit, so only the
     * envelope reports the outcome.
     */
    @FormUrlEncoded
    @POST("/api/v1/carrier/signature/contract/confirm")
    suspend fun confirmContract(
        @Header("Authorization") bearer: String,
        @Field("code") code: String
    ): DefaultApiResponse<Unit>

    @POST("/api/v1/carrier/offer/{order}/confirm")
    suspend fun confirmOffer(
        @Header("Authorization") bearer: String,
        @Path("order") order: String,
        @Body body: OfferConfirmBody
    ): DefaultApiResponse<OfferAcceptJSONResponse>

    /**
     * Uses the same path and body type as confirmOffer and differs only by using PATCH instead of
     * POST, so the caller picks the method to choose between the two.
     */
    @PATCH("/api/v1/carrier/offer/{order}/confirm")
    suspend fun confirmUpdateOffer(
        @Header("Authorization") bearer: String,
        @Path("order") order: String,
        @Body body: OfferConfirmBody
    ): DefaultApiResponse<OfferAcceptJSONResponse>

    @POST("/api/v1/carrier/signature/contract/create")
    suspend fun createContract(
        @Header("Authorization") bearer: String
    ): DefaultApiResponse<Unit>

    @GET("/api/v1/orders/{order}/bidding")
    suspend fun getBidding(
        @Header("Authorization") bearer: String,
        @Path("order") order: String
    ): DefaultApiResponse<BiddingJSONResponse>

    /**
     * With a base URL whose path ends in a directory such as a/b/, this relative path resolves to
     * a/b/bids, and the rest of the base path is kept.
     */
    @GET("./bids")
    suspend fun getBids(
        @Header("Authorization") bearer: String
    ): DefaultApiResponse<BidsJsonResponse>

    /**
     * The car, driver and trailer dictionaries are keyed by the order in the path, while the
     * tariff and direction dictionaries take no order.
     */
    @GET("/api/v1/carrier/dictionary/{order}/cars")
    suspend fun getCars(
        @Header("Authorization") bearer: String,
        @Path("order") order: String
    ): DefaultApiResponse<CarsJSONResponse>

    /**
     * Retrofit leaves a query parameter out when its value is null, so order_id, paid and
     * updated_from can be dropped. For example, orderId=null, paid=null, page=2, pageSize=20,
     * lastUpdate=null, withTrashed=0 and statusFrom=3 give
     * orders/carrier?page=2&limit=20&with_trashed=0&status_from=3.
     */
    @GET("./orders/carrier")
    suspend fun getDocumentsAsync(
        @Header("Authorization") bearer: String,
        @Query("order_id") orderId: String?,
        @Query("paid") paid: Int?,
        @Query("page") page: Int,
        @Query("limit") pageSize: Int,
        @Query("updated_from") lastUpdate: String?,
        @Query("with_trashed") withTrashed: Int,
        @Query("status_from") statusFrom: Int
    ): DefaultApiResponse<OrdersJsonResponse>

    @GET("/api/v1/carrier/dictionary/{order}/drivers")
    suspend fun getDrivers(
        @Header("Authorization") bearer: String,
        @Path("order") order: String
    ): DefaultApiResponse<DriversJSONResponse>

    @GET("./carrier/dictionary/directions")
    suspend fun getFilters(
        @Header("Authorization") bearer: String
    ): DefaultApiResponse<FiltersJSONResponse>

    /**
     * When lastUpdate is null, updated_from is omitted and the request carries only with_trashed.
     */
    @GET("./orders/carrier/actual")
    suspend fun getOrdersAsync(
        @Header("Authorization") bearer: String,
        @Query("updated_from") lastUpdate: String?,
        @Query("with_trashed") withTrashed: Int
    ): DefaultApiResponse<OrdersJsonResponse>

    @GET("./carrier/requisites")
    suspend fun getRequisites(
        @Header("Authorization") bearer: String
    ): DefaultApiResponse<RequisitesJSONResponse>

    @GET("./carrier/directions")
    suspend fun getStatistics(
        @Header("Authorization") bearer: String
    ): DefaultApiResponse<StatisticsJSONResponse>

    @GET("./carrier/dictionary/tariffs")
    suspend fun getTariffs(
        @Header("Authorization") bearer: String
    ): DefaultApiResponse<TariffsJSONResponse>

    @GET("/api/v1/carrier/dictionary/{order}/trailers")
    suspend fun getTrailers(
        @Header("Authorization") bearer: String,
        @Path("order") order: String
    ): DefaultApiResponse<TrailersJSONResponse>

    @POST("/api/v1/carrier/offer/{order}")
    suspend fun makeOffer(
        @Header("Authorization") bearer: String,
        @Path("order") order: String,
        @Body body: OfferBody
    ): DefaultApiResponse<OfferJSONResponse>

    /**
     * The typed result is List<Unit>, so the response is read only for its envelope.
     */
    @POST("./bids/set")
    suspend fun sendBid(
        @Header("Authorization") bearer: String,
        @Body body: BidBody
    ): DefaultApiResponse<List<Unit>>

    /**
     * The analytics body is serialized by the configured converter, and the result is Unit, so
     * nothing beyond the envelope comes back.
     */
    @POST("/api/v1/carrier/bargains/searchesLog")
    suspend fun sendSearchesAnalytics(
        @Header("Authorization") bearer: String,
        @Body body: SearchesLogBody
    ): DefaultApiResponse<Unit>

    /**
     * Unlike makeOffer, the order path value is an Int, which Retrofit writes into the URL in its
     * string form, so 42 becomes /api/v1/carrier/offer/42.
     */
    @PATCH("/api/v1/carrier/offer/{order}")
    suspend fun updateOffer(
        @Header("Authorization") bearer: String,
        @Path("order") order: Int,
        @Body body: OfferBody
    ): DefaultApiResponse<OfferJSONResponse>

}

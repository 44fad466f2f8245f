/*
 * Declares the suspend calls the carrier side makes to its backend, each wrapping its outcome in
 * ApiResult so callers handle success and failure through one type. Reads return domain models
 * such as bids, orders, cars, trailers, drivers, tariffs, filters, statistics, requisites and
 * paged documents. Writes return ApiResult<Unit> or, for offers, a DomainOfferResponse. Most calls
 * identify an order by String, but sendBid and updateOffer take it as an Int, so callers must hold
 * the right form.
 */
package com.norvirio.driver.carrier.domain.repository

import app.filter.DomainLotFilters
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.OfferBody
import com.norvirio.driver.carrier.data.network.model.request.OfferConfirmBody
import com.norvirio.driver.carrier.data.network.model.request.SearchesLogBody
import com.norvirio.driver.carrier.domain.model.DomainBidding
import com.norvirio.driver.carrier.domain.model.DomainCars
import com.norvirio.driver.carrier.domain.model.DomainDrivers
import com.norvirio.driver.carrier.domain.model.DomainOfferResponse
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.domain.model.DomainRequisites
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.DomainTrailers
import com.norvirio.driver.carrier.domain.model.PagedDomainDocuments
import com.norvirio.driver.carrier.domain.model.Statistics

/** The carrier's backend: lots settings, orders, bids, offers, contract and documents. */
interface CarrierRepository {
    suspend fun confirmContract(code: String): ApiResult<Unit>
    suspend fun createContract(): ApiResult<Unit>
    suspend fun getBidding(order: String): ApiResult<DomainBidding>
    suspend fun getRequisites(): ApiResult<DomainRequisites>
    suspend fun getBids(): ApiResult<List<DomainOrder>>
    suspend fun getOrders(): ApiResult<List<DomainOrder>>
    /**
     * The amount is a Float and the order id an Int, unlike the String order ids the other calls
     * take.
     */
    suspend fun sendBid(amount: Float, tariff: String, orderId: Int): ApiResult<Unit>
    /**
     * query and paid may be null, while page is always required, so the caller keeps track of
     * which page to ask for next.
     */
    suspend fun getDocuments(query: String?, paid: Int?, page: Int): ApiResult<PagedDomainDocuments>
    suspend fun getCars(order: String): ApiResult<DomainCars>
    suspend fun getTrailers(order: String): ApiResult<DomainTrailers>
    suspend fun getDrivers(order: String): ApiResult<DomainDrivers>
    suspend fun getTariffs(): ApiResult<DomainTariffs>
    suspend fun getFilters(): ApiResult<DomainLotFilters>
    suspend fun getStatistics(): ApiResult<Statistics>
    /**
     * makeOffer and updateOffer share OfferBody and both return an offer response; the two confirm
     * calls below share OfferConfirmBody and return only Unit.
     */
    suspend fun makeOffer(id: String, offerBody: OfferBody): ApiResult<DomainOfferResponse>
    suspend fun updateOffer(order: Int, body: OfferBody): ApiResult<DomainOfferResponse>
    suspend fun confirmOffer(order: String, body: OfferConfirmBody): ApiResult<Unit>
    suspend fun confirmUpdateOffer(order: String, body: OfferConfirmBody): ApiResult<Unit>
    suspend fun sendSearchesLog(data: SearchesLogBody): ApiResult<Unit>
}

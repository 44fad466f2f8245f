/*
 * Implements the carrier repository by calling the carrier Retrofit service with the stored token
 * and turning each response's data into domain models through mappers. Every outcome is wrapped in
 * ApiResult by safeApiCall, or by safeCoroutineApiCall for documents, on the injected dispatcher.
 * Requisites, tariffs, lot filters and statistics share one CacheContainer. Each of those entries
 * is read by the model's class name and tagged with the header it was loaded under, so a different
 * token forces a fresh request. Every other call goes to the network each time, and write-style
 * calls discard the response and return Unit.
 */
package com.norvirio.driver.carrier.data.network

import cache.CacheContainer
import com.norvirio.driver.base.repository.BaseRepository
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.BidBody
import com.norvirio.driver.carrier.data.network.model.request.OfferBody
import com.norvirio.driver.carrier.data.network.model.request.OfferConfirmBody
import com.norvirio.driver.carrier.data.network.model.request.SearchesLogBody
import com.norvirio.driver.carrier.data.network.service.CarrierRetrofitService
import com.norvirio.driver.carrier.domain.model.DomainBidding
import com.norvirio.driver.carrier.domain.model.DomainCars
import com.norvirio.driver.carrier.domain.model.DomainDrivers
import com.norvirio.driver.carrier.domain.model.DomainOfferResponse
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.domain.model.DomainRequisites
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.DomainTrailers
import com.norvirio.driver.carrier.domain.model.PagedDomainDocuments
import com.norvirio.driver.carrier.domain.model.Statistics
import app.filter.DomainLotFilters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.carrier.mapper.BidResponseMapper
import app.carrier.mapper.BiddingResponseMapper
import app.carrier.mapper.CarrierOrderMapper
import mapper.ConfirmOfferResponseMapper
import app.carrier.mapper.DirectionsItemMapper
import app.carrier.mapper.DocumentMapper
import app.carrier.mapper.DriverJsonMapper
import app.carrier.mapper.OfferResponseMapper
import mapper.RequisitesItemMapper
import app.carrier.mapper.StatisticsMapper
import app.carrier.mapper.TariffMapper
import mapper.VehicleMapper
import paging.PaginationDataMapper
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.app.domain.Token
import storage.TokenStorage
import utils.mapItem
import utils.mapList

/**
 * The dispatcher defaults to Dispatchers.IO and is handed to every safeApiCall and
 * safeCoroutineApiCall below, so injecting another one moves all network work and mapping onto it.
 */
internal class CarrierRepositoryImpl(
    private val cacheContainer: CacheContainer,
    private val carrierService: CarrierRetrofitService,
    private val tokenProvider: TokenStorage,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CarrierRepository, BaseRepository {

    override suspend fun confirmContract(code: String): ApiResult<Unit> = safeApiCall(dispatcher) {
        // Only the request's completion matters here; its result is dropped and Unit becomes the
        // success payload.
        carrierService.confirmContract(tokenProvider.getToken()?.bearerHeader ?: "", code)
        Unit
    }

    /**
     * The order string goes straight to the service as its identifier, and only the response's
     * data field reaches BiddingResponseMapper.
     */
    override suspend fun getBidding(order: String): ApiResult<DomainBidding> = safeApiCall(dispatcher) {
        mapItem(
            carrierService.getBidding("Bearer ${tokenProvider.getToken()?.accessToken}", order).data,
            BiddingResponseMapper
        )
    }

    override suspend fun getRequisites(): ApiResult<DomainRequisites> {
        // The header is read once, before the wrapped block, because it serves both as the
        // request's authorization argument and as the tag compared against the cached pair.
        val token = tokenProvider.getToken()?.bearerHeader ?: ""
        return safeApiCall(dispatcher) {
            // A cached value is only reused for the token it was loaded with
            val pair = cacheContainer.cache[DomainRequisites::class.java.name]
            // The cast relies on the entry stored under this class name holding a
            // DomainRequisites.
            val cached = if (pair != null && pair.first == token) pair.second as DomainRequisites else null
            cached ?: run {
                val json = carrierService.getRequisites(token).data
                // A missing requisites list fails with NoSuchElementException carrying a
                // user-facing message. An empty list passes this step but fails the next check.
                val data = json.requisites?.let { mapList(RequisitesItemMapper, it) }
                    ?: throw NoSuchElementException("Вы не указали реквизиты, свяжитесь с логистом")
                // Throws unless at least one item is not ARCHIVED. For example, [ARCHIVED,
                // ARCHIVED] or an empty list throws, while [ARCHIVED, any other status] passes and
                // keeps both items, archived ones included.
                if (!data.any { it.status != DomainRequisitesItem.Status.ARCHIVED })
                    throw NoSuchElementException("Нет активных реквизитов, свяжитесь с логистом")
                // Only a result that passed both checks is cached; when a check throws, put is
                // never called.
                DomainRequisites(data).also { cacheContainer.put(it, token) }
            }
        }
    }

    override suspend fun getBids(): ApiResult<List<DomainOrder>> = safeApiCall(dispatcher) {
        with (tokenProvider.getToken()?.bearerHeader ?: "") {
            // Inside with, this is the header string, passed as the service's authorization
            // argument.
            mapList(BidResponseMapper, carrierService.getBids(this).data.bids)
        }
    }

    override suspend fun getOrders(): ApiResult<List<DomainOrder>> = safeApiCall(dispatcher) {
        // Orders are never cached, so each call fetches the list again and maps every entry of
        // data.orders with CarrierOrderMapper.
        mapList(
            CarrierOrderMapper,
            carrierService.getOrdersAsync(
                "Bearer ${tokenProvider.getToken()?.accessToken}",
                null,
                0
            ).data.orders
        )
    }

    override suspend fun sendBid(amount: Float, tariff: String, orderId: Int): ApiResult<Unit> = safeApiCall(dispatcher) {
        // BidBody takes the order id first, then amount and tariff, which is a different order
        // from this method's parameters.
        carrierService.sendBid(
            tokenProvider.getToken()?.bearerHeader ?: "",
            BidBody(orderId, amount, tariff)
        )
        Unit
    }

    override suspend fun getDocuments(
        query: String?,
        paid: Int?,
        page: Int
    ): ApiResult<PagedDomainDocuments> = safeCoroutineApiCall(dispatcher) {
        val raw = carrierService.getDocumentsAsync(
            "Bearer ${tokenProvider.getToken()?.accessToken}",
            query,
            paid,
            page,
            10,
            null,
            0,
            95
        )
        // Pagination is null when the response has no meta or meta has no pagination; the mapped
        // documents are returned either way.
        PagedDomainDocuments(
            mapList(DocumentMapper, raw.data.orders),
            raw.data.meta?.pagination?.let { mapItem(it, PaginationDataMapper) }
        )
    }

    override suspend fun createContract(): ApiResult<Unit> = safeApiCall(dispatcher) {
        carrierService.createContract(tokenProvider.getToken()?.bearerHeader ?: "")
        Unit
    }

    override suspend fun getCars(order: String): ApiResult<DomainCars> = safeApiCall(dispatcher) {
        // A null cars list yields DomainCars holding null rather than an empty list; getTrailers
        // and getDrivers behave the same way.
        DomainCars(
            carrierService.getCars(
                "Bearer ${tokenProvider.getToken()?.accessToken}",
                order
            ).data.cars?.let { mapList(VehicleMapper, it) }
        )
    }

    override suspend fun getTrailers(order: String): ApiResult<DomainTrailers> = safeApiCall(dispatcher) {
        DomainTrailers(
            carrierService.getTrailers(
                "Bearer ${tokenProvider.getToken()?.accessToken}",
                order
            ).data.trailers?.let { mapList(VehicleMapper, it) }
        )
    }

    override suspend fun getTariffs(): ApiResult<DomainTariffs> {
        val token = tokenProvider.getToken()?.bearerHeader ?: ""
        return safeApiCall(dispatcher) {
            val pair = cacheContainer.cache[DomainTariffs::class.java.name]
            val cached = if (pair != null && pair.first == token) pair.second as DomainTariffs else null
            // Disabled tariffs are removed before caching, so the cache holds only enabled ones.
            // For example, three loaded tariffs with one disabled are both cached and returned as
            // two.
            cached ?: DomainTariffs(
                mapList(
                    TariffMapper,
                    carrierService.getTariffs(token).data.tariffs
                ).filter { it.enabled }
            ).also { cacheContainer.put(it, token) }
        }
    }

    override suspend fun getFilters(): ApiResult<DomainLotFilters> {
        val token = tokenProvider.getToken()?.bearerHeader ?: ""
        return safeApiCall(dispatcher) {
            val pair = cacheContainer.cache[DomainLotFilters::class.java.name]
            val cached = if (pair != null && pair.first == token) pair.second as DomainLotFilters else null
            // Directions are mapped without any filtering, unlike tariffs, and cached under the
            // same header tag.
            cached ?: DomainLotFilters(
                mapList(
                    DirectionsItemMapper,
                    carrierService.getFilters(token).data.directions
                )
            ).also { cacheContainer.put(it, token) }
        }
    }

    override suspend fun makeOffer(id: String, offerBody: OfferBody): ApiResult<DomainOfferResponse> =
        safeApiCall(dispatcher) {
            // The order id is a String here; updateOffer below takes an Int for the same role.
            mapItem(
                carrierService.makeOffer(
                    "Bearer ${tokenProvider.getToken()?.accessToken}",
                    id,
                    offerBody
                ).data,
                OfferResponseMapper
            )
        }

    override suspend fun confirmOffer(order: String, body: OfferConfirmBody): ApiResult<Unit> =
        safeApiCall(dispatcher) {
            // The confirmation response is mapped and then discarded, so callers only ever receive
            // Unit on success.
            mapItem(
                carrierService.confirmOffer(
                    "Bearer ${tokenProvider.getToken()?.accessToken}",
                    order,
                    body
                ).data,
                ConfirmOfferResponseMapper
            )
            Unit
        }

    override suspend fun confirmUpdateOffer(order: String, body: OfferConfirmBody): ApiResult<Unit> =
        safeApiCall(dispatcher) {
            // Same flow as confirmOffer, but sent through confirmUpdateOffer for an offer that
            // already exists.
            mapItem(
                carrierService.confirmUpdateOffer(
                    "Bearer ${tokenProvider.getToken()?.accessToken}",
                    order,
                    body
                ).data,
                ConfirmOfferResponseMapper
            )
            Unit
        }

    override suspend fun getStatistics(): ApiResult<Statistics> {
        val token = tokenProvider.getToken()?.bearerHeader ?: ""
        return safeApiCall(dispatcher) {
            val pair = cacheContainer.cache[Statistics::class.java.name]
            val cached = if (pair != null && pair.first == token) pair.second as Statistics else null
            // A repeated call under the same header returns the stored Statistics object without
            // any request.
            cached ?: mapItem(
                carrierService.getStatistics(token).data,
                StatisticsMapper
            ).also { cacheContainer.put(it, token) }
        }
    }

    override suspend fun getDrivers(order: String): ApiResult<DomainDrivers> = safeApiCall(dispatcher) {
        DomainDrivers(
            carrierService.getDrivers(
                "Bearer ${tokenProvider.getToken()?.accessToken}",
                order
            ).data.drivers?.let { mapList(DriverJsonMapper, it) }
        )
    }

    override suspend fun updateOffer(
        order: Int,
        body: OfferBody
    ): ApiResult<DomainOfferResponse> = safeApiCall(dispatcher) {
        // The response data goes through the same OfferResponseMapper as makeOffer, so both return
        // DomainOfferResponse.
        mapItem(
            carrierService.updateOffer("Bearer ${tokenProvider.getToken()?.accessToken}", order, body).data,
            OfferResponseMapper
        )
    }

    override suspend fun sendSearchesLog(data: SearchesLogBody): ApiResult<Unit> = safeApiCall(dispatcher) {
        // The search log body is forwarded unchanged to sendSearchesAnalytics, and the response is
        // not read.
        carrierService.sendSearchesAnalytics(
            tokenProvider.getToken()?.bearerHeader ?: "",
            data
        )
        Unit
    }
}

/** The header as the calls above read it: "Bearer <access token>". */
private val Token.bearerHeader: String get() = bearerHeader()

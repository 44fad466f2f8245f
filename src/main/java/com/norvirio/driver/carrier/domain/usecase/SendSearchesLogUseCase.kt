/*
 * Builds a search-log record from the applied lot filters and sends it through the carrier
 * repository, or skips the request when nothing is set. The filter's children are picked out by
 * type. City names from the list and single-city filters are merged, normalized and packed into a
 * SearchesLogBody with the date and vehicle types. The caller always receives DeleteSuccess(Unit).
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.SearchesLogBody
import app.filter.LotFilter
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.base.mapper.Result2 as Result
import util.normalizeList

class SendSearchesLogUseCase(private val repository: CarrierRepository) {

    suspend fun execute(filter: LotFilter): Result<Unit> {
        // Берём запрос из фильтров
        val children = filter.children
        // Only the first filter of each type counts, and later duplicates are ignored. A missing
        // filter type leaves its value null.
        val fromFilter = children.filterIsInstance<LotFilter.FromFilter>().firstOrNull()
        val fromCityFilter = children.filterIsInstance<LotFilter.FromCityFilter>().firstOrNull()
        val toFilter = children.filterIsInstance<LotFilter.ToFilter>().firstOrNull()
        val toCityFilter = children.filterIsInstance<LotFilter.ToCityFilter>().firstOrNull()
        val vehicleTypeFilter = children.filterIsInstance<LotFilter.VehicleTypeFilter>().firstOrNull()
        val dateFilter = children.filterIsInstance<LotFilter.DateFilter>().firstOrNull()?.date

        // The FromFilter list and the FromCityFilter name feed one departure list. For example,
        // from = [A, B] plus the name C gives [A, B, C] before normalizeList runs.
        val fromCity = normalizeList(
            buildList {
                fromFilter?.from?.let { addAll(it) }
                fromCityFilter?.name?.let { add(it) }
            }
        )
        val toCity = normalizeList(
            buildList {
                toFilter?.to?.let { addAll(it) }
                toCityFilter?.name?.let { add(it) }
            }
        )
        // This is null when there is no vehicle-type filter or when its vehTypes is null.
        val vehicleType = vehicleTypeFilter?.vehTypes?.toList()

        // The request is skipped only when the date, the vehicle types and both city lists are all
        // null or empty. Any single value being set sends the log.
        if (dateFilter.isNullOrEmpty() && vehicleType.isNullOrEmpty() && fromCity.isNullOrEmpty() && toCity.isNullOrEmpty()) {
            // Можно просто вернуть успешный результат, не отправляя запрос
            val result: com.norvirio.driver.base.repository.ApiResult<Unit> = com.norvirio.driver.base.repository.ApiResult.Success(Unit)
            return when (result) {
                is com.norvirio.driver.base.repository.ApiResult.Success -> Result.DeleteSuccess(result.value)
                is com.norvirio.driver.base.repository.ApiResult.GenericError -> Result.DeleteFailure(
                    result.error?.message ?: "Неизвестная ошибка", 0, "")
                is com.norvirio.driver.base.repository.ApiResult.NetworkError -> Result.DeleteFailure(
                    "Проблемы с интернетом", 0, "")
            }
        }

        val requestBody = SearchesLogBody(
            loadingDate = dateFilter,
            vehicleType = vehicleType,
            departure = fromCity,
            destination = toCity
        )

        repository.sendSearchesLog(requestBody)
        // Ответ на отправку лога не учитывается
        val result: com.norvirio.driver.base.repository.ApiResult<Unit> = com.norvirio.driver.base.repository.ApiResult.Success(Unit)
        // result is fixed to Success(Unit) just above, so this when always takes the first branch.
        return when (result) {
            is com.norvirio.driver.base.repository.ApiResult.Success -> Result.DeleteSuccess(result.value)
            is com.norvirio.driver.base.repository.ApiResult.GenericError -> Result.DeleteFailure(
                result.error?.message ?: "Неизвестная ошибка", 0, "")
            is com.norvirio.driver.base.repository.ApiResult.NetworkError -> Result.DeleteFailure(
                "Проблемы с интернетом", 0, "")
        }
    }
}

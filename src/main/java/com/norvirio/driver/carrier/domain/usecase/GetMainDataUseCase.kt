/*
 * Loads drivers, cars and trailers for an order, plus requisites, all at once, and merges them
 * into one DomainData or an error result. `execute` starts four concurrent repository calls, waits
 * for all of them, then checks them in a fixed order. The first failure is turned into an Error;
 * otherwise the four values are unwrapped into a Success.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult as ResultWrapper
import com.norvirio.driver.carrier.domain.model.DomainCars
import com.norvirio.driver.carrier.domain.model.DomainDrivers
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.domain.model.DomainRequisites
import com.norvirio.driver.carrier.domain.model.DomainTrailers
import com.norvirio.driver.carrier.domain.DomainData
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetMainDataUseCase(
    private val api: CarrierRepository
) {

    sealed class UseCaseResult {

        data class Success(
            val data: DomainData
        ) : UseCaseResult()

        /**
         * All fields are optional; a failure that is not a GenericError fills only `data`.
         */
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null

        ) : UseCaseResult()


    }

    suspend fun execute(
        order: DomainOrder
    ): UseCaseResult = coroutineScope {
        // The order id is passed as a string; requisites do not depend on the order.
        val driversDefer = async { api.getDrivers(order.id.toString()) }
        val carsDefer = async { api.getCars(order.id.toString()) }
        val trailersDefer = async { api.getTrailers(order.id.toString()) }
        val requisitesDefer = async { api.getRequisites() }


        // Awaiting here waits for all four calls. Because `mapOf` keeps insertion order, the
        // search below checks drivers, cars, trailers, then requisites.
        val requests = mapOf(
            "drivers" to driversDefer.await(),
            "cars" to carsDefer.await(),
            "trailers" to trailersDefer.await(),
            "requisites" to requisitesDefer.await(),
        )


        // First request that did not succeed, if any
        val ex = requests.values.find { it !is ResultWrapper.Success }

        if (ex != null) {
            // A GenericError with code 404 gives code "404" plus the body's error and message; any
            // other failure gets a fixed message in `data`.
            return@coroutineScope if (ex is ResultWrapper.GenericError)
                UseCaseResult.Error(
                    code = ex.code.toString(),
                    error = ex.error?.error,
                    data = ex.error?.message
                )
            else
                UseCaseResult.Error(data = "Ошибка сети")
        } else {

            // This runs only when every value is Success. The type argument is not checked at
            // runtime.
            val drivers = (requests["drivers"] as ResultWrapper.Success<DomainDrivers>).value
            val cars = (requests["cars"] as ResultWrapper.Success<DomainCars>).value
            val trailers = (requests["trailers"] as ResultWrapper.Success<DomainTrailers>).value
            val requisites = (requests["requisites"] as ResultWrapper.Success<DomainRequisites>).value

            return@coroutineScope UseCaseResult.Success(
                DomainData(
                    drivers,
                    cars,
                    trailers,
                    requisites
                )
            )
        }


    }


}

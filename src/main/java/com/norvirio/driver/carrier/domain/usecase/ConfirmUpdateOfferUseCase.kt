/*
 * Confirms an update to an existing offer. A profile request acts as a gate, and only after it
 * succeeds does an OfferConfirmBody with no tariff go to confirmUpdateOffer. The results of both
 * calls are mapped the same way into ConfirmUpdateOfferResult. Callers get Success, or an Error
 * with the server code, error text and message, or, on a network failure, only a fixed message.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.OfferConfirmBody
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.carrier.domain.repository.ProfileRepository

class ConfirmUpdateOfferUseCase(
    private val offerRepository: CarrierRepository,
    private val profileRepository: ProfileRepository
) {
    suspend fun execute(
        offerId: String,
        senderCode: String,
        senderName: String,
        senderPhoneId: Int
    ): ConfirmUpdateOfferResult {
        // Сначала получаем данные профиля
        val profileResult = profileRepository.getProfile()

        // Only the kind of profile result matters here. On GenericError or NetworkError the update
        // request is never sent.
        return when (profileResult) {
            is ApiResult.Success -> {
                // tariffId is left null, unlike in ConfirmOfferUseCase. senderName fills token and
                // senderPhoneId fills carrierRequisitesId.
                val model = OfferConfirmBody(
                    tariffId = null,
                    code = senderCode,
                    token = senderName,
                    carrierRequisitesId = senderPhoneId
                )
                val confirmUpdateOffer = offerRepository.confirmUpdateOffer(offerId, model)
                when (confirmUpdateOffer) {
                    is ApiResult.Success -> {
                        return ConfirmUpdateOfferResult.Success
                    }

                    is ApiResult.GenericError -> {
                        // The code is turned into a string. A missing error body leaves error and
                        // data null.
                        return ConfirmUpdateOfferResult.Error(
                            code = confirmUpdateOffer.code.toString(),
                            error = confirmUpdateOffer.error?.error,
                            data = confirmUpdateOffer.error?.message
                        )
                    }

                    ApiResult.NetworkError -> {
                        return ConfirmUpdateOfferResult.Error(
                            data = "Ошибка сети"
                        )
                    }
                }
            }

            is ApiResult.GenericError -> ConfirmUpdateOfferResult.Error(
                code = profileResult.code.toString(),
                error = profileResult.error?.error,
                data = profileResult.error?.message
            )

            // NetworkError carries no code or body, so Error gets only the fixed message in data.
            ApiResult.NetworkError -> ConfirmUpdateOfferResult.Error(
                data = "Ошибка сети"
            )
        }
    }

    sealed class ConfirmUpdateOfferResult {
        object Success : ConfirmUpdateOfferResult()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : ConfirmUpdateOfferResult()
    }
}

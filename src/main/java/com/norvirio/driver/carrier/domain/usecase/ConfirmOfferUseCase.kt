/*
 * Confirms an offer in two steps: it first requests the profile, and only if that succeeds does it
 * send an OfferConfirmBody to the carrier repository. The ApiResult of each call is turned into a
 * ConfirmOfferResult. Callers get Success, or an Error that carries the server code and messages,
 * or, on a network failure, only a fixed message.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.OfferConfirmBody
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.carrier.domain.repository.ProfileRepository

class ConfirmOfferUseCase(
    private val offerRepository: CarrierRepository,
    private val profileRepository: ProfileRepository
) {
    suspend fun execute(
        offerId: String,
        clientReAssured: String,
        senderCode: String,
        senderName: String,
        senderPhoneId: Int
    ): ConfirmOfferResult {
        // Сначала получаем данные профиля
        val profileResult = profileRepository.getProfile()

        // The profile payload is never read. Only a Success lets the confirm request go out, so a
        // failed profile call stops the offer from being confirmed.
        return when (profileResult) {
            is ApiResult.Success -> {
                // clientReAssured goes into tariffId, senderName into token, and senderPhoneId
                // into carrierRequisitesId.
                val model = OfferConfirmBody(
                    tariffId = clientReAssured,
                    code = senderCode,
                    token = senderName,
                    carrierRequisitesId = senderPhoneId
                )
                val confirmOffer = offerRepository.confirmOffer(offerId, model)
                when (confirmOffer) {
                    is ApiResult.Success -> {
                        return ConfirmOfferResult.Success
                    }

                    is ApiResult.GenericError -> {
                        // The code is turned into a string, while error and data come from the
                        // error body. If there is no body, both stay null.
                        return ConfirmOfferResult.Error(
                            code = confirmOffer.code.toString(),
                            error = confirmOffer.error?.error,
                            data = confirmOffer.error?.message
                        )
                    }

                    // A network failure has no code or body, so only data is filled.
                    ApiResult.NetworkError -> {
                        return ConfirmOfferResult.Error(
                            data = "Ошибка сети"
                        )
                    }
                }
            }

            is ApiResult.GenericError -> ConfirmOfferResult.Error(
                code = profileResult.code.toString(),
                error = profileResult.error?.error,
                data = profileResult.error?.message
            )

            ApiResult.NetworkError -> ConfirmOfferResult.Error(
                data = "Ошибка сети"
            )
        }
    }

    sealed class ConfirmOfferResult {
        object Success : ConfirmOfferResult()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : ConfirmOfferResult()
    }
}

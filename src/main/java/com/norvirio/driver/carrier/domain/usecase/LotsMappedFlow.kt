/*
 * Turns each ApiResult from the upstream flow into exactly one LotState and emits it, in order.
 * Successful payloads are parsed first as a single BaseResponse message. Lot messages go through
 * LotStateMapper, and bid messages become BidState. If that step throws for any reason, the same
 * text is parsed again as a map of lots. If that also fails, an ErrorState is produced. Upstream
 * failures become ErrorState too, so none of these cases ends the collection. Nothing runs until
 * collect is called, and each collector starts its own upstream collection.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.BaseResponse
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.domain.usecase.LotsStream.Companion.LotStateMapper
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.BidState
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.ErrorState
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.InitialState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LotsMappedFlow(
    private val upstream: Flow<ApiResult<*>>,
    private val useCase: LotsUseCase,
) : Flow<LotState> {

    override suspend fun collect(collector: FlowCollector<LotState>) {
        // Items are handled one at a time, and the next upstream item is not processed until the
        // emit below returns.
        upstream.collect { apiResult ->
            val lotState = when (apiResult) {
                is ApiResult.Success -> {
                    // The success value must be the raw JSON text; this cast sits outside the try
                    // blocks below.
                    val rawJson = apiResult.value as String
                    val gson = Gson()
                    try {
                        // The when is exhaustive, so BaseResponse has only these two subtypes. A
                        // null-assertion failure inside LotStateMapper, such as an UPDATE message
                        // without data, is also caught below and falls through to the map parse.
                        val mapped = when (val response = BaseResponse.gson.fromJson(rawJson, BaseResponse::class.java)) {
                            is BaseResponse.LotResponse -> LotStateMapper.fromResponse(response)
                            is BaseResponse.BidResponse -> BidState(lot = response.message?.lotId ?: "")
                        }
                        mapped
                    } catch (exception: Exception) {
                        // Payloads that are not a single message carry the initial map of lots
                        val listType = object : TypeToken<Map<String, Lot>>() {}.type
                        // Keys are dropped and only the lots are kept; if this parse fails too,
                        // an error state is emitted and the collection goes on.
                        try {
                            val listData: List<Lot> = gson.fromJson<Map<String, Lot>>(
                                rawJson,
                                listType
                            ).values.toList()
                            // For a payload with two keyed lots, this yields InitialState with a
                            // list of those two Lot values.
                            InitialState(lots = listData)
                        } catch (parseException: Exception) {
                            // The parse exception's message is kept, or an empty string when it
                            // has none.
                            ErrorState(
                                code = "000",
                                error = "Generic Error",
                                message = parseException.message ?: ""
                            )
                        }
                    }
                }

                is ApiResult.GenericError -> ErrorState(
                    code = apiResult.code.toString(),
                    message = apiResult.error?.message ?: "",
                    error = apiResult.error?.error ?: ""
                )

                is ApiResult.NetworkError -> ErrorState(
                    code = "000",
                    error = "Generic Error",
                    message = "Message"
                )
            }

            // This emission suspends until the downstream collector accepts the state, which gives
            // backpressure to the upstream.
            collector.emit(lotState)
        }
    }
}

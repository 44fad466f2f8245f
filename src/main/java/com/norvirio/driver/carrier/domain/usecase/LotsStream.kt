/*
 * Defines the contract for a stream of lot changes, the sealed set of states it yields and the
 * mapper from a lot message to a state. An implementation's observe returns a flow of LotState fed
 * by a channel of OutBid values. LotStateMapper picks the state from the message's state string.
 * Each state's toString prints a short label instead of the class name.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.carrier.domain.model.BaseResponse
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.BidState
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.ClosedState
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.CreateState
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.DeleteState
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState.UpdateState
import com.norvirio.driver.carrier.domain.model.OutBid
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/**
 * Streams lot changes as LotState values; refresh closes the source (its socket).
 */
interface LotsStream {

    /**
     * The channel is handed to the underlying source, and the returned flow yields one state per
     * source item.
     */
    suspend fun observe(converter: ReceiveChannel<OutBid>): Flow<LotState>

    suspend fun refresh()

    /**
     * There are seven subtypes, so a when over LotState without an else must cover all of them.
     */
    sealed class LotState {

        // This holds only a lot identifier, which is an empty string when the message carried
        // none.
        data class BidState(val lot: String) : LotState() {
            override fun toString(): String {
                return "Bid(lot=$lot)"
            }
        }

        data class ClosedState(val lot: Lot, val winner: String) : LotState() {
            override fun toString(): String {
                return "Closed(lot=$lot, winner=$winner)"
            }
        }

        data class CreateState(val lot: Lot) : LotState() {
            override fun toString(): String {
                return "Create(lot=$lot)"
            }
        }

        data class DeleteState(val lot: Lot) : LotState() {
            override fun toString(): String {
                return "Delete(lot=$lot)"
            }
        }

        data class UpdateState(val lot: Lot) : LotState() {
            override fun toString(): String {
                return "Update(lot=$lot)"
            }
        }

        // All three fields are nullable and default to null. Note that toString prints message
        // under the label data.
        data class ErrorState(
            val code: String? = null,
            val error: String? = null,
            val message: String? = null,
        ) : LotState() {
            override fun toString(): String {
                return "Error(code=$code, error=$error, data=$message)"
            }
        }

        // This carries the full list of lots at once, not a single change.
        data class InitialState(val lots: List<Lot>) : LotState() {
            override fun toString(): String {
                return "Initial(list=$lots)"
            }
        }
    }

    companion object {
        object LotStateMapper {

            /**
             * The state is matched by exact, case-sensitive string. UPDATE, CREATE and DELETE need
             * non-null data, and CLOSED also needs a winner, or a NullPointerException is thrown.
             */
            fun fromResponse(response: BaseResponse.LotResponse): LotState {
                return when (response.message?.state) {
                    "UPDATE" -> UpdateState(lot = response.message.data!!)
                    "CLOSED" -> ClosedState(lot = response.message.data!!, winner = response.message.winner!!)
                    "CREATE" -> CreateState(lot = response.message.data!!)
                    "DELETE" -> DeleteState(lot = response.message.data!!)
                    else -> {
                        // Any other state, a lowercase update, or a null message ends here, giving
                        // BidState with the lotId or an empty string.
                        BidState(lot = response.message?.lotId ?: "")
                    }
                }
            }
        }
    }
}

/*
 * Asks the card repository for the card and turns its ApiResult into a CardResult: Success, Empty
 * or Error. A GenericError whose throwable is a DataFormatException counts as having no card
 * rather than as a failure. A network error gives empty code and data, with a fixed no-network
 * text in the error field.
 */
package com.norvirio.driver.core.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.domain.model.CardData
import com.norvirio.driver.core.domain.repository.CardRepository
import java.util.zip.DataFormatException

//------------------------------------------------------------------------------
class GetCardUseCase(private val cardApi: CardRepository) {

    /**
     * allowCached is passed through to the repository: true takes a loaded card from the cache.
     */
    suspend fun fetchCard(allowCached: Boolean): CardResult {
        val result = cardApi.getCard(allowCached)
        return when (result) {
            is ApiResult.Success -> CardResult.Success(result.value)
            is ApiResult.NetworkError -> CardResult.Error("", "Нет сети", "")
            is ApiResult.GenericError -> {
                // A DataFormatException here means the card data could not be read, so callers get
                // Empty and no error code.
                if (result.throwable is DataFormatException)
                    CardResult.Empty
                else
                    CardResult.Error(
                        result.code.toString(),
                        result.error?.error,
                        result.error?.message
                    )
            }
        }
    }

    //--------------------------------------------------------------------------
    sealed class CardResult {
        data class Success(val card: CardData) : CardResult()
        object Empty : CardResult()
        /**
         * Holds the numeric result code as text plus the error body's error and message fields;
         * any of them may be null.
         */
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : CardResult()
    }
}

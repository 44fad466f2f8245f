/*
 * Fetches INN suggestions from the registration repository for the given input and maps the API
 * result into Result2<Suggestions> via InnSuggestionsMapper.
 */
package com.norvirio.driver.login.domain.usecase

import auth.RegistrationRepository
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.network.response.Suggestions
import com.norvirio.driver.base.mapper.Result2
import util.mapResult

class GetInnSuggestUseCase(
    private val repository: RegistrationRepository
) {
    suspend fun getInnSuggestions(inn: String): Result2<Suggestions> {
        return mapResult(repository.innSuggestion(inn), mapper)
    }

    /**
     * The out projection lets the mapper yield any Result2 subtype.
     */
    private val mapper: Mapper<ApiResult<Suggestions>, out Result2<Suggestions>> = InnSuggestionsMapper

}

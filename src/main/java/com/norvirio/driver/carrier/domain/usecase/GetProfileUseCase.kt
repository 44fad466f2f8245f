/*
 * Fetches the user profile once from ProfileRepository and maps the ApiResult into this use case's
 * own Success or Error result.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.carrier.domain.repository.ProfileRepository

class GetProfileUseCase(private val repository: ProfileRepository) {
    sealed class Result {
        data class Success(val profile: UserProfile) : Result()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : Result()
    }

    suspend fun execute(): Result {
        // The when has no else, so adding a new ApiResult case breaks compilation here. The
        // GenericError code is turned into a string, and its optional body fields may stay null.
        return when (val res = repository.getProfile()) {
            is ApiResult.Success -> Result.Success(res.value)
            is ApiResult.GenericError -> Result.Error(
                code = res.code.toString(),
                error = res.error?.error,
                data = res.error?.message
            )
            // NetworkError carries no detail, so only a fixed message goes into data, leaving code
            // and error null.
            ApiResult.NetworkError -> Result.Error(data = "Ошибка сети")
        }

    }
}

/*
 * Fetches the user's role by sending an access token from session storage to the user repository.
 * The returned ApiResult is converted into a Result2 by one mapper instance, created once per use
 * case.
 */
package com.norvirio.driver.core.domain.usecase

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.domain.model.Roles
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.core.domain.repository.UserRepository
import storage.TokenStorage

public class GetRolesUseCase(private val repository: UserRepository, private val session: TokenStorage) {

    private val mapper : Mapper<ApiResult<Roles>, Result2<Roles>> = ResultMapper()

    suspend fun fetchRoles(): Result2<Roles> {
        // driver token first, carrier token otherwise
        val result = repository.getRoles(
            session.primaryToken()?.accessToken ?: session.secondaryToken()?.accessToken ?: ""
        )

        return mapper.map(result)
    }
}

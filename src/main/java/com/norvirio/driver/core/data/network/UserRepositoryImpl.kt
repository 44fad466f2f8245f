/*
 * Wraps two user-related network calls: reading the user's roles from the profile, and sending a
 * push-messaging token. Each call runs on the IO dispatcher inside SafeCallRunner, which returns
 * the outcome as an ApiResult. Callers pass the raw access token, and each method adds the "Bearer
 * " prefix itself.
 */
package com.norvirio.driver.core.data.network

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.SafeCallRunner
import com.norvirio.driver.core.data.network.response.DefaultResponse
import com.norvirio.driver.core.data.network.response.JsonRoles
import com.norvirio.driver.core.data.network.response.RolesMapper
import com.norvirio.driver.core.data.network.service.FcmRetrofitService
import com.norvirio.driver.core.data.network.service.ProfileRetrofitService
import com.norvirio.driver.core.domain.model.Roles
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.norvirio.driver.core.domain.repository.UserRepository

class UserRepositoryImpl(
    private val fcmService: FcmRetrofitService,
    private val profileService: ProfileRetrofitService
) : UserRepository {

    private val rolesMapper: Mapper<JsonRoles, Roles> = RolesMapper
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Only the roles section of the profile reply is kept and converted by RolesMapper. This call
     * goes through safeCoroutineApiCall, while sendFcmToken uses safeApiCall.
     */
    override suspend fun getRoles(token: String): ApiResult<Roles> {
        return SafeCallRunner.safeCoroutineApiCall(dispatcher) {
            profileService
                .getProfile("Bearer $token")
                .data
                .roles
                .let(rolesMapper::map)
        }
    }

    override suspend fun sendFcmToken(token: String, fcmToken: String): ApiResult<DefaultResponse> {
        return SafeCallRunner.safeApiCall(dispatcher) {
            fcmService.sendFcmTokenAsync("Bearer $token", fcmToken)
        }
    }
}

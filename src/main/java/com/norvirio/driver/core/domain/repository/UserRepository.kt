/*
 * Two suspend calls in ApiResult, both taking a token: one fetches the user's Roles, the other
 * sends an FCM token and returns a DefaultResponse.
 */
package com.norvirio.driver.core.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.data.network.response.DefaultResponse
import com.norvirio.driver.core.domain.model.Roles

interface UserRepository {
    suspend fun getRoles(token: String): ApiResult<Roles>
    suspend fun sendFcmToken(token: String, fcmToken: String): ApiResult<DefaultResponse>
}

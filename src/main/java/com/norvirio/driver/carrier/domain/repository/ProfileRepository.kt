/*
 * Declares one suspend call that loads the user's profile, wrapped in ApiResult.
 */
package com.norvirio.driver.carrier.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.UserProfile

interface ProfileRepository {
    suspend fun getProfile(): ApiResult<UserProfile>
}

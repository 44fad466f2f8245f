/*
 * Fetches the QR pay code as a QrModel wrapped in an ApiResult.
 */
package com.norvirio.driver.fuelcard.qr.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.fuelcard.qr.domain.model.QrModel

interface QrRepository {
    suspend fun getQR(): ApiResult<QrModel>
}

/*
 * Maps the QR response to the payment code and the Date it expires.
 */
package com.norvirio.driver.fuelcard.qr.data.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.fuelcard.qr.data.network.model.response.QrResponse
import com.norvirio.driver.fuelcard.qr.domain.model.QrModel
import java.util.Date

/** end_date is a Unix time in seconds. */
object QrMapper : Mapper<QrResponse, QrModel> {
    /**
     * Seconds times 1000 give the milliseconds Date expects, so 90 becomes 90000.
     */
    override fun map(entity: QrResponse) = QrModel(entity.paymentCode, Date(entity.endDate * 1000))
}

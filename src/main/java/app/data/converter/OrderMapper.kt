/*
 * Builds one order card per stored order, in input order. Dates are split into day text and time
 * text, places get parsed coordinates, and the status follows the active flag and TTN approval.
 */
package app.data.converter

import com.norvirio.driver.base.utils.DateFormats
import com.norvirio.driver.driver.data.database.model.OrderEntity
import com.norvirio.driver.driver.data.database.model.PlaceEntity
import com.norvirio.driver.driver.domain.model.OrderPresentation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as "dd MMM" and "HH:mm"; an active order is ACTIVE, a finished one waits for its TTN
 * (NEED_TTN) until the TTN is approved (HISTORY).
 */
class OrderMapper : OrderListMapper<OrderPresentation> {
    /**
     * Owned by this instance; unlike day, it formats without taking a lock.
     */
    private val hours = SimpleDateFormat("HH:mm", Locale("RU"))

    override fun map(list: List<OrderEntity>): List<OrderPresentation> = list.map { order ->
        OrderPresentation(
            externalId = order.externalId,
            clientCompanyId = order.clientCompanyId,
            loadingDate = day(order.loadingDate),
            loadingHours = hours.format(order.loadingDate),
            unloadingDate = day(order.unloadingDate),
            unloadingHours = hours.format(order.unloadingDate),
            unloadingCompany = order.unloadingCompany,
            statusText = order.statusText,
            id = order.id,
            loadingPlacePresentation = place(order.loadingPlace),
            documentsApprovedStatus = order.ttnStatus(),
            documentsStatusText = order.ttnStatus().textStatus,
            unloadingPlacePresentation = place(order.unloadingPlace),
            status = when {
                // Checked first, so an active order stays ACTIVE even while its TTN is unapproved.
                order.statusActive -> OrderPresentation.Status.ACTIVE
                // For example, an inactive, unapproved order gives NEED_TTN, while an inactive,
                // approved one falls through to HISTORY.
                !order.isApproved() -> OrderPresentation.Status.NEED_TTN
                else -> OrderPresentation.Status.HISTORY
            },
            isTtnCanBeLoaded = order.isLoadingPermitted
        )
    }

    /**
     * Locks the shared format while formatting, so callers on other threads don't use it at the
     * same time.
     */
    private fun day(date: Date): String = synchronized(DateFormats.dayMonthFormat) { DateFormats.dayMonthFormat.format(date) }

    /**
     * Coordinate text that can't be parsed, such as an empty string, becomes 0.0, while latStr and
     * lngStr keep the raw text.
     */
    private fun place(place: PlaceEntity) = OrderPresentation.PlacePresentation(
        fullAddress = place.address,
        lat = place.lat.toDoubleOrNull() ?: 0.0,
        long = place.lng.toDoubleOrNull() ?: 0.0,
        latStr = place.lat,
        lngStr = place.lng
    )
}

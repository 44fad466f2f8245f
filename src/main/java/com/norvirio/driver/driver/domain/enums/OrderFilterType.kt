/*
 * Pairs each order filter with a title string resource and a predicate over OrderPresentation, so
 * a caller can label the filter and apply it to a list.
 */
package com.norvirio.driver.driver.domain.enums

import com.norvirio.driver.driver.data.database.model.DocumentsApprovedStatusEntity
import com.norvirio.driver.driver.domain.model.OrderPresentation
import ru.deliver.driver.driver.R

enum class OrderFilterType(val stringId: Int, val filter: (OrderPresentation) -> Boolean) {
    ACTIVE(
        R.string.active_title,
        {
            it.status == OrderPresentation.Status.ACTIVE
        }),
    TTN_LOAD(
        R.string.ttk_title,
        {
            // Also matches ACTIVE orders whose documents are not approved, so one order can show
            // under both ACTIVE and TTN_LOAD.
            it.status != OrderPresentation.Status.HISTORY && it.documentsApprovedStatus != DocumentsApprovedStatusEntity.APPROVED
        }),
    HISTORY(
        R.string.history_title,
        {
            it.status == OrderPresentation.Status.HISTORY
        }),
    ALL(
        R.string.filter_all,
        {
            true
        }),
}

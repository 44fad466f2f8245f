/*
 * Document-check states, each with Russian display text, except UNKNOWN, whose textStatus is null.
 */
package com.norvirio.driver.carrier.domain.model

enum class DocumentsApprovedStatus(val textStatus: String?) {
    UNKNOWN(null),
    APPROVED("Документы получены"),
    REJECTED("Документы не приняты"),
    CHECKING("Документы проверяются");
}

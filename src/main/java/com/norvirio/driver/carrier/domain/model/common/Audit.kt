/*
 * Pairs an audit title with a status. Each status constant carries its own display label in
 * viewedStatus, and the constructor default for that label is an empty string.
 */
package com.norvirio.driver.carrier.domain.model.common

data class Audit(
    val title: String,
    val status: Status,
) {
    enum class Status(val viewedStatus: String = "") {
        APPROVED("Свободен"),
        TO_REVIEW("Проверяется"),
        NOT_AUDITED("Не проверен"),
        REFUSED("Отклонен"),
        APPROVED_DELIVER_CASH("Deliver cash"),
        STATE_APPROVED_FOR_ONE_ORDER("1 рейс"),
        APPROVED_VIA_DU("По ДУ")
    }
}

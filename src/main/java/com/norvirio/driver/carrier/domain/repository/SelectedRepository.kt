/*
 * By default, selectedId returns currentSourceId, so an implementation only has to provide the
 * latter.
 */
package com.norvirio.driver.carrier.domain.repository

/** The lot (source id) the user last bid on, so that win and outbid alerts are shown only for it. */
interface SelectedRepository {
    fun selectOrder(orderId: String)
    fun currentSourceId(): String?
    fun selectedId(): String? = currentSourceId()
    fun clear()
}

/*
 * Holds one DocumentFilter; setFilter stores it, and the two getters read a name and an index,
 * either of which may be null.
 */
package com.norvirio.driver.carrier.domain.repository

import app.filter.DocumentFilter

/** The documents list's filter: the screen saves it, the pager reads the order id and paid state. */
interface DocFilterStore {
    fun setFilter(filter: DocumentFilter)
    fun getSelectedName(): String?
    fun getSelectedIndex(): Int?
}

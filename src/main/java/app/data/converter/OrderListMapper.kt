/*
 * Implementations receive the whole list of stored orders and return the presentation list.
 */
package app.data.converter

import com.norvirio.driver.driver.data.database.model.OrderEntity

/** Turns stored orders into what the order list shows. */
interface OrderListMapper<T> {
    fun map(list: List<OrderEntity>): List<T>
}

/*
 * Three operations on stored orders: read every row, delete every row, and insert a list.
 */
package com.norvirio.driver.driver.data.database.dao

import com.norvirio.driver.driver.data.database.model.OrderEntity

/**
 * The orders table; calls block, so callers run them off the main thread.
 */
interface OrderDao {
    fun getAll(): List<OrderEntity>
    fun deleteAll()
    fun insertAll(orders: List<OrderEntity>)
}

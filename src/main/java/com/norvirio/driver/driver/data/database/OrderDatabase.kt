/*
 * Declares the Room database at version 1 that holds the orders table for OrderEntity, registers
 * Converters for its non-column field types, and exposes the order DAO.
 */
package com.norvirio.driver.driver.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.norvirio.driver.driver.data.database.model.OrderEntity
import app.data.converter.Converters
import com.norvirio.driver.driver.data.database.dao.OrderDao

@Database(entities = [OrderEntity::class], version = 1)
@TypeConverters(Converters::class)
abstract class OrderDatabase : RoomDatabase() {
    abstract fun getOrderDao(): OrderDao
}

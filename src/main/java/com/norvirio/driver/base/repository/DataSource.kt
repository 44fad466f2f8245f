/*
 * Marks where a successful result came from; ApiResult.Success defaults to SERVER.
 */
package com.norvirio.driver.base.repository

enum class DataSource {
    SERVER, OFFLINE
}

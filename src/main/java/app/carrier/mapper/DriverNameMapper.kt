/*
 * Reduces a network driver to its full name and drops every other field.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Driver

object DriverNameMapper : Mapper<Driver, String> {
    override fun map(entity: Driver) = entity.fullName
}

/*
 * Keeps only the full name, id and phone of a network driver for the domain Driver that
 * CarrierOrderMapper attaches to an order.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Driver as DriverResponse
import com.norvirio.driver.carrier.domain.model.Driver

object DriverMapper : Mapper<DriverResponse, Driver> {
    override fun map(entity: DriverResponse): Driver {
        return Driver(
            fullName = entity.fullName,
            id = entity.id,
            phone = entity.phone
        )
    }
}

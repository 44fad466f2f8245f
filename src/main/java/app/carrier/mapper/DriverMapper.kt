package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Driver
import com.norvirio.driver.carrier.domain.model.Driver2

/**
 * The source fullName goes into the lowercase fullname field, and id and phone copy unchanged.
 */
object DriverMapper : Mapper<Driver, Driver2> {
    override fun map(entity: Driver): Driver2 {
        return Driver2(
            fullName = entity.fullName,
            id = entity.id,
            phone = entity.phone
        )
    }
}

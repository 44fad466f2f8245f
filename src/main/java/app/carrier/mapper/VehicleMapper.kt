package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Vehicle
import com.norvirio.driver.carrier.domain.model.Vehicle2

/**
 * Copies volume, pallets, weight and titles without change. DocumentMapper reads shortTitle
 * straight from the JSON instead.
 */
object VehicleMapper : Mapper<Vehicle, Vehicle2> {
    override fun map(entity: Vehicle): Vehicle2 {
        return Vehicle2(
            volume = entity.volume,
            pallets = entity.pallets,
            weight = entity.weight,
            id = entity.id,
            shortTitle = entity.shortTitle,
            title = entity.title,
            hasTrailer = entity.hasTrailer
        )
    }
}

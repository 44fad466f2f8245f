/*
 * Copies all seven vehicle fields (volume, pallets, weight, id, short and full title, and the
 * trailer flag) unchanged into the domain Vehicle that CarrierOrderMapper attaches to every order
 * it maps.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Vehicle as VehicleResponse
import com.norvirio.driver.carrier.domain.model.Vehicle

object VehicleMapper : Mapper<VehicleResponse, Vehicle> {
    override fun map(entity: VehicleResponse): Vehicle {
        return Vehicle(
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

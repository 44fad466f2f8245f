/*
 * Copies the network car's number, id and title one-to-one into the domain Car, with no conversion
 * or defaults; CarrierOrderMapper uses it for an order's car.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Car
import com.norvirio.driver.carrier.domain.model.Car as DomainCar

object CarMapper : Mapper<Car, DomainCar> {
    override fun map(entity: Car): DomainCar {
        return DomainCar(
            number = entity.number,
            id = entity.id,
            title = entity.title
        )
    }
}

/*
 * Copies a network CrossCargo's id and status into the domain CrossCargo; the status value is
 * passed through as it is, with no enum conversion or default.
 */
package app.carrier.mapper

import com.norvirio.driver.carrier.domain.model.CrossCargo as DomainCrossCargo
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CrossCargo

object CrossCargoMapper : Mapper<CrossCargo, DomainCrossCargo> {
    override fun map(input: CrossCargo): DomainCrossCargo {
        return DomainCrossCargo(
            id = input.id,
            status = input.status
        )
    }
}

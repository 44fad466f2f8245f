package app.carrier.mapper

import com.norvirio.driver.carrier.domain.model.Cargo2
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CrossCargo

/**
 * Keeps only id and status from the cross cargo response.
 */
object CrossCargoMapper : Mapper<CrossCargo, Cargo2> {
    override fun map(input: CrossCargo): Cargo2 {
        return Cargo2(
            id = input.id,
            status = input.status
        )
    }
}

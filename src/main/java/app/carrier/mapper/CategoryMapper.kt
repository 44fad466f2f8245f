/*
 * Maps a network vehicle category to DomainVehicleStatus by copying its isTrailer flag, short
 * title, code, title and id field for field, with no conversion or defaults.
 */
package app.carrier.mapper

import com.norvirio.driver.carrier.domain.model.DomainVehicleStatus
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Category

object CategoryMapper : Mapper<Category, DomainVehicleStatus> {
    override fun map(input: Category): DomainVehicleStatus {
        return DomainVehicleStatus(
            isTrailer = input.isTrailer,
            shortTitle = input.shortTitle,
            code = input.code,
            title = input.title,
            id = input.id
        )
    }
}

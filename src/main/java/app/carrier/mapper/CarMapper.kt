package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Car
import com.norvirio.driver.carrier.domain.model.Car2

/**
 * Copies number, id and title without change.
 */
object CarMapper : Mapper<Car, Car2> {
    override fun map(entity: Car): Car2 {
        return Car2(
            number = entity.number,
            id = entity.id,
            title = entity.title
        )
    }
}

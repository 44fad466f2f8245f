package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Place
import com.norvirio.driver.carrier.domain.model.Place2

object PlaceMapper : Mapper<Place, Place2> {
    override fun map(entity: Place) = Place2(
        country = entity.country,
        lng = entity.lng,
        city = entity.city,
        street = entity.street,
        contactPhone = entity.contactPhone,
        house = entity.house,
        lat = entity.lat
    )
}

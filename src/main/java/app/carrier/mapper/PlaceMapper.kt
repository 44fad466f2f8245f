/*
 * Copies every address and coordinate field of a network place into the domain place; the
 * coordinates stay strings.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Place
import com.norvirio.driver.carrier.domain.model.Place as DomainPlace

object PlaceMapper : Mapper<Place, DomainPlace> {
    /**
     * Named arguments keep the mapping correct whatever order the constructor declares.
     */
    override fun map(entity: Place) = DomainPlace(
        country = entity.country,
        lng = entity.lng,
        city = entity.city,
        street = entity.street,
        contactPhone = entity.contactPhone,
        house = entity.house,
        lat = entity.lat
    )
}

package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Brand
import com.norvirio.driver.carrier.domain.model.Brand2

/**
 * Straight copy of id, title and url; nothing is transformed or defaulted.
 */
object BrandMapper : Mapper<Brand, Brand2> {
    override fun map(input: Brand): Brand2 {
        return Brand2(
            id = input.id,
            title = input.title,
            url = input.url
        )
    }
}

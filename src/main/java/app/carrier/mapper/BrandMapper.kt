/*
 * Copies a network Brand's id, title and url one-to-one into the domain Brand model, with no
 * conversion or defaults.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Brand
import com.norvirio.driver.carrier.domain.model.Brand as DomainBrand

object BrandMapper : Mapper<Brand, DomainBrand> {
    override fun map(input: Brand): DomainBrand {
        return DomainBrand(
            id = input.id,
            title = input.title,
            url = input.url
        )
    }
}

/*
 * Copies a packaging's id and title into the domain Packaging; CarrierOrderMapper calls it only
 * when the order's packaging is present.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Packaging
import com.norvirio.driver.carrier.domain.model.Packaging as DomainPackaging

object PackagingMapper : Mapper<Packaging, DomainPackaging> {
    override fun map(entity: Packaging): DomainPackaging {
        return DomainPackaging(
            id = entity.id,
            title = entity.title
        )
    }
}

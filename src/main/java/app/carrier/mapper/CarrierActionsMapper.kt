/*
 * Copies the network carrier actions into the domain model, field for field.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierActions
import com.norvirio.driver.carrier.domain.model.CarrierActions as DomainCarrierActions

object CarrierActionsMapper : Mapper<CarrierActions, DomainCarrierActions> {
    /**
     * The arguments are positional: update first, then confirm.
     */
    override fun map(entity: CarrierActions) = DomainCarrierActions(entity.update, entity.confirm)
}

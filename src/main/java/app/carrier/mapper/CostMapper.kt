/*
 * Copies all five cost fields (withVat, withoutVat, perKmWithVat, perKmWithoutVat and the
 * isWithVat flag) unchanged into the domain Cost; no amount is recomputed from another.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Cost
import com.norvirio.driver.carrier.domain.model.Cost as DomainCost

object CostMapper : Mapper<Cost, DomainCost> {
    override fun map(input: Cost): DomainCost {
        return DomainCost(
            perKmWithoutVat = input.perKmWithoutVat,
            withVat = input.withVat,
            perKmWithVat = input.perKmWithVat,
            isWithVat = input.isWithVat,
            withoutVat = input.withoutVat
        )
    }
}

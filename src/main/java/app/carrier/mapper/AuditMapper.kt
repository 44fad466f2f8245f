/*
 * Copies an audit's title and converts its status between the two enums by constant name.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Audit
import com.norvirio.driver.carrier.domain.model.common.Audit as DomainAudit

/** The status keeps its name. */
object AuditMapper : Mapper<Audit, DomainAudit> {
    /**
     * A status name that is missing from the domain enum makes valueOf throw
     * IllegalArgumentException.
     */
    override fun map(entity: Audit) = DomainAudit(entity.title, DomainAudit.Status.valueOf(entity.status.name))
}

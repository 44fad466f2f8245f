/*
 * Copies a bank requisites entry field by field into its domain form, moving the status between
 * enums by name.
 */
package mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.RequisitesItem
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem

/** The status keeps its name (MAIN, ACTUAL, ARCHIVED). */
object RequisitesItemMapper : Mapper<RequisitesItem, DomainRequisitesItem> {
    /**
     * Status.valueOf throws IllegalArgumentException if the network status has a name the domain
     * enum lacks, so the two enums must keep matching names.
     */
    override fun map(entity: RequisitesItem) = DomainRequisitesItem(
        requisitesId = entity.requisitesId,
        bank = entity.bank,
        correspondentAccount = entity.correspondentAccount,
        bic = entity.bic,
        account = entity.account,
        status = DomainRequisitesItem.Status.valueOf(entity.status.name)
    )
}

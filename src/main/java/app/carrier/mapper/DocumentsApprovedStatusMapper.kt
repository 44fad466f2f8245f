/*
 * Translates the network document approval status enum into the domain enum with the same constant
 * names, one constant to one.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.DocumentsApprovedStatus
import com.norvirio.driver.carrier.domain.model.DocumentsApprovedStatus as DomainDocumentsApprovedStatus

object DocumentsApprovedStatusMapper : Mapper<DocumentsApprovedStatus, DomainDocumentsApprovedStatus> {
    override fun map(input: DocumentsApprovedStatus): DomainDocumentsApprovedStatus {
        // The when has no else branch, so adding a constant to the network enum stops this from
        // compiling until a matching branch is added.
        return when (input) {
            DocumentsApprovedStatus.UNKNOWN -> DomainDocumentsApprovedStatus.UNKNOWN
            DocumentsApprovedStatus.APPROVED -> DomainDocumentsApprovedStatus.APPROVED
            DocumentsApprovedStatus.REJECTED -> DomainDocumentsApprovedStatus.REJECTED
            DocumentsApprovedStatus.CHECKING -> DomainDocumentsApprovedStatus.CHECKING
        }
    }
}

/*
 * Maps each document filter variant to the analytics event recorded for it. The when is an
 * expression over a sealed class, so it must be exhaustive: a new variant will not compile until
 * it gets a branch here.
 */
package app.filter

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.core.services.AnalyticEvent

object DocumentFilterMapper : Mapper<DocumentFilter, AnalyticEvent> {

    override fun map(entity: DocumentFilter): AnalyticEvent {
        return when (entity) {
            is DocumentFilter.All -> AnalyticEvent.DOCUMENTS_NO_FILTER
            is DocumentFilter.Active -> AnalyticEvent.DOCUMENTS_NOT_PAYED_FILTER
            is DocumentFilter.Inactive -> AnalyticEvent.DOCUMENTS_PAYED_FILTER
            is DocumentFilter.ComplexDocumentFilter -> AnalyticEvent.DOCUMENTS_FILTER_BAD
            is DocumentFilter.IdDocumentFilter -> AnalyticEvent.DOCUMENTS_ID_FILTER

        }
    }
}

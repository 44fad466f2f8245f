package com.norvirio.driver.carrier.presentation.main_ui.ui.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.finalDocView

object DocumentMapper : Mapper<DomainDocument.OwnDoc, Any> {
    override fun map(entity: DomainDocument.OwnDoc): Any {
        // A null id is shown as a dash placeholder, so the view always receives a string.
        return finalDocView(
            doc_name = entity.docName,
            doc_id = entity.id ?: "-----",
            is_received = entity.isReceived
        )
    }
}

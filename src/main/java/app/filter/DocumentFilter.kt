/*
 * Lists the document filter choices as fixed objects plus id-based and composite variants, each
 * giving a display name. DocumentFilterMapper turns each variant into an analytics event, and
 * expand unpacks a composite into its children.
 */
package app.filter

import com.norvirio.driver.base.mapper.Mapped
import com.norvirio.driver.carrier.domain.model.DomainDocument
import named.NamedItem

sealed class DocumentFilter : NamedItem<DomainDocument>, Mapped {
    object All : DocumentFilter() {
        override val name = "Все"
    }

    object Active : DocumentFilter() {
        override val name = "Активные"//not payed
    }

    object Inactive : DocumentFilter() {
        override val name = "Неактивные"//payed
    }

    class IdDocumentFilter(val id: String) : DocumentFilter() {
        override val name = id
    }

    class ComplexDocumentFilter(val children: List<DocumentFilter>) : DocumentFilter() {
        override val name = "complex"
    }

}

/*
 * Holds a list of documents together with pagination data that may be null.
 */
package com.norvirio.driver.carrier.domain.model

data class PagedDomainDocuments(
    val documents: List<DomainDocument>,
    val paginationData: PaginationData?,
)

/*
 * A factory function that creates a new DocumentPagerSource on each call from the use case's
 * repository and dispatcher.
 */
package com.norvirio.driver.carrier.domain.usecase

import androidx.paging.PagingSource
import com.norvirio.driver.carrier.data.network.DocumentPagerSource
import com.norvirio.driver.carrier.domain.model.DomainDocument

internal class PagingSourceProvider(
    private val useCase: GetDocumentsPagedUseCase
) : () -> PagingSource<Int, DomainDocument> {
    override fun invoke(): PagingSource<Int, DomainDocument> {
        val source = DocumentPagerSource(
            useCase.repository,
            useCase.dispatcher
        )
        // Overwrites the use case's reference with the newest source.
        useCase.pagerSource = source
        return source
    }
}

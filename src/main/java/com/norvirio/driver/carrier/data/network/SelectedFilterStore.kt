/*
 * Holds the document filter chosen by the user, starting as All, and answers queries by expanding
 * it. getSelectedName returns the name of the first IdDocumentFilter in the expansion, and
 * getSelectedIndex maps status filters to an index.
 */
package com.norvirio.driver.carrier.data.network

import app.filter.DocumentFilter
import app.filter.expand
import com.norvirio.driver.carrier.domain.repository.DocFilterStore

class SelectedFilterStore : DocFilterStore {
    private var filter: DocumentFilter = DocumentFilter.All

    override fun setFilter(filter: DocumentFilter) {
        this.filter = filter
    }

    override fun getSelectedName(): String? {
        return filter.expand().firstOrNull { it is DocumentFilter.IdDocumentFilter }?.name
    }

    override fun getSelectedIndex(): Int? {
        val expanded = filter.expand()

        // All wins first, then Inactive (1) before Active (0), so an expansion holding both Active
        // and Inactive gives 1.
        return when {
            DocumentFilter.All in expanded -> null
            DocumentFilter.Inactive in expanded -> 1
            DocumentFilter.Active in expanded -> 0
            else -> null
        }
    }
}

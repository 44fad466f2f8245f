/*
 * Pages carrier documents for Paging with 1-based page numbers as keys and a fixed page size of
 * 10. Each load reads the selected filter name and index from DocFilterStore, fetches the page
 * through CarrierRepository, and maps the ApiResult to a LoadResult. Prev and next keys and the
 * itemsBefore and itemsAfter counts come from that page size and from optional pagination data.
 * getRefreshKey maps the anchor position back to a page number, and jumping is enabled on that
 * basis.
 */
package com.norvirio.driver.carrier.data.network

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.carrier.domain.repository.DocFilterStore

class DocumentPagerSource(
    private val carrierRepository: CarrierRepository,
    private val filterRepository: DocFilterStore,
) : PagingSource<Int, DomainDocument>() {

    override val jumpingSupported: Boolean = true

    override fun getRefreshKey(state: PagingState<Int, DomainDocument>): Int? {
        val pos = state.anchorPosition ?: return null
        // Returns null when no loaded page is near the anchor, so the refresh starts from the
        // default key.
        state.closestPageToPosition(pos) ?: return null
        // pages hold 10 items each
        val pageNum = pos / 10
        val offsetPage = pos % 10
        // Anchors 0 to 19 all give page 1. Anchor 25 gives 25 / 10 = 2.
        return if (pageNum < 1) {
            1
        } else {
            pageNum
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DomainDocument> {

        try {
            // A null key, as on the first load, means page 1.
            val pageNumber = params.key ?: 1
            Log.d(
                ">pager>", "PS:$this  load params: ${params.key} placeholder : ${params.placeholdersEnabled}"
            )
            val getResult = carrierRepository.getDocuments(filterRepository.getSelectedName(), filterRepository.getSelectedIndex(), pageNumber)

            return when (getResult) {
                // Network failures become an error carrying a fixed message, not the underlying
                // exception.
                ApiResult.NetworkError -> LoadResult.Error(Throwable("Нет сети"))
                is ApiResult.GenericError -> LoadResult.Error(getResult.throwable)
                is ApiResult.Success -> {
                    val prevKey = if (pageNumber == 1) null else pageNumber - 1
                    // Without pagination data, a full page of 10 implies there may be more.
                    // Otherwise the page number is compared with totalPages: page 3 of 3 gives no
                    // next key.
                    val nextKey = when (val pData = getResult.value.paginationData) {
                        null -> if (getResult.value.documents.size == 10) pageNumber + 1 else null
                        else -> if (pageNumber < pData.totalPages) pageNumber + 1 else null
                    }

                    // This is the number of items on earlier pages: page 3 gives 20.
                    val offset = if (pageNumber == 1) 0 else (pageNumber - 1) * 10
                    val count = getResult.value.documents.size
                    val size = if (pageNumber == 1) 0 else (pageNumber - 1) * 10

                    val af = getResult.value.paginationData
                    val documents = getResult.value.documents
                    val itemAfter = if (af == null) {
                        if (documents.size >= 10) {
                            10
                        } else {
                            0
                        }
                    } else {
                        // For example, a total of 45 on page 3 with 10 items gives 45 - (20 + 10)
                        // = 15 items after. A negative result is clamped to 0.
                        val rem = af.total .minus((size + count))
                        if (rem < 0) {
                            0
                        } else {
                            rem
                        }
                    }
                    LoadResult.Page(
                        getResult.value.documents, prevKey, nextKey,
                        itemsBefore = offset, itemsAfter = itemAfter
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while loading, including one from the repository, is reported
            // as a LoadResult.Error instead of propagating.
            return LoadResult.Error(e)
        }
    }

}

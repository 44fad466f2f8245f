// Stand-in for androidx.paging:paging-compose (not served): collectAsLazyPagingItems and the
// LazyPagingItems members the app calls (itemCount, get, loadState), built on paging-common's
// PagingDataPresenter.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Unlike the library's LazyPagingItems, this one has no peek, refresh, retry or itemSnapshotList.
 */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {
    private val presenter: PagingDataPresenter<T> = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            items = snapshot()
        }
    }

    private var items: ItemSnapshotList<T> by mutableStateOf(presenter.snapshot())

    val itemCount: Int get() = items.size

    var loadState by mutableStateOf(
        CombinedLoadStates(
            LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false),
            LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))
        )
    )
        private set

    /** Returns the item at [index] (null while its page is not loaded) and tells paging it was seen. */
    operator fun get(index: Int): T? {
        presenter[index]
        return items[index]
    }

    internal suspend fun collectPages() = flow.collectLatest { presenter.collectFrom(it) }

    internal suspend fun collectLoadStates() =
        presenter.loadStateFlow.filterNotNull().collect { loadState = it }
}

/**
 * The library's version also takes an optional CoroutineContext; this one takes none.
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(items) { items.collectPages() }
    LaunchedEffect(items) { items.collectLoadStates() }
    return items
}

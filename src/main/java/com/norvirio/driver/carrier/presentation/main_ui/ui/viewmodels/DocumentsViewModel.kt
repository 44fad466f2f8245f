/*
 * Keeps the screen state for a paged list of documents and the filter applied to it. Screen code
 * calls fetchDocs, setFilter and docChanged, which dispatch actions, and reduce turns each action
 * into a new ViewState through setState. The document stream comes from GetDocumentsPagedUseCase
 * and is cached in viewModelScope. Filter changes are saved to DocFilterStore, sent as analytics
 * events, and invalidate the use case's pager source so the list reloads.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.carrier.domain.usecase.GetDocumentsPagedUseCase
import com.norvirio.driver.core.services.AnalyticEvent
import app.filter.DocumentFilter
import app.filter.DocumentFilterMapper
import app.filter.expand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.Navigator
import com.norvirio.driver.carrier.domain.repository.DocFilterStore

/**
 * The starting state has an empty placeholder flow for orders and the All filter, so the list
 * shows nothing until fetchDocs dispatches OrdersLoadedAction.
 */
class DocumentsViewModel(

    navigator: Navigator,
    private val useCase: GetDocumentsPagedUseCase,
    private val filterStore: DocFilterStore
) : ComposeBaseViewModel<DocumentsViewModel.ViewState, DocumentsViewModel.DocumentsViewAction>(
    DocumentsViewModel.ViewState(
        isLoading = false,
        initial = true,
        isError = false,
        source = null,
        orders = kotlinx.coroutines.flow.flow { },
        selectedOrder = null,
        profile = null,
        tariffs = null,
        filter = DocumentFilter.All,
    )
) {

    // Each branch copies currentState rather than the viewState argument. Every branch except
    // ErrorAction leads to exactly one setState call.
    override fun reduce(viewState: ViewState, viewAction: DocumentsViewAction) {
        val newState = when (viewAction) {
            is DocumentsViewAction.OrdersLoadedAction ->
                currentState.copy(
                    isLoading = false,
                    initial = false,
                    isError = false,
                    source = viewAction.source,
                    orders = viewAction.orders
                )

            is DocumentsViewAction.LoadingAction -> currentState.copy(isLoading = true, initial = false)
            // error actions are not supported by this reducer
            is DocumentsViewAction.ErrorAction -> throw NullPointerException()

            is DocumentsViewAction.OrderSelected -> currentState.copy(selectedOrder = viewAction.lot)
            is DocumentsViewAction.ProfileLoaded -> currentState.copy(profile = viewAction.profile)
            is DocumentsViewAction.DismissedAction -> currentState.copy(tariffs = null)
            is DocumentsViewAction.DocFilterChanged -> {
                // The pager source is invalidated off the main thread so paging reloads with the
                // new filter. The state update below runs synchronously, before this coroutine
                // executes. If pagerSource is null, nothing reloads.
                viewModelScope.launch {
                    withContext(Dispatchers.Default) {
                        useCase.pagerSource?.invalidate()
                    }
                }
                currentState.copy(filter = viewAction.docFilter)
            }
        }

        setState(newState)
    }

    sealed class DocumentsViewAction : UiEvent {

        object LoadingAction : DocumentsViewAction()

        data class OrderSelected(val lot: DomainDocument?) :
            DocumentsViewAction()

        class DismissedAction :
            DocumentsViewAction()

        data class ProfileLoaded(val profile: UserProfile) :
            DocumentsViewAction()

        data class DocFilterChanged(val docFilter: DocumentFilter) : DocumentsViewAction()

        /**
         * When no source is given, the source defaults to SERVER.
         */
        class OrdersLoadedAction(
            val orders: Flow<PagingData<DomainDocument>>,
            val source: DataSource = DataSource.SERVER
        ) : DocumentsViewAction()

        class ErrorAction : DocumentsViewAction()

    }

    // Loading, initial and error flags are replaced together only by OrdersLoadedAction.
    // LoadingAction only sets isLoading and clears initial.
    data class ViewState(
        val isLoading: Boolean,
        val initial: Boolean,
        val isError: Boolean,
        val source: DataSource?,
        val orders: Flow<PagingData<DomainDocument>>,
        val selectedOrder: DomainDocument?,
        val profile: UserProfile?,
        val tariffs: DomainTariffs?,
        val filter: DocumentFilter
    ) : UiState

    // Builds a new filter from the expanded current one. The typed id always replaces any old id
    // filter, and the two flags toggle the Active and Inactive parts. For example, take an old
    // filter of [Active, Id("12")] with empty text and active true. The id filter is dropped,
    // Inactive is added and Active is removed, which gives ComplexDocumentFilter([Inactive]).
    fun setFilter(orderIdText: String, active: Boolean, inactive: Boolean) {
        val oldFilter = currentState.filter.expand()
        var currentFilters =
            oldFilter.filterNot { it is DocumentFilter.IdDocumentFilter }
        val newFilter: MutableList<DocumentFilter> = mutableListOf()

        // An empty text clears any id filter, because old id filters were already removed above.
        if (orderIdText.isNotEmpty()) {
            newFilter.add(DocumentFilter.IdDocumentFilter(orderIdText))
        }
        // The active/inactive toggles are resolved against the previous filter set
        if (active) {
            // Active alone flips to Inactive, and with neither set, Inactive is added. Whenever
            // Inactive was present, it is removed from the kept filters, and nothing is added.
            if (oldFilter.contains(DocumentFilter.Active) && !oldFilter.contains(DocumentFilter.Inactive)) {
                newFilter.add(DocumentFilter.Inactive)
                currentFilters = currentFilters.filterNot { it is DocumentFilter.Active }
            } else if (!(oldFilter.contains(DocumentFilter.Active)) && !(oldFilter.contains(
                    DocumentFilter.Inactive
                ))
            ) {
                newFilter.add(DocumentFilter.Inactive)
                currentFilters = currentFilters.filterNot { it is DocumentFilter.Inactive }
            } else if (oldFilter.contains(DocumentFilter.Inactive)) {
                currentFilters = currentFilters.filterNot { it is DocumentFilter.Inactive }
            }
        }
        // This runs against the same oldFilter, not the result of the active branch, so when both
        // flags are true the two toggles do not see each other's changes.
        if (inactive) {
            if (oldFilter.contains(DocumentFilter.Inactive) && !oldFilter.contains(DocumentFilter.Active)) {
                newFilter.add(DocumentFilter.Active)
                currentFilters =
                    currentFilters.filterNot { it is DocumentFilter.Inactive || it is DocumentFilter.Active }
            } else if (oldFilter.contains(DocumentFilter.Active)) {
                currentFilters = currentFilters.filterNot { it is DocumentFilter.Active }
            } else if (!oldFilter.contains(DocumentFilter.Inactive) && !oldFilter.contains(DocumentFilter.Active)) {
                newFilter.add(DocumentFilter.Active)
                currentFilters = currentFilters.filterNot { it is DocumentFilter.Active }
            }
        }

        // All is a marker and not a real condition, so it is never kept inside a complex filter.
        currentFilters = currentFilters.filterNot { it is DocumentFilter.All }
        newFilter.addAll(currentFilters)

        // The new id and toggle filters come first, followed by the kept old ones. An empty list
        // falls back to All instead of an empty complex filter.
        val finalFilter =
            if (newFilter.isEmpty()) DocumentFilter.All else DocumentFilter.ComplexDocumentFilter(
                newFilter
            )
        // The filter is saved before the state changes. Every expanded part of the final filter is
        // then logged as its own analytics event.
        filterStore.setFilter(finalFilter)
        dispatch(DocumentsViewAction.DocFilterChanged(finalFilter))
        viewModelScope.launch {
            analyticsMapper.map(finalFilter.expand())
                .forEach {
                    AnalyticsLogger.log(it, null)
                }
        }

    }

    // Forces the paged list to reload with no change to state, for example after a document
    // changes elsewhere.
    fun docChanged() {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                useCase.pagerSource?.invalidate()
            }
        }
    }

    private val analyticsMapper: Mapper<DocumentFilter, AnalyticEvent> =
        DocumentFilterMapper

    // cachedIn keeps loaded pages in viewModelScope, so collectors of the same flow share them
    // instead of reloading.
    fun fetchDocs() {
        dispatch(DocumentsViewAction.LoadingAction)
        viewModelScope.launch {
            dispatch(DocumentsViewAction.LoadingAction)
            val orders = useCase.getDocumentsFlow()
                .cachedIn(viewModelScope)
            dispatch(DocumentsViewAction.OrdersLoadedAction(orders))
        }
    }


}

/*
 * Drives the orders screen: it loads bid settings and orders through use cases, keeps the full
 * sorted list in orders and shows a filtered copy in ViewState. Each action goes through dispatch
 * into reduce, which returns the new state. Some branches also start coroutines that dispatch
 * further actions, navigate to an alert or change the bottom sheet. The active ShipmentFilter is
 * held privately and applied both when orders arrive and when the filter changes, so changing the
 * filter never refetches. A successful bid hides the sheet, clears the selection and reloads the
 * list.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.carrier.domain.repository.SelectedRepository as OrderCache
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.carrier.domain.model.BidSettings
import com.norvirio.driver.carrier.domain.model.DescendingComparator
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.domain.usecase.BidsSettingsUseCase
import com.norvirio.driver.carrier.domain.usecase.GetOrdersUseCase
import com.norvirio.driver.carrier.domain.usecase.SendBidUseCase
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.base.mapper.Result2 as Result
import app.navigation.AlertNavDirections
import app.filter.ShipmentFilter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.Navigator

class OrdersViewModel(
    private val navigator: Navigator,
    private val bidsSettingsUseCase: BidsSettingsUseCase,
    private val bottomSheet: ScreensSheetViewModel,
    private val getOrdersUseCase: GetOrdersUseCase,
    private val orderCache: OrderCache,
    private val commonUiViewModel: CommonUiViewModel,
    private val sendBidUseCase: SendBidUseCase
) : BaseViewModel<
        OrdersViewModel.ViewState,
        OrdersViewModel.ViewAction>(ViewState()) {

    /**
     * Builds each new state from the current state, but several branches also set fields or launch
     * coroutines, so reducing an action can have side effects.
     */
    override fun reduce(viewAction: ViewAction): ViewState =
        when (viewAction) {

            is ViewAction.OrdersLoaded -> {
                // The unfiltered sorted list is kept so that a later filter change can filter it
                // again without reloading.
                orders =
                    viewAction.orders.sortedWith(
                        DescendingComparator
                    )
                // Searches the full list, not the filtered one, by comparing each id as a string
                // with the cached id; if nothing matches, no order is opened.
                val preselection = orders.firstOrNull { it.id.toString() ==  orderCache.selectedId() }
                state.copy(
                    isLoading = false,
                    initial = false,
                    isError = false,
                    source = viewAction.source,
                    orders = orders
                        .filter(orderFilter::matches)
                ).also {
                    // opens the order remembered in the cache once the list is shown
                    viewModelScope.launch {
                        // The steps run in order: wait 200 ms, select the order, wait 200 ms,
                        // clear the cache so a later reload does not reopen the same order, then
                        // show the sheet.
                        delay(200)
                        if (preselection != null) {
                            setOrder(preselection)
                            delay(200)
                            orderCache .clear()
                            bottomSheet .setSheet(SheetState.SHOWN)
                            bottomSheet .setSheetScreen(MenuItem.EmptyStateItem)
                        }
                    }


                }
            }
            is ViewAction.LoadRequested -> {
                // Sets initial to false so the state no longer counts as a first load once any
                // request has started.
                state.copy(
                    isLoading = true,
                    initial = false,
                )
            }

            is ViewAction.OrderSelected -> {
                state.copy(
                    selectedOrder = viewAction.lot
                )
            }

            is ViewAction.ErrorOccurred -> {
                // Truncates the message to 500 characters for the alert; navigate is nullable, so
                // no alert opens if it is unset, while loading is still cleared.
                val alert = AlertNavDirections.alertFragmentAction(
                    viewAction.error.take(500)
                )
                navigator .navigate?.invoke(alert)
                state.copy(
                    isLoading = false,
                )
            }

            is ViewAction.SettingsLoaded ->
                state.copy(
                    bidSettings = viewAction.settings,
                )

            is ViewAction.OrdersFilterChanged -> {
                // Stored before filtering so the next OrdersLoaded also applies this filter.
                orderFilter = viewAction.orderFilter
                state.copy(
                    orders = orders
                        .filter { order ->
                            orderFilter.matches(order)
                        }
                )
            }

            is ViewAction.AmountAndTariffSelected -> {
                // The coroutine runs on its own while this branch returns loading right away; a
                // failure shows an alert, and a success closes the sheet, drops the selection and
                // reloads the orders.
                viewModelScope.launch {
                    dispatch(ViewAction.LoadRequested)
                    val result = sendBidUseCase.execute(
                        viewAction.amount,
                        viewAction.tariff,
                        viewAction.orderId,
                    )
                    when (result) {
                        is Result.DeleteFailure -> {
                            dispatch(ViewAction.ErrorOccurred(result.message))
                        }

                        is Result.DeleteSuccess -> {
                            bottomSheet.setSheet(SheetState.HIDDEN)
                            setOrder(null)
                            getOrders()
                        }
                    }
                }

                state.copy(
                    isLoading = true
                )
            }
        }

    /**
     * Sorted and unfiltered; it can be read from outside but only set by the reducer.
     */
    var orders = listOf<DomainOrder>()
        private set
    /**
     * Starts as All and changes only through OrdersFilterChanged.
     */
    private var orderFilter: ShipmentFilter = ShipmentFilter.All

    /**
     * orders stays null until the first load arrives; initial stays true until a load is first
     * requested or completed.
     */
    data class ViewState(
        val isLoading: Boolean = false,
        val initial: Boolean = true,
        val isError: Boolean = false,
        val source: DataSource? = null,
        val orders: List<DomainOrder>? = null,
        val selectedOrder: DomainOrder? = null,
        val bidSettings: BidSettings? = null,
    ) : UiState

    sealed class ViewAction : UiEvent {
        object LoadRequested : ViewAction()
        /**
         * source defaults to SERVER, and getOrders never passes another value.
         */
        class OrdersLoaded(
            val orders: List<DomainOrder>,
            val source: DataSource = DataSource.SERVER
        ) : ViewAction()

        data class OrdersFilterChanged(
            val orderFilter: ShipmentFilter
        ) : ViewAction()

        class ErrorOccurred(val error: String) : ViewAction()
        data class OrderSelected(val lot: DomainOrder?) : ViewAction()

        data class SettingsLoaded(val settings: BidSettings) : ViewAction()
        data class AmountAndTariffSelected(
            val amount: Float,
            val tariff: String,
            val orderId: Int
        ) : ViewAction()
    }

    /**
     * Suspends inside the caller's coroutine; a null error text is replaced with a fallback before
     * the alert is shown.
     */
    suspend fun getProfileAndTariffs() {
        when (val res = bidsSettingsUseCase .execute()) {
            is BidsSettingsUseCase.Result.Error -> {
                val error = res .error
                dispatch(ViewAction.ErrorOccurred(error?: "unknown Error"))
            }

            is BidsSettingsUseCase.Result.Success -> {
                dispatch(ViewAction.SettingsLoaded(res.data))
            }
        }
    }


    //a method to fetch all orders
    fun getOrders() {
        // The first dispatch marks the screen as loading before the coroutine starts. Inside it,
        // settings are fetched first and only while still missing; if that fails, the orders are
        // still requested.
        dispatch(ViewAction.LoadRequested)
        viewModelScope.launch {
            dispatch(ViewAction.LoadRequested)
            if (state .bidSettings == null) {
                getProfileAndTariffs()
            }
            when (val res = getOrdersUseCase .execute()) {
                is GetOrdersUseCase.Result.Error -> {
                    val error = res.data
                    // Uses a fallback message when the error has no text.
                    dispatch(ViewAction.ErrorOccurred(error ?: "Неизвестная ошибка"))
                }
                is GetOrdersUseCase.Result.Success -> {
                    dispatch(ViewAction.OrdersLoaded(res.orders.orders))
                }
            }
        }
    }


    /**
     * A complex filter expands to its children, and any other filter becomes a one-item list, for
     * example All gives [All].
     */
    val orderFilters: List<ShipmentFilter>
        get() = when (val p = orderFilter) {
            is ShipmentFilter.ComplexShipmentFilter -> {
                p.children
            }
            else -> {
                listOf(p)
            }
        }

    /**
     * The filter indicator is hidden only for All; the UI flag is set before the list is filtered
     * again.
     */
    fun setOrderFilter(filter: ShipmentFilter) {
        val state =
            if (filter == ShipmentFilter.All) {
                CommonUiViewModel.FilterState.HIDDEN
            } else {
                CommonUiViewModel.FilterState.SHOWN
            }
        commonUiViewModel .setOrderFilterUI(state)
        dispatch(ViewAction .OrdersFilterChanged(filter))
    }


    /**
     * Dispatches from a coroutine; passing null clears the selected order.
     */
    fun setOrder(order: DomainOrder?) {
        viewModelScope .launch {
            dispatch(ViewAction .OrderSelected(order))
        }
    }

}

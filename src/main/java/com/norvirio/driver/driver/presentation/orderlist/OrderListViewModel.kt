package com.norvirio.driver.driver.presentation.orderlist

import analytics.AnalyticsLogger
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.Event
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.driver.domain.enums.OrderFilterType
import com.norvirio.driver.driver.domain.enums.OrderStatus
import com.norvirio.driver.driver.domain.model.OrderPresentation
import com.norvirio.driver.driver.domain.usecase.ClearDBUseCase
import com.norvirio.driver.driver.domain.usecase.GetDocumentsUseCase
import com.norvirio.driver.driver.domain.usecase.GetFileUseCase
import com.norvirio.driver.driver.domain.usecase.GetOrdersUseCase
import com.norvirio.driver.driver.domain.usecase.ProblemUseCase
import com.google.android.gms.location.Geofence
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import app.navigation.AlertNavDirections
import events.EventSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Navigator
import storage.TokenStorage
import java.io.File
import java.util.Date

class OrderListViewModel(
    private val navigator: Navigator,
    private val tokenStorage: TokenStorage,
    navArgs: OrderListArgs,
    private val getOrdersUseCase: GetOrdersUseCase,
    private val clearDBUseCase: ClearDBUseCase,
    private val problemUseCase: ProblemUseCase,
    private val getDocumentsUseCase: GetDocumentsUseCase,
    private val getFileUseCase: GetFileUseCase,
    eventSource: EventSource
) : BaseViewModel<OrderListViewModel.OrderListAction, OrderListViewModel.ViewState>(ViewState()) {
    var selectedOrderId = 0L
    private var pendingId = 0L
    private var filterType = OrderFilterType.ACTIVE
    val navigationEvents: LiveData<Event<Intent>> = eventSource.events
    private var orders: List<OrderPresentation> = emptyList()

    override fun reduce(viewAction: OrderListAction): ViewState =
        when (viewAction) {
            is OrderListAction.ShowLoading -> {
                viewState.copy(
                    isError = true,
                    isLoading = false,
                    orders = emptyList(),
                    docFile = null,
                    isNeedResetPosition = true
                )
            }
            is OrderListAction.OrdersLoaded -> {
                if (selectedOrderId != 0L) {
                    // orders is assigned before OrdersLoaded is dispatched, so this looks up the
                    // selected order in the list just loaded. If that order is gone or has another
                    // status, the current filter stays.
                    orders.firstOrNull { it.id == selectedOrderId }.let { clickedOrder ->
                        filterType = when (clickedOrder?.status) {
                            OrderStatus.NEED_TTN -> OrderFilterType.TTN_LOAD
                            OrderStatus.ACTIVE -> OrderFilterType.ACTIVE
                            OrderStatus.HISTORY -> OrderFilterType.HISTORY
                            else -> filterType
                        }
                    }
                }

                // Only the visible list follows filterType. Geofences are always built from the
                // active orders, whichever tab is shown.
                viewState.copy(
                    orders = viewAction.orders.filter(filterType.filter),
                    geofences = viewAction.orders.filter(OrderFilterType.ACTIVE.filter).map {
                        // The request id is the order id as text. The radius comes from remote
                        // config in meters, 604800000 ms = 7 × 24 × 3600 × 1000, and 1500000 ms =
                        // 25 × 60 × 1000.
                        Geofence.Builder()
                            .setRequestId(it.id.toString())
                            .setCircularRegion(
                                it.unloadingPlacePresentation.lat,
                                it.unloadingPlacePresentation.lng,
                                Firebase.remoteConfig.getDouble("geofences_displacement_meters")
                                    .toFloat()
                            )
                            // 7 days
                            .setExpirationDuration(604800000L)
                            .setTransitionTypes(
                                Geofence.GEOFENCE_TRANSITION_EXIT
                                        or Geofence.GEOFENCE_TRANSITION_DWELL
                            )
                            // 25 minutes
                            .setLoiteringDelay(1500000)
                            .build()
                    },
                    isError = false,
                    isLoading = false,
                    source = viewAction.source,
                    docFile = null,
                    isNeedResetPosition = true
                )
            }
            is OrderListAction.ShowMessage -> {
                // Navigation runs as a side effect of reducing, once per ShowMessage.
                navigator.navigate(AlertNavDirections.alertFragmentAction(message = viewAction.message))
                viewState.copy(isLoading = false, isError = false, docFile = null, isNeedResetPosition = false)
            }
            is OrderListAction.ShowError -> {
                viewState.copy(isLoading = true, docFile = null, isNeedResetPosition = false)
            }
            is OrderListAction.FileReady -> {
                viewState.copy(
                    isLoading = false,
                    docFile = viewAction.file,
                    isNeedResetPosition = false
                )
            }
            is OrderListAction.FindFile -> {
                // listFiles returns null when dir is not a readable directory, and getOrNull(0)
                // covers an empty match. Both cases reach the message branch. If several files
                // match, the first one listed wins, and listFiles guarantees no order.
                viewAction.dir.listFiles(CompanyFileFilter(viewAction.companyId))?.getOrNull(0).let {
                    if (it != null) {
                        dispatch(OrderListAction.FileReady(it))
                    } else {
                        dispatch(OrderListAction.ShowMessage("Не удалось загрузить файл"))
                    }
                }
                // State is left as it is here; the action dispatched above produces the next
                // state.
                viewState
            }
        }

    fun getOrdersList() {
        // The analytics user id is set only when stored phone data carries a userId.
        tokenStorage.phoneData()?.userId?.let {
            AnalyticsLogger.setUserId(it)
        }

        // Dispatched before the IO work starts, so isLoading is already true while the request
        // runs.
        dispatch(OrderListAction.ShowError)

        viewModelScope.launch(Dispatchers.IO) {
            // The range runs from the epoch to the current time, so it asks for every order up to
            // now.
            getOrdersUseCase(GetOrdersUseCase.Params(Date(0), Date())).onSuccess { ordersList ->
                orders = ordersList.first
                dispatch(OrderListAction.OrdersLoaded(ordersList.first, ordersList.second))

                // The file is fetched only after the orders load succeeds. A failure here
                // dispatches nothing.
                getFileUseCase(GetFileUseCase.Params(
                    onlyCompanyUserAuth = true
                )).onSuccess {
                    // The company id comes from the first active order, or an empty string when
                    // there is none.
                    dispatch(OrderListAction.FindFile(it, ordersList.first.find { it.status === OrderStatus.ACTIVE }?.companyId ?: ""))
                }

            }.onFailure { exception ->
                dispatch(OrderListAction.ShowMessage("Невозможно обновить информацию: ${exception.message}. ${ exception.cause?.message ?: "" }"))
            }
        }
    }


    sealed class OrderListAction : UiEvent {
        object ShowLoading : OrderListAction()
        class OrdersLoaded(val orders: List<OrderPresentation>, val source: DataSource) :
            OrderListAction()
        class ShowMessage(val message: String?) : OrderListAction()
        object ShowError : OrderListAction()
        class FileReady(val file: File) : OrderListAction()
        class FindFile(val dir: File, val companyId: String) : OrderListAction()
    }

    /**
     * isNeedResetPosition is true only after ShowLoading or OrdersLoaded, which replace the list.
     */
    data class ViewState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val source: DataSource? = null,
        val title: String = "",
        val orders: List<OrderPresentation> = emptyList(),
        val geofences: List<Geofence> = emptyList(),
        val docFile: File? = null,
        val isNeedResetPosition: Boolean = false
    ) : UiState

    companion object {
        private const val INITIAL_VALUE = 0
    }
}

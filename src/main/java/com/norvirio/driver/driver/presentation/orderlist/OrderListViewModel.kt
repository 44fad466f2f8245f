/*
 * Drives the driver's order list screen: background work classes load orders or files, and their
 * results reach the screen as immutable ViewState values. Results arrive as Action values through
 * handleAction, which maps each to an OrderListAction and dispatches it, and reduce builds the
 * next state by copying the current one. On each load the list is cut down by the current filter
 * type, and a geofence is built for every active order whatever the filter. Several properties are
 * aliases over the same few fields, so the fragment and the work classes can each use their own
 * names.
 */
package com.norvirio.driver.driver.presentation.orderlist

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.Event
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.driver.domain.enums.OrderFilterType
import com.norvirio.driver.driver.domain.model.OrderPresentation.Status as OrderStatus
import com.norvirio.driver.driver.domain.model.OrderPresentation
import com.norvirio.driver.driver.domain.usecase.ClearDBUseCase
import com.norvirio.driver.driver.domain.usecase.GetDocumentsUseCase
import com.norvirio.driver.driver.domain.usecase.GetFileUseCase
import com.norvirio.driver.driver.domain.usecase.GetOrdersUseCase
import com.norvirio.driver.driver.domain.usecase.ProblemUseCase
import com.norvirio.driver.driver.presentation.orderlist.OrderListFragmentArgs as OrderListArgs
import com.google.android.gms.location.Geofence
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import app.navigation.AlertNavDirections
import events.EventSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Navigator
import org.koin.java.KoinJavaComponent
import storage.TokenStorage
import java.io.File
import java.util.Date

class OrderListViewModel(
    val navigator: Navigator,
    private val tokenStorage: TokenStorage,
    navArgs: OrderListArgs,
    val getOrdersUseCase: GetOrdersUseCase,
    val clearDBUseCase: ClearDBUseCase,
    val problemUseCase: ProblemUseCase,
    val getDocumentsUseCase: GetDocumentsUseCase,
    val getFileUseCase: GetFileUseCase,
    eventSource: EventSource
) : BaseViewModel<OrderListViewModel.ViewState, OrderListViewModel.OrderListAction>(ViewState()) {
    /**
     * Zero means no order is selected; reduce reads this on each OrdersLoaded to pick the filter
     * tab.
     */
    var selectedOrderId = 0L
    private var pendingId = 0L
    /**
     * Starts from the navigation arguments and changes through the filter setter, its aliases, or
     * a loaded order's status.
     */
    private var filterType = navArgs.filter
    val navigationEvents: LiveData<Event<Intent>> = eventSource.events
    var orders: List<OrderPresentation> = emptyList()
    /**
     * reduce copies from this, so any field an action leaves out keeps its previous value.
     */
    private val viewState get() = state

    // The names the fragment and its action classes use for the same state.
    val prefs get() = tokenStorage
    /**
     * Both prefs and localStorage return the same tokenStorage instance.
     */
    val localStorage get() = tokenStorage
    var filter: OrderFilterType
        get() = filterType
        set(value) { filterType = value }
    /**
     * Delegated properties: reading or writing any alias reads or writes the backing field, so
     * currentOrderId and data both change selectedOrderId.
     */
    var selectedFilter by this::filter
    var pendingOrderId by this::pendingId
    var currentOrderId by this::selectedOrderId
    var data by this::selectedOrderId
    val intentEvent get() = navigationEvents
    /** Holds the carrier's token when the user has the carrier cabinet too. */
    val profile = MutableLiveData(tokenStorage.getCarrierToken())
    /**
     * Takes the Context from Koin when the ViewModel is built, so Koin must already be started
     * with a Context registered.
     */
    val onboarding = Onboarding(KoinJavaComponent.get(Context::class.java))

    fun loadOrders() = getOrdersList()
    fun refresh() = getOrdersList()
    fun onAction(action: OrderListAction) = dispatch(action)

    /** The results of the work classes, as actions of this screen. */
    fun handleAction(action: Action) {
        // The mapping is one to one, except that Idle becomes ShowLoading and NoAction dispatches
        // nothing.
        when (action) {
            is Action.OrdersLoaded -> dispatch(OrderListAction.OrdersLoaded(action.orders, action.source))
            Action.Idle -> dispatch(OrderListAction.ShowLoading)
            is Action.OpenFile -> dispatch(OrderListAction.FileReady(action.file))
            is Action.ShowDocuments -> dispatch(OrderListAction.FindFile(action.dir, action.companyId))
            is Action.ShowMessage -> dispatch(OrderListAction.ShowMessage(action.message))
            Action.NoAction -> Unit
        }
    }

    fun navigateToCarrier() = NavigateToCarrierWork(this).run()
    fun navigateToGas() = NavigateToGasWork(this).run()
    fun logout() {
        // Runs in viewModelScope, so the logout work is cancelled if the ViewModel is cleared
        // first. The two navigate calls above run at once on the caller's thread.
        viewModelScope.launch { LogoutWork(this@OrderListViewModel).run() }
    }
    fun createNavigateToCarrierDrawerAction() = NavigateToCarrierDrawerAction(this)
    /**
     * Returns the shared EmptyDrawerAction object rather than a new instance.
     */
    fun createEmptyDrawerAction() = EmptyDrawerAction
    fun createNavigateToGasDrawerAction(fragment: OrderListFragment) = NavigateToGasDrawerAction(fragment, this)
    fun createLogoutDrawerAction(fragment: OrderListFragment) = LogoutDrawerAction(fragment, this)

    sealed class Action {
        class OrdersLoaded(val orders: List<OrderPresentation>, val source: DataSource) : Action()
        object Idle : Action()
        class OpenFile(val file: File) : Action()
        object NoAction : Action()
        class ShowDocuments(val dir: File, val companyId: String) : Action()
        class ShowMessage(val message: String?) : Action()
    }

    /** Once-only hints of the order list, remembered on the device. */
    class Onboarding(context: Context) {
        /**
         * Both flags share one private preferences file. Each should-show check is true until the
         * matching mark call, and apply writes to disk in the background.
         */
        private val prefs = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        fun shouldShowOnBoarding() = !prefs.getBoolean("onboarding", false)
        fun markShown() = prefs.edit().putBoolean("onboarding", true).apply()
        fun shouldShowShowcase() = !prefs.getBoolean("showcase", false)
        fun markShowcaseShown() = prefs.edit().putBoolean("showcase", true).apply()
    }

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
                // Moves the filter to the tab for the selected order's status. For example, a
                // NEED_TTN order switches to TTN_LOAD. An id not found in orders, or any other
                // status, keeps the current filter.
                if (selectedOrderId != 0L) {
                    orders.firstOrNull { it.id == selectedOrderId }.let { clickedOrder ->
                        filterType = when (clickedOrder?.status) {
                            OrderStatus.NEED_TTN -> OrderFilterType.TTN_LOAD
                            OrderStatus.ACTIVE -> OrderFilterType.ACTIVE
                            OrderStatus.HISTORY -> OrderFilterType.HISTORY
                            else -> filterType
                        }
                    }
                }

                viewState.copy(
                    orders = viewAction.orders.filter(filterType.filter),
                    geofences = viewAction.orders.filter(OrderFilterType.ACTIVE.filter).map {
                        Geofence.Builder()
                            .setRequestId(it.id.toString())
                            .setCircularRegion(
                                it.unloadingPlacePresentation.lat,
                                it.unloadingPlacePresentation.long,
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
                // The alert is opened as a side effect inside reduce, so it is shown every time
                // this branch is reduced.
                navigator.navigate(AlertNavDirections.alertFragmentAction(viewAction.message))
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
                // listFiles returns null when the path is not a readable directory, and the order
                // of its results is not fixed. Only the first file accepted by CompanyIdFileFilter
                // is used. Otherwise the method reduces a ShowMessage, which also opens the alert.
                viewAction.dir.listFiles(CompanyIdFileFilter(viewAction.companyId))?.getOrNull(0).let {
                    if (it != null) {
                        reduce(OrderListAction.FileReady(it))
                    } else {
                        reduce(OrderListAction.ShowMessage("Не удалось загрузить файл"))
                    }
                }
            }
        }

    fun getOrdersList() {
        // The analytics user id is set only when a stored user has an id.
        tokenStorage.getUser()?.id?.toString()?.let {
            AnalyticsLogger.setUserId(it)
        }

        // reduce handles ShowError by setting isLoading to true. Dispatching it before the launch
        // puts that state in place before the background work starts.
        dispatch(OrderListAction.ShowError)

        viewModelScope.launch(Dispatchers.IO) {
            // The work loads the orders (server, else Room) and hands the result back on Main.
            GetOrdersListWork(this@OrderListViewModel).run()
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
     * Every field has a default, so the initial state passed to BaseViewModel is an empty list
     * with no source. isNeedResetPosition is true only after ShowLoading or OrdersLoaded.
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
    ) : UiState {
        // the names the fragment reads
        val hasError get() = isError
        /**
         * The other getters here simply rename fields: source, isNeedResetPosition and docFile.
         */
        val dataSource get() = source
        val scrollToTop get() = isNeedResetPosition
        val pdfFile get() = docFile
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}

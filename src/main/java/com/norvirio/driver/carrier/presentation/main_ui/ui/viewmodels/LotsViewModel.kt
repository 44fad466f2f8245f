/*
 * Keeps the list of open lots for the carrier screens and reacts to lot events, pushes and user
 * actions. A LotsStream, observed in its own coroutine scope, emits states that are mapped to
 * ViewActions. reduce turns each action into the next ViewState. The full sorted list lives in
 * `lots`, while the state shows only the entries that pass the current lotFilter. onLoadData
 * starts the flow: it fetches settings, and the SettingsLoaded branch opens the stream. Bids go
 * out through the same channel handed to the stream. stopWs and logout disable reconnecting and
 * tear the stream scope down.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import app.navigation.AlertNavDirections
import android.content.Intent
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import com.norvirio.driver.app.DriverApplication
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.Event
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.base.utils.PushTypes
import com.norvirio.driver.carrier.data.network.model.response.JsonFilter
import com.norvirio.driver.carrier.data.network.model.response.JsonFiltersResponse
import com.norvirio.driver.carrier.domain.model.CarrierSettings
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.domain.model.LotComparator
import com.norvirio.driver.carrier.domain.model.OutBid
import com.norvirio.driver.carrier.domain.usecase.GetSettingsUseCase
import com.norvirio.driver.carrier.domain.usecase.LotsStream
import com.norvirio.driver.carrier.domain.usecase.SendSearchesLogUseCase
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.google.gson.Gson
import events.EventSource
import app.filter.JsonFilterMapper
import app.filter.LotFilter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import navigation.Navigator
import com.norvirio.driver.carrier.domain.repository.SelectedRepository
import ru.deliver.driver.R
import storage.TokenStorage

/**
 * Besides its own state, this view model drives other view models directly (orders, bottom sheet,
 * common UI), and eventSource is used only to build the push-event flow.
 */
class LotsViewModel(
    private val navigator: Navigator,
    internal val tokenStorage: TokenStorage,
    private val selectedRepository: SelectedRepository,
    private val ordersViewModel: OrdersViewModel,
    private val lotsUseCase: LotsStream,
    private val bottomSheetViewModel: ScreensSheetViewModel,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val sendSearchesLogUseCase: SendSearchesLogUseCase,
    private val commonUiViewModel: CommonUiViewModel,
    eventSource: EventSource,
) :
    BaseViewModel<LotsViewModel.ViewState, LotsViewModel.ViewAction>(ViewState()) {

    /**
     * Every branch of reduce copies from this current state, so fields a branch does not name keep
     * their previous values.
     */
    private fun getState() = state


    /**
     * `lots` here is the filtered view shown to the user, while `counts` is the size of the
     * unfiltered list; `initial` stays true until the first Loading or lot action.
     */
    data class ViewState(
        val isLoading: Boolean = false,
        val initial: Boolean = true,
        val isError: Boolean = false,
        val source: DataSource? = null,
        val lots: List<Lot> = listOf(),
        val selectedLot: Lot? = null,
        val settings: CarrierSettings? = null,
        val currentScreen: MenuItem = MenuItem.AvailableLotsItem,
        val counts: Int = 0
    ) : UiState

    /**
     * Stream states map one-to-one onto LotsLoaded, LotCreated, LotUpdated, LotDeleted and
     * LotClosed, and an ErrorState becomes Disconnected; the other actions come from this class's
     * public methods.
     */
    sealed class ViewAction : UiEvent {
        data object Loading : ViewAction()
        data class Error(val message: String) : ViewAction()
        data class LotUpdated(val lot: Lot) : ViewAction()
        data class LotsLoaded(val gasStations: List<Lot>, val source: DataSource = DataSource.SERVER) :
            ViewAction()

        data class LotCreated(val lot: Lot) : ViewAction()
        data class LotDeleted(val lot: Lot) : ViewAction()
        data class LotClosed(val lot: Lot, val winner: String) : ViewAction()
        data class SettingsLoaded(val settings: CarrierSettings) : ViewAction()
        data object LotsCleared : ViewAction()
        data object Disconnected : ViewAction()
        data class LotSelect(val lot: Lot?) : ViewAction()
        data class ShowScreen(val screen: MenuItem) : ViewAction()
        data class LotFilterChanged(val LotFilter: LotFilter) : ViewAction()
    }

    /**
     * Replaced on every connection by getWsLotsList and set to null once the stream is stopped.
     */
    private var wsScope: CoroutineScope? = null
    private var lotFilter: LotFilter = LotFilter.AllLots
    /**
     * Holds outgoing bids for the current connection; it is recreated per connection, so sendBid
     * always writes into whichever channel the latest stream was given.
     */
    private var channel: Channel<OutBid> = Channel<OutBid>()
    /**
     * Unfiltered open lots in sorted order; it is the source re-filtered when the filter changes.
     */
    var lots = listOf<Lot>()
        private set
    /**
     * Checked by the delayed reconnect in Disconnected: onLoadData sets it true and stopWs sets it
     * false.
     */
    private var reconnectEnabled = true
    /**
     * Push intents from the EventSource LiveData exposed as a Flow, collected in onLoadData.
     */
    private val _lotsFlow: Flow<Event<out Intent>> =
        eventSource.getLiveData().asFlow()

    /**
     * All lot-changing branches apply the same rule: keep a lot only if closedAt is null or 0 and
     * it is not on hold, then sort with a LotComparator built from the profile statistics, or from
     * an empty set before settings load. For example, lots with closedAt null, 0 and 5 keep only
     * the first two.
     */
    override fun reduce(viewAction: ViewAction): ViewState {
        when (viewAction) {

            is ViewAction.LotsLoaded -> {
                this.lots =
                    viewAction.gasStations
                        .filter {
                            (it.closedAt == null || it.closedAt == 0) && !it.isHold
                        }
                        .sortedWith(
                            LotComparator(getState().settings?.statistic?.statistics ?: setOf())
                        )
                // The state's lots are filtered but counts is not: with 10 open lots and a filter
                // matching 3, the screen gets 3 lots and counts 10.
                return getState().copy(
                    lots = lots.filter { lotFilter.matches(it) },
                    source = viewAction.source,
                    counts = lots.size,
                    isError = false,
                    isLoading = false,
                    initial = false
                )
            }

            is ViewAction.LotCreated -> {
                // The new lot is put first and any older copy with the same id is dropped, so a
                // repeated create replaces rather than duplicates; the sort then sets its final
                // position, and a closed or held new lot disappears together with its old copy.
                this.lots =
                    (listOf(viewAction.lot) + this.lots.filter { it.id != viewAction.lot.id })
                        .filter {
                            (it.closedAt == null || it.closedAt == 0) && !it.isHold
                        }.sortedWith(
                            LotComparator(getState().settings?.statistic?.statistics ?: setOf())
                        )
                return getState().copy(
                    lots = lots.filter { lotFilter.matches(it) },
                    counts = lots.size,
                    source = DataSource.SERVER,
                    isError = false,
                    isLoading = false,
                    initial = false
                )
            }

            is ViewAction.LotDeleted -> {
                // Removes by id; an id not in the list leaves the same lots, just re-sorted.
                lots = lots
                    .filter {
                        it.id != viewAction.lot.id
                    }
                    .filter {
                        (it.closedAt == null || it.closedAt == 0) && !it.isHold
                    }.sortedWith(
                        LotComparator(getState().settings?.statistic?.statistics ?: setOf())
                    )
                return getState().copy(
                    lots = lots.filter { lotFilter.matches(it) },
                    counts = lots.size,
                    source = DataSource.SERVER,
                    isError = false,
                    isLoading = false,
                    initial = false
                )
            }

            is ViewAction.LotClosed -> {
                // The win path runs only when the lot belongs to the currently selected source and
                // the winner equals the loaded profile's userID; without settings the comparison
                // is against null and fails.
                val sourceId = selectedRepository.currentSourceId()
                if (sourceId != null && sourceId == viewAction.lot.sourceId && viewAction.winner == getState().settings?.profile?.userID) {
                    // The alert is shown from a coroutine, so it runs after this reduce has
                    // returned its state.
                    viewModelScope.launch {
                        navigator.navigate(
                            AlertNavDirections.alertFragmentAction(
                                WIN_TEXT
                            )
                        )
                    }
                    // After hiding the sheet and switching to the loads screen, orders are
                    // reloaded only if the screen flow now reports that screen.
                    bottomSheetViewModel.setSheet(SheetState.HIDDEN)
                    bottomSheetViewModel.setScreen(MenuItem.LoadsItem)
                    if (bottomSheetViewModel.screenFlow.value == MenuItem.LoadsItem) {
                        ordersViewModel.getOrders()
                    }
                }
                // The closed lot is removed whether or not this user won it.
                this.lots =
                    lots
                        .filter { it.id != viewAction.lot.id }
                        .filter {
                            (it.closedAt == null || it.closedAt == 0) && !it.isHold
                        }
                        .sortedWith(
                            LotComparator(getState().settings?.statistic?.statistics ?: setOf())
                        )
                return getState().copy(
                    lots = this.lots.filter { lotFilter.matches(it) },
                    counts = lots.size,
                    source = DataSource.SERVER,
                    isError = false,
                    isLoading = false,
                    initial = false
                )
            }

            is ViewAction.LotUpdated -> {
                // There are two routes to the bid-accepted alert. The first is when the user's
                // first bid is not a win, the lot is from the current source and the loaded
                // profile has isScored false. The second is when the bid exists, is neither a win
                // nor fixed, closedAt is exactly 0 and the source matches. For example, a scored
                // profile with isWin false, fixed false and closedAt 0 gets the alert, while fixed
                // true does not.
                val local = getState()
                if (viewAction.lot.bids?.filter { it.userId == local.settings?.profile?.userID }
                        ?.firstOrNull()
                        ?.let { !it.isWin } == true &&
                    (viewAction.lot.sourceId == selectedRepository.currentSourceId() &&
                            (getState().settings != null && getState().settings?.profile != null && getState().settings?.profile?.isScored == false))
                ) {
                    navigator.navigate(
                        AlertNavDirections.alertFragmentAction(
                            SENT_BID_TEXT
                        )
                    )
                } else {
                    if (viewAction.lot.bids?.filter { it.userId == local.settings?.profile?.userID }
                            ?.firstOrNull() != null &&
                        viewAction.lot.bids?.filter { it.userId == local.settings?.profile?.userID }
                            ?.firstOrNull()?.isWin == false &&
                        viewAction.lot.bids?.filter { it.userId == local.settings?.profile?.userID }
                            ?.firstOrNull()?.fixed == false && viewAction.lot.closedAt == 0 &&
                        viewAction.lot.sourceId == selectedRepository.currentSourceId()
                    ) {
                        navigator.navigate(
                            AlertNavDirections.alertFragmentAction(
                                SENT_BID_TEXT
                            )
                        )
                    }
                }
                // The updated lot replaces its old copy by id, as in LotCreated, and is dropped if
                // it is now closed or held.
                this.lots =
                    (listOf(viewAction.lot) + this.lots.filter { it.id != viewAction.lot.id })
                        .filter {
                            (it.closedAt == null || it.closedAt == 0) && !it.isHold
                        }
                        .sortedWith(
                            LotComparator(getState().settings?.statistic?.statistics ?: setOf())
                        )
                return getState().copy(
                    lots = lots.filter { lotFilter.matches(it) },
                    counts = lots.size,
                    source = DataSource.SERVER,
                    isError = false,
                    isLoading = false,
                    initial = false
                )
            }

            is ViewAction.Error -> {
                // The error text is shown as an alert and the state is returned unchanged.
                navigator.navigate(
                    AlertNavDirections.alertFragmentAction(viewAction.message)
                )
                return getState()
            }

            is ViewAction.Loading -> {
                return getState().copy(
                    isLoading = true,
                    initial = false
                )
            }

            is ViewAction.Disconnected -> {
                // The reconnect waits 500 ms and runs only if reconnectEnabled is still true then,
                // so a stopWs within that window prevents it. Only the visible lots and counts are
                // cleared here; the `lots` property keeps its last contents until the next load.
                viewModelScope.launch {
                    delay(500)
                    if (reconnectEnabled)
                        getWsLotsList()
                }
                return getState().copy(
                    lots = listOf(),
                    isError = true,
                    isLoading = false,
                    initial = false,
                    counts = 0,
                )
            }

            is ViewAction.ShowScreen -> {
                return getState().copy(
                    currentScreen = viewAction.screen
                )
            }

            is ViewAction.LotSelect -> {
                return getState().copy(
                    selectedLot = viewAction.lot
                )
            }

            is ViewAction.SettingsLoaded -> {
                // Every settings result opens a fresh connection, cancelling any previous one.
                getWsLotsList()
                return getState().copy(
                    settings = viewAction.settings
                )
            }

            is ViewAction.LotsCleared -> {
                // Returns a default ViewState, which also drops the settings, selected lot and
                // current screen.
                lots = listOf()
                return ViewState()
            }

            is ViewAction.LotFilterChanged -> {
                // Re-filters the stored list without re-sorting or changing counts.
                lotFilter = viewAction.LotFilter
                return getState().copy(
                    lots = lots.filter { lotFilter.matches(it) }
                )
            }
        }
    }

    /**
     * Exposes the children of the current filter, whichever filter was last set.
     */
    val lotFilters get() = lotFilter.children

    /**
     * Each call cancels the previous scope and builds a new Main-thread scope separate from
     * viewModelScope, so the connection can be stopped on its own. Collection runs with the
     * upstream on IO. Each stream state is dispatched as its matching action, and unknown states
     * are ignored.
     */
    fun getWsLotsList() {
        wsScope?.cancel()
        wsScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // The previous channel is released before a fresh one is created for the new connection
        if (!channel.isClosedForSend) {
            channel.close()
        }
        channel = Channel<OutBid>()
        wsScope?.launch {
            dispatch(ViewAction.Loading)

            // The channel passed here is the same one sendBid writes to.
            lotsUseCase.observe(channel)
                .flowOn(Dispatchers.IO)
                .collect {
                    when (it) {
                        is LotsStream.LotState.ErrorState -> {
                            dispatch(ViewAction.Disconnected)
                            // Cancelling ends this collection; the reconnect scheduled by
                            // Disconnected runs in viewModelScope and is not affected.
                            wsScope?.cancel()
                        }

                        is LotsStream.LotState.DeleteState -> {
                            dispatch(ViewAction.LotDeleted(it.lot))
                        }

                        is LotsStream.LotState.ClosedState -> {
                            dispatch(ViewAction.LotClosed(it.lot, it.winner))
                        }

                        is LotsStream.LotState.InitialState -> {
                            dispatch(ViewAction.LotsLoaded(it.lots))
                        }

                        is LotsStream.LotState.UpdateState -> {
                            dispatch(ViewAction.LotUpdated(it.lot))
                        }

                        is LotsStream.LotState.CreateState -> {
                            dispatch(ViewAction.LotCreated(it.lot))
                        }

                        else -> {}
                    }

                }
        }
    }

    /**
     * wsScope is also cancelled directly here, because stopWs only launches its work in
     * viewModelScope, which is cancelled when the view model is cleared.
     */
    override fun onCleared() {
        stopWs()
        wsScope?.cancel(CancellationException("stop"))
        wsScope = null
    }

    /**
     * Refreshes the use case, cancels the scope and polls every 200 ms until it is no longer
     * active, so callers resume only after the stream scope has stopped.
     */
    suspend fun stopWebsockets() {
        lotsUseCase.refresh()
        wsScope?.cancel(CancellationException("stop"))
        while (wsScope?.isActive == true) {
            delay(200)
        }
        wsScope = null
    }

    /**
     * The order matters: tokens are cleared and the stream fully stopped before the state is reset
     * and navigation goes to the login graph.
     */
    fun logout() {
        viewModelScope.launch {
            tokenStorage.clear()
            stopWebsockets()
            dispatch(ViewAction.LotsCleared)
            bottomSheetViewModel.setScreen(MenuItem.AdditionalAgreementItem)
            navigator.navigate(ActionOnlyNavDirections(R.id.action_global_logingraph))
        }
    }

    /**
     * Re-enables reconnecting, starts collecting push intents for the life of viewModelScope,
     * marks the state as loading and fetches settings, whose success opens the stream.
     */
    fun onLoadData() {
        reconnectEnabled = true
        viewModelScope.launch {
            _lotsFlow.collect { event: Event<out Intent> ->
                val topic = (if (event.handled) null else event.value)?.extras?.getString("topic") ?: "none"
                val fCount = (if (event.handled) null else event.value)?.extras?.getString("filters") ?: "[]"
                // The raw filters array is wrapped as `{ "data":[...]}` to parse as
                // JsonFiltersResponse; any parse failure falls back to an empty ComplexLotFilter.
                val filter = try {
                    val filters: List<JsonFilter> =
                        Gson().fromJson(
                            "{ \"data\":$fCount}",
                            JsonFiltersResponse::class.java
                        ).filters
                    LotFilter.ComplexLotFilter(JsonFilterMapper.map(filters))
                } catch (e: Exception) {
                    LotFilter.ComplexLotFilter(listOf())
                }
                // Only the NewLoading topic acts, and the event is marked handled so a re-emitted
                // LiveData value is not applied again.
                if (topic == PushTypes.NewLoading.id) {
                    event.also {
                        if (!it.handled && event.value != null) {
                            it.handled = true
                        }
                    }
                    bottomSheetViewModel.setSheet(SheetState.HIDDEN)
                    bottomSheetViewModel.setScreen(MenuItem.AvailableLotsItem)
                    setFilter(filter)
                }
            }
        }
        dispatch(ViewAction.Loading)
        viewModelScope.launch {
            getSettings()
        }
    }

    /**
     * Records the bid's order as selected, then sends into the current channel; a default Channel
     * is rendezvous, so send suspends until the stream receives it.
     */
    fun sendBid(bid: OutBid) {
        viewModelScope.launch {
            selectedRepository.selectOrder(bid.orderId)
            channel.send(bid)
        }
    }

    fun setFilter(filter: LotFilter) {
        // The filter counts as shown when it has any child other than NamedLotFilter or AllLots.
        val isShown =
            filter.children.filter { it !is LotFilter.NamedLotFilter && it !is LotFilter.AllLots }.isNotEmpty()
        // The search log runs in the application scope, so it is not cancelled with this view
        // model.
        DriverApplication.appScope.launch {
            sendSearchesLogUseCase.execute(filter)
        }
        commonUiViewModel.setLotFilterUI(if (isShown) CommonUiViewModel.FilterState.SHOWN else CommonUiViewModel.FilterState.HIDDEN)
        dispatch(ViewAction.LotFilterChanged(filter))
    }

    /**
     * Selection goes through dispatch inside a coroutine, so it lands after the current call
     * returns.
     */
    fun setLot(lot: Lot?) {
        viewModelScope.launch {
            dispatch(ViewAction.LotSelect(lot))
        }
    }

    /**
     * Clearing reconnectEnabled before stopping keeps a pending Disconnected reconnect from
     * reopening the stream.
     */
    fun stopWs() {
        reconnectEnabled = false
        viewModelScope.launch {
            stopWebsockets()
        }
    }

    /**
     * A failed settings fetch shows an alert with the error or "unknown Error" and does not open
     * the stream.
     */
    suspend fun getSettings() {
        when (val it = getSettingsUseCase.execute()) {
            is GetSettingsUseCase.UseCaseResult.Error -> {
                dispatch(ViewAction.Error(it.error ?: "unknown Error"))
            }

            is GetSettingsUseCase.UseCaseResult.Success -> {
                dispatch(ViewAction.SettingsLoaded(it.data))
            }
        }
    }

    /**
     * Navigates from a coroutine in viewModelScope.
     */
    fun navigateToFuel() {
        viewModelScope.launch {
            navigator.navigate(
                ActionOnlyNavDirections(R.id.action_global_fuelcardgraph)
            )
        }
    }

    /**
     * Alert texts shown by the LotClosed win path and by the LotUpdated bid branches.
     */
    companion object {
        private const val WIN_TEXT =
            "Поздравляем, загрузка ваша! Внесите данные водителя и подтвердите загрузку."
        private const val SENT_BID_TEXT =
            "Спасибо, ваша ставка принята, с вами свяжется менеджер"
    }
}

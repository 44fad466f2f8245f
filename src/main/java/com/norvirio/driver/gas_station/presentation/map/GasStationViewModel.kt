/*
 * Holds the gas-station map screen state and turns GasStationAction values into new ViewState
 * copies in reduce. A load starts with getUserLocation, which dispatches Loading, asks
 * LocationRepository for a position and then dispatches LocationReceived, whose reduce case
 * launches getGasStationList; if no position comes back, the list is fetched anyway.
 * getGasStationList either reuses the cached gasStations list or calls GasStationUseCase with the
 * stored access token, then maps and sorts stations by distance and dispatches StationsLoaded or
 * Error on the main thread. Filters are applied to the full cached list, so the shown list is a
 * filtered view of it.
 */
package com.norvirio.driver.gas_station.presentation.map

import analytics.AnalyticsLogger
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.gas_station.domain.usecase.GasStationUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.Navigator
import ru.deliver.driver.R
import storage.TokenStorage
import com.norvirio.driver.gas_station.domain.mapper.GasStationMapper
import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.model.UserLocation
import com.norvirio.driver.gas_station.domain.repository.LocationRepository

class GasStationViewModel(
    private val navigator: Navigator,
    val session: TokenStorage,
    private val locationRepository: LocationRepository,
    private val gasStationUseCase: GasStationUseCase,
) : BaseViewModel<GasStationViewModel.ViewState, GasStationViewModel.GasStationAction>(ViewState()) {

    companion object {
        private const val LOG_TAG = ">GSVM>"
    }

    /**
     * Unfiltered, mapped and distance-sorted stations from the last StationsLoaded; a non-empty
     * value lets getGasStationList skip the network.
     */
    private var gasStations = emptyList<GasStation>()

    fun logout() {
        // The session is cleared before navigating to the login graph; if no onNavigate handler is
        // set, the safe call skips navigation.
        session.clear()
        viewModelScope.launch {
            navigator.onNavigate?.invoke(ActionOnlyNavDirections(R.id.action_global_logingraph))
        }
    }

    override fun reduce(viewAction: GasStationAction): ViewState {
        return when (viewAction) {
            // Once any load starts, initial stays false for the rest of the screen's life.
            GasStationAction.Loading -> state.copy(isLoading = true, initial = false)
            is GasStationAction.StationsLoaded -> {
                gasStations = viewAction.gasStations

                // Shadows the field: the cache keeps every station while state gets only those
                // matching the current filter.
                val gasStations = gasStations.filter { state.filter.matches(it) }

                state.copy(
                    isLoading = false,
                    initial = false,
                    isError = false,
                    source = viewAction.source,
                    gasStations = gasStations
                )
            }
            is GasStationAction.FilterChanged -> {
                // Filters the full cache rather than the displayed list, so loosening a filter
                // brings hidden stations back.
                val gasStations = gasStations.filter { viewAction.filter.matches(it) }

                state.copy(
                    gasStations = gasStations,
                    filter = viewAction.filter
                )
            }
            is GasStationAction.LocationReceived -> {
                // The station load runs in a coroutine while this case returns the new location at
                // once.
                viewModelScope.launch {
                    Log.d(LOG_TAG, "Position received")
                    getGasStationList()
                }
                state.copy(userLocation = viewAction.location)
            }
            is GasStationAction.GasStationSelect -> {
                state.copy(selectedStation = viewAction.station)
            }
            // The cached field is left untouched, so a later FilterChanged shows the last loaded
            // stations again.
            GasStationAction.Error -> state.copy(
                isLoading = false,
                initial = false,
                isError = true,
                gasStations = emptyList()
            )
        }
    }

    fun getUserLocation() {
        dispatch(GasStationAction.Loading)
        viewModelScope.launch {
            Log.d(LOG_TAG, "UserLocation start")
            when (val userLocation = locationRepository.getUserPosition()) {
                is ApiResult.Success -> {
                    // The value is expected to be a UserLocation.
                    dispatch(GasStationAction.LocationReceived(userLocation.value as UserLocation))
                }
                else -> {
                    Log.d(LOG_TAG, "Error on userLocation $userLocation")
                    // On failure stations still load; userLocation keeps its previous value, null
                    // on a first load.
                    getGasStationList()
                }
            }
        }
    }

    /**
     * Dispatches the selection and logs a GAS_SELECTION analytics event with no extra data.
     */
    fun setStation(station: GasStation) {
        viewModelScope.launch {
            dispatch(GasStationAction.GasStationSelect(station))
            AnalyticsLogger.log(AnalyticEvent.GAS_SELECTION, null)
        }
    }

    private fun getGasStationList() {
        viewModelScope.launch(Dispatchers.IO) {
            Log.d(LOG_TAG, "Stations start")
            // With a cache, stations are re-mapped against the current location and re-sorted,
            // then reported as OFFLINE without calling the use case.
            if (gasStations.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    val userLocation = state.userLocation
                    val stations = gasStations.map {
                        GasStationMapper.map(
                            entity = it,
                            userLocation = userLocation
                        )
                    }.sortedWith(StationDistanceComparator())
                    dispatch(
                        GasStationAction.StationsLoaded(
                            gasStations = stations,
                            source = DataSource.OFFLINE
                        )
                    )
                }
            } else {
                // A missing token is passed as an empty string; any result other than Success
                // becomes Error, which clears the shown list.
                val action = when (val result = gasStationUseCase.execute(token = session.getToken()?.accessToken ?: "")) {
                    is GasStationUseCase.Result2.Success -> {
                        Log.d(LOG_TAG, "Stations received")
                        val userLocation = state.userLocation
                        val stations = result.gasStations.map {
                            GasStationMapper.map(
                                entity = it,
                                userLocation = userLocation
                            )
                        }
                            .sortedWith(StationDistanceComparator())
                        GasStationAction.StationsLoaded(
                            gasStations = stations,
                            source = result.source
                        )
                    }
                    else -> GasStationAction.Error
                }
                // The fetch runs on IO, but dispatch is switched back to the main thread.
                withContext(Dispatchers.Main) {
                    dispatch(action)
                }
            }
        }
    }

    /**
     * The default filter is one Composite holding one Group of MainCriterion and ExtraCriterion.
     */
    data class ViewState(
        val isLoading: Boolean = false,
        val initial: Boolean = true,
        val isError: Boolean = false,
        val source: DataSource? = null,
        val gasStations: List<GasStation> = emptyList(),
        val selectedStation: GasStation? = null,
        val userLocation: UserLocation? = null,
        val filter: StationFilter = StationFilter.Composite(
            listOf(
                StationFilter.Group(
                    listOf(StationFilter.MainCriterion, StationFilter.ExtraCriterion)
                )
            )
        )
    ) : UiState

    /**
     * Actions reduced into [ViewState].
     */
    sealed class GasStationAction : UiEvent {
        object Loading : GasStationAction()
        class LocationReceived(val location: UserLocation) : GasStationAction()
        class StationsLoaded(
            val gasStations: List<GasStation>,
            val source: DataSource,
        ) : GasStationAction()

        /**
         * A null station clears the selection.
         */
        data class GasStationSelect(val station: GasStation?) : GasStationAction()
        class FilterChanged(val filter: StationFilter.Composite) : GasStationAction()
        object Error : GasStationAction()
    }
}

/*
 * Shows the splash screen and chooses where the app starts. onLoadData records the start time and
 * sends the FCM token when a login token and an FCM token are both stored. It then picks a start
 * action from the stored driver and carrier tokens and roles, lets checkRole revise it from the
 * server's role answer, and dispatches it. reduce turns each action into a new ViewState and, for
 * the three navigate actions, launches navigate. navigate holds the splash until DEFAULT_DELAY has
 * passed since startedAt, then may reroute using an unhandled push intent. showAlert waits until
 * the navigator has a callback.
 */
package com.norvirio.driver.app.presentation.splash

import analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.base.utils.PushTypes
import com.norvirio.driver.core.domain.model.Roles
import com.norvirio.driver.core.domain.usecase.GetCardUseCase
import com.norvirio.driver.core.domain.usecase.GetRolesUseCase
import com.norvirio.driver.core.domain.usecase.SendFcmTokenUseCase
import com.norvirio.driver.core.services.AnalyticEvent
import app.navigation.AlertNavDirections
import events.EventSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.Navigator
import com.norvirio.driver.base.mapper.Result2
import ru.deliver.driver.R
import storage.TokenStorage

class SplashViewModel (
    val session: TokenStorage,
    private val sendFcmTokenUseCase: SendFcmTokenUseCase,
    private val getRolesUseCase: GetRolesUseCase,
    private val screenState : EventSource,
    private val getCardUseCase: GetCardUseCase,
    private val navigator: Navigator
) : BaseViewModel<SplashViewModel.ViewState, SplashViewModel.SplashAction>(SplashViewModel.ViewState()) {
    /**
     * Set when onLoadData begins and read by awaitDelay. While it is still 0, the elapsed time is
     * huge, so navigation does not wait.
     */
    private var startedAt: Long = 0
    companion object{
        /**
         * The minimum splash time in milliseconds, counted from startedAt rather than from the
         * navigate call. If the role checks took 1200 ms, navigation waits about 1800 ms more, in
         * 500 ms steps.
         */
        const val DEFAULT_DELAY = 3000L
    }

    /**
     * Events handled by reduce. NavigateCarrier, NavigateDriver and NavigateLogin also start
     * navigation. ShowError and ToSelector only change the state.
     */
    sealed class SplashAction : UiEvent {
        object NavigateCarrier: SplashAction()
        object NavigateDriver: SplashAction()
        object NavigateLogin: SplashAction()
        object ShowError: SplashAction()
        object ToSelector: SplashAction()

    }

    data class ViewState(
        val isLogin : Boolean = false,
        val isError : Boolean = false,
        val toSelector : Boolean = false
    ) : UiState

    /**
     * Waits out the splash time first, then reads the current intent event from screenState before
     * choosing the final directions.
     */
    private suspend fun navigate(directions : NavDirections){
        awaitDelay(DEFAULT_DELAY)
        val data = screenState.getIntentEvent().value
        if(data != null) {
            // The push intent is read only while its event has not been handled yet
            val intent = if (data.hasBeenHandled) null else data.content
            // The push topic comes from the intent extras under "topic". It is null when there is
            // no event content or the event was already handled.
            val topic = intent?.extras?.getString("topic")
            val defParams: HashMap<String, String> = HashMap()
            defParams["text"] = ""

            var direction = directions
            // Only directions carrying the selector alert action id are rerouted. A NewLoading or
            // Outdated push replaces them with the lot graph, the same destination as the carrier
            // flow.
            if(direction.actionId == R.id.action_global_selectorAlertFragment){
                if(topic == PushTypes.NewLoading.id || topic == PushTypes.Outdated.id){
                    direction = ActionOnlyNavDirections(R.id.action_splashFragment_to_lotnavgraph)
                }
            }

            // navigateToDirections is nullable, so if no callback is registered, nothing happens.
            navigator.navigateToDirections?.invoke(direction)
        }else{
            HashMap<String, String>().put("text", "")
            navigator.navigateToDirections?.invoke(directions)
        }

    }

    /**
     * Returns the new state at once. Any navigation runs later in a launched coroutine, after the
     * splash delay.
     */
    override fun reduce(event: SplashAction): ViewState {
        return when(event){
            SplashAction.NavigateCarrier -> {
                viewModelScope.launch {
                    navigate(ActionOnlyNavDirections(R.id.action_splashFragment_to_lotnavgraph))
                }
                state.copy(isLogin = true, isError = false, toSelector = false)
            }
            SplashAction.NavigateDriver -> {
                viewModelScope.launch {
                    // fetchCard(false) decides the driver's graph. Success opens the gas graph,
                    // and any other result opens the driver graph.
                    when(getCardUseCase.fetchCard(false)){
                        is GetCardUseCase.CardResult.Success -> navigate(ActionOnlyNavDirections(R.id.action_splashFragment_to_gasnavgraph))
                        else -> navigate(ActionOnlyNavDirections(R.id.action_splashFragment_to_drivergraph))
                    }
                }
                state.copy(isLogin = true, isError = false, toSelector = false)
            }
            SplashAction.NavigateLogin -> {
                viewModelScope.launch {
                    navigate(ActionOnlyNavDirections(R.id.action_splashFragment_to_logingraph))
                }
                state.copy(isLogin = false, isError = true, toSelector = false)
            }
            SplashAction.ShowError -> {
                state.copy(isLogin = true, isError = true, toSelector = false)
            }
            SplashAction.ToSelector -> {
                state.copy(isLogin = true, isError = false, toSelector = true)
            }
        }
    }

    /**
     * Polls the clock every 500 ms instead of sleeping once. For example, with startedAt 1000 ms
     * ago and a delay of 3000, it sleeps four times before elapsedTime reaches 3000.
     */
    private suspend fun awaitDelay(delay: Long) {
        while (true) {
            val elapsedTime = System.currentTimeMillis() - startedAt
            if (elapsedTime >= delay) {
                break
            }
            delay(500L)
        }
    }



    fun onLoadData(){
        viewModelScope.launch {
            // Recorded first, so the token and role requests below count toward the splash time.
            startedAt = System.currentTimeMillis()

            //Обновляем токены на сервере, вне зависимости от результата этой операции
            val storage = session
            // sendTokens runs only when at least one access token is non-empty and an FCM token is
            // stored. The other two branches call nothing.
            if(storage.getDriverToken()?.accessToken.isNullOrEmpty() && storage.getCarrierToken()?.accessToken.isNullOrEmpty()){
                SendFcmTokenUseCase.SendResult.Error("999", "no_token", "user not loggined")
            }else if(storage.getFcmToken().isNullOrEmpty()){
                SendFcmTokenUseCase.SendResult.Error("999", "no_fcm_token", "no fcm token")
            }else{
                sendFcmTokenUseCase.sendTokens(storage.getRoles() ?: emptySet())
            }

            val driverToken = session.getDriverToken()
            val carrierToken = session.getCarrierToken()
            val currentRole =  session.getRoles()
            // The flags are ordered as carrier token, carrier role, driver token, driver role. For
            // example, a carrier token with roles {carrier} gives [true,true,false,false], which
            // leads to NavigateCarrier. Both tokens and both roles lead to ToSelector. One token
            // with both roles leads to login. Null roles, no tokens or any other combination also
            // lead to NavigateLogin.
            val currentState: SplashAction = currentRole?.let { roles ->
                if (carrierToken != null || driverToken != null) {
                    val stateFlags = listOf(
                        carrierToken != null,
                        roles.contains("carrier"),
                        driverToken != null,
                        roles.contains("driver")
                    )
                    when (stateFlags) {
                        listOf(true, true, false, true), listOf(false, true, true, true) -> SplashAction.NavigateLogin
                        listOf(true, true, false, false) -> SplashAction.NavigateCarrier
                        listOf(false, false, true, true) -> SplashAction.NavigateDriver
                        listOf(true, true, true, true) -> SplashAction.ToSelector
                        else -> SplashAction.NavigateLogin
                    }
                } else {
                    SplashAction.NavigateLogin
                }
            }
                ?: SplashAction.NavigateLogin

            // The server's role check can replace the locally chosen action before it reaches
            // reduce.
            dispatch(checkRole(currentState))
        }
    }

    /**
     * If the server request fails, ToSelector falls back to NavigateDriver and NavigateCarrier
     * becomes ShowError, while other actions are kept. If it succeeds with a single role, the
     * stored roles are narrowed and the other side's token is cleared. With Roles.Full, a locally
     * chosen single-role start is sent back to login.
     */
    private suspend fun checkRole(currentState: SplashAction): SplashAction {
        val roleResult = getRolesUseCase.fetchRoles()
        var action = currentState
        when(roleResult){
            is Result2.DeleteFailure -> {
                when(action){
                    SplashAction.ToSelector -> action = SplashAction.NavigateDriver
                    SplashAction.NavigateCarrier -> action = SplashAction.ShowError
                    else -> {}
                }
                AnalyticsLogger.log(AnalyticEvent.CARRIER_CANT_SERVER_ACCESS, null)
            }
            is Result2.DeleteSuccess -> {
                val role = roleResult.value
                with(session){
                    when(role){
                        Roles.Driver ->{
                            AnalyticsLogger.log(AnalyticEvent.ILLEGAL_ROLE, null)
                            // Stores only the server's role and removes the carrier token. The
                            // driver flow is chosen even when the local decision was login.
                            setRoles(setOf(role.str))
                            setCarrierToken(null)
                            action = SplashAction.NavigateDriver
                        }
                        Roles.Carrier -> {
                            AnalyticsLogger.log(AnalyticEvent.ILLEGAL_ROLE, null)
                            setRoles(setOf(role.str))
                            setDriverToken(null)
                            action = SplashAction.NavigateCarrier
                        }
                        Roles.Full ->{
                            // Compares against the local decision, not the current action.
                            // ToSelector and NavigateLogin are kept.
                            if(currentState == SplashAction.NavigateCarrier || currentState == SplashAction.NavigateDriver){
                                action = SplashAction.NavigateLogin
                            }
                        }
                    }
                }
            }
        }
        return action
    }

    /**
     * Goes through reduce, so the state changes and the card check decides the graph.
     */
    fun navigateToDriver() = dispatch(SplashAction.NavigateDriver)

    fun navigateToCarrier() = dispatch(SplashAction.NavigateCarrier)

    /**
     * Changes no state. Because it goes through navigate, the splash delay and the push-topic
     * rerouting both apply to the selector alert.
     */
    fun navigateToSelector() {
        viewModelScope.launch {
            navigate(AlertNavDirections.ActionGlobalSelectorAlertFragment("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043a\u0430\u0431\u0438\u043d\u0435\u0442"))
        }
    }

    /**
     * Unlike navigate, this has no splash delay. It polls every 100 ms until the navigator has a
     * callback, then opens the alert.
     */
    fun showAlert(text : String, needConfirm : Boolean){
        viewModelScope.launch {
            while (navigator.navigateToDirections == null){
                delay(100L)
            }
            val directions = AlertNavDirections.ActionGlobalAlertFragment(text)
            // The confirmation flag must be set on the directions before they are passed to the
            // navigator.
            directions.setNeedConfirm(needConfirm)
            navigator.navigateToDirections?.invoke(directions)
        }
    }


}

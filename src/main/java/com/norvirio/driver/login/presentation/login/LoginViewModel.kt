/*
 * Drives the phone-and-SMS-code login screen. sendCode validates the number, asks the server for a
 * code and remembers the phone and the roles the server reports. checkCode then requests one token
 * per remembered role. Every outcome is passed to dispatch as a LoginAction, and reduce turns it
 * into a new LoginState. On TokensLoaded, reduce stores the tokens and, after a short delay,
 * compares the stored tokens with the remembered roles to pick a destination: the carrier graph,
 * the fuel-card or main graph, a role selector, or an alert.
 */
package com.norvirio.driver.login.presentation.login

import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.navigation.AlertNavDirections
import navigation.Navigator
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.domain.TokenResponse
import storage.TokenStorage
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.core.domain.model.CardData
import com.norvirio.driver.core.domain.usecase.GetCardUseCase
import com.norvirio.driver.core.services.AnalyticEvent
import analytics.AnalyticsLogger
import com.norvirio.driver.core.utils.PhoneUtils
import com.norvirio.driver.login.domain.model.TokenResponses
import com.norvirio.driver.login.domain.usecase.CheckCodeUseCase
import com.norvirio.driver.login.domain.usecase.SendCodeUseCase
import com.norvirio.driver.login.presentation.login.LoginViewModel.LoginAction
import com.norvirio.driver.login.presentation.login.LoginViewModel.LoginState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.deliver.driver.R

class LoginViewModel(
    val navigation: Navigator,
    private val sendCodeUseCase: SendCodeUseCase,
    private val tokenStorage: TokenStorage,
    private val getCardUseCase: GetCardUseCase,
    private val commonViewModel: FuelCardViewModel,
    private val checkCodeUseCase: CheckCodeUseCase,
) : BaseViewModel<LoginState, LoginAction>(LoginState()) {

    /**
     * Set only after a successful sendCode. reduce reuses it to request a fresh code when a
     * ShowError is retryable.
     */
    private var phoneNumber: String? = null
    /**
     * Enabled roles from the send-code response, null until a code has been sent. checkCode asks
     * for one token per entry, and reduce checks this list against the stored tokens.
     */
    private var roles: List<String>? = null
    internal var retryCount = 0

    sealed class LoginAction : UiEvent {
        data class CodeSent(val phone: String) : LoginAction()
        data class TokensLoaded(val response: TokenResponses) : LoginAction()
        data class ShowError(
            val message: String,
            val isRetryable: Boolean = false
        ) : LoginAction()

        data object Loading : LoginAction()
        data object RoleDenied : LoginAction()
        data object ResetTimeout : LoginAction()
        class Retry : LoginAction()
    }

    data class LoginState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val phone: String? = null,
        val errorMessage: String? = null,
        val codeSendSuccess: Boolean = false,
        val codeCheckSuccess: Boolean = false,
        val tryCodeSend: Boolean = false,
        val prepareforSelector: Boolean = false,
        val timeout: Int = 0
    ) : UiState {
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, isError=$isError, phone=$phone, errorMessage=$errorMessage, " +
                    "codeSendSuccess=$codeSendSuccess, codeCheckSuccess=$codeCheckSuccess, tryCodeSend=$tryCodeSend, prepareforSelector=$prepareforSelector, timeout=$timeout)"
        }
    }

    fun sendCode(phone: String) {
        val croppedPhone = PhoneUtils.cropPhone(phone)
        // Because the length must be exactly 10, the regex match means all ten characters are
        // digits. A nine-digit or letter-containing result is rejected before any network call.
        if (croppedPhone.length != 10 || !Regex("\\d{10}").containsMatchIn(croppedPhone)) {
            dispatch(LoginAction.ShowError("Неправильный номер телефона", false))
            return
        }

        viewModelScope.launch {
            dispatch(LoginAction.Loading)
            AnalyticsLogger.logPhone(croppedPhone)
            when (val result = sendCodeUseCase.execute(croppedPhone)) {
                is SendCodeUseCase.SendCodeResult.Success -> {
                    // A Success whose status is empty is still reported as an error, and nothing
                    // is remembered.
                    if (result.data.getStatus().isEmpty()) {
                        dispatch(LoginAction.ShowError("NO DATA FROM SERVER", false))
                    } else {
                        // The raw phone, not the cropped one, is kept and sent in CodeSent. A
                        // retry passes it back through sendCode, which crops it again.
                        phoneNumber = phone
                        roles = result.data.getData().getRoles().getEnabledRoles()
                        dispatch(LoginAction.CodeSent(phone))
                    }
                }

                is SendCodeUseCase.SendCodeResult.Error -> {
                    // For this error the error code itself becomes the message. Any other error
                    // shows result.data, or the generic text when that is null.
                    if (result.error == "error_user_does_not_exist") {
                        dispatch(
                            LoginAction.ShowError(
                                result.error,
                                false
                            )
                        )
                    } else {
                        dispatch(
                            LoginAction.ShowError(
                                result.data ?: "Неизвестная ошибка",
                                isRetryable = false
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * Most branches only copy state, but two also start work. A retryable ShowError sends the code
     * again, and TokensLoaded saves tokens and launches the routing coroutine.
     */
    override fun reduce(viewAction: LoginAction): LoginState {
        return when (val action = viewAction) {
            is LoginAction.CodeSent -> {
                state.copy(
                    isLoading = false,
                    isError = false,
                    errorMessage = null,
                    codeSendSuccess = true
                )
            }

            is LoginAction.ShowError -> {
                // sendCode dispatches Loading and then CodeSent or ShowError, so the error state
                // returned below is replaced shortly afterwards.
                if (action.isRetryable) {
                    phoneNumber?.let { sendCode(it) }
                }
                state.copy(
                    isLoading = false,
                    isError = true,
                    errorMessage = action.message
                )
            }

            is LoginAction.TokensLoaded -> {
                val result =
                    state.copy(isLoading = false, isError = false, errorMessage = null, codeSendSuccess = false)
                // Saves the role names that received a token. Only the driver and carrier entries
                // are persisted as tokens; any other key is ignored.
                tokenStorage.saveRoles(action.response.tokens.keys)
                action.response.tokens.forEach { item ->
                    if (item.key == "driver") tokenStorage.saveDriverToken(
                        Token(
                            item.value.accessToken,
                            item.value.refreshToken
                        )
                    )
                    if (item.key == "carrier") tokenStorage.saveCarrierToken(
                        Token(
                            item.value.accessToken,
                            item.value.refreshToken
                        )
                    )
                }
                // The state above is returned at once, and routing happens later in this
                // coroutine. It reads tokens back from storage after 300 ms, so a token saved
                // earlier and not overwritten here also counts.
                viewModelScope.launch {
                    delay(300)
                    val driverToken = tokenStorage.getDriverToken()
                    val carrierToken = tokenStorage.getCarrierToken()
                    // Order: carrier token, carrier role, driver token, driver role
                    val tokens = listOf(
                        carrierToken != null,
                        roles?.contains("carrier") == true,
                        driverToken != null,
                        roles?.contains("driver") == true
                    )
                    val message = when {
                        roles == null -> "Cбой программы"
                        // For example, both roles enabled but only the carrier token stored gives
                        // [true, true, false, true], which shows the alert that the role's token
                        // was not received.
                        tokens == listOf(true, true, false, true) ||
                                tokens == listOf(false, true, true, true) -> "Токен роли не получен"

                        // Carrier role only: any driver token is cleared so only the carrier
                        // session remains, and the lot graph opens. The return skips the alert at
                        // the end.
                        tokens == listOf(true, true, false, false) ||
                                tokens == listOf(true, true, true, false) -> {
                            tokenStorage.saveDriverToken(null)
                            navigation.onNavigate?.invoke(
                                AlertNavDirections.lotNavGraphAction()
                            )
                            return@launch
                        }

                        // Driver role only: the carrier token is cleared and a placeholder card is
                        // shown while fetchCard runs. A successful fetch opens the gas graph with
                        // hasFuelCard set to true; otherwise the main graph opens.
                        tokens == listOf(false, false, true, true) ||
                                tokens == listOf(true, false, true, true) -> {
                            tokenStorage.saveCarrierToken(null)
                            viewModelScope.launch {
                                commonViewModel.setState(
                                    FuelCardViewModel.FuelCardState.Initial(
                                        mockCard = CardData(
                                            "---- ---- ---- ----",
                                            ".  .  .  .  .  .  .  .",
                                            ". . . . . . . .",
                                            ". . . . . . . ."
                                        )
                                    )
                                )
                                val response = getCardUseCase.fetchCard(false)

                                val navAction =
                                    if (response is GetCardUseCase.CardResult.Success) {
                                        AlertNavDirections.ActionGlobalGasnavgraph()
                                            .apply {
                                                arguments.put("hasFuelCard", true)
                                            }
                                    } else {
                                        ActionOnlyNavDirections(R.id.action_global_main_graph)
                                    }

                                navigation.onNavigate?.invoke(navAction)
                            }
                            return@launch
                        }

                        // Both roles with both tokens: nothing navigates here. RoleDenied sets
                        // prepareforSelector, and the choice is then made through
                        // navigateToDriverGraph or navigateToLotNav.
                        tokens == listOf(true, true, true, true) -> {
                            dispatch(LoginAction.RoleDenied)
                            return@launch
                        }

                        else -> "Сбой программы"
                    }
                    // Reached only with a message: either roles is null, or the combination is not
                    // listed above. For example, [false, true, false, true] means both roles were
                    // enabled but no token is stored.
                    navigation.onNavigate?.invoke(AlertNavDirections.alertFragmentAction(message))
                }
                return result
            }

            LoginAction.ResetTimeout -> {
                state.copy(codeSendSuccess = false)
            }

            LoginAction.RoleDenied -> {
                state.copy(prepareforSelector = true)
            }

            is LoginAction.Retry -> {
                state.copy(timeout = 0)
            }

            LoginAction.Loading -> state.copy(
                isLoading = true,
                isError = false,
                errorMessage = null
            )
        }
    }

    /**
     * Fetches the card but ignores the result, unlike navigateToDriverGraph. It logs the analytics
     * event, then opens the gas graph by action id.
     */
    fun navigateToGas() {
        viewModelScope.launch {
            getCardUseCase.fetchCard(false)
            AnalyticsLogger.logEvent(AnalyticEvent.GAS_FROM_LOGIN)
            navigation.onNavigate?.invoke(ActionOnlyNavDirections(R.id.action_global_gasnavgraph2))
        }
    }

    /** The driver's cabinet chosen in the selector: the gas graph with the fuel card when there is one, else the orders. */
    fun navigateToDriverGraph() {
        viewModelScope.launch {
            val navAction = if (getCardUseCase.fetchCard(false) is GetCardUseCase.CardResult.Success) {
                AlertNavDirections.ActionGlobalGasnavgraph().apply { arguments.put("hasFuelCard", true) }
            } else {
                ActionOnlyNavDirections(R.id.action_global_main_graph)
            }
            navigation.onNavigate?.invoke(navAction)
        }
    }

    /** The carrier's cabinet chosen in the selector. */
    fun navigateToLotNav() {
        // Runs synchronously and clears no token, unlike the automatic carrier route in reduce.
        navigation.onNavigate?.invoke(AlertNavDirections.lotNavGraphAction())
    }

    fun checkCode(phone: String, code: String) {
        viewModelScope.launch {
            dispatch(LoginAction.Loading)
            val stripped = PhoneUtils.cropPhone(phone)
            val map = LinkedHashMap<String, TokenResponse>()
            var action: LoginAction? = null
            // Sends one request per role, in order. Each success is stored in map under its role,
            // and each error overwrites action, so only the last error is reported.
            roles?.forEach {
                when (val result = checkCodeUseCase.execute(stripped, code, it)) {
                    is CheckCodeUseCase.Result2.Success -> {
                        map[it] = result.token
                    }

                    is CheckCodeUseCase.Result2.Error -> {
                        // An invalid-code error is marked retryable, which makes reduce send a new
                        // code to the remembered phone.
                        action = LoginAction.ShowError(
                            result.data,
                            (result.error == "error_sms_login_code_invalid")
                        )
                    }
                }
            }
            // A single error discards every token collected. If roles is null the loop never runs
            // and TokensLoaded carries an empty map; reduce then shows the program-failure alert
            // because roles is null.
            if (action !is LoginAction.ShowError) {
                action = LoginAction.TokensLoaded(TokenResponses(map))
            }
            dispatch(action ?: LoginAction.ShowError("Ошибка алгоритма", false))
        }
    }
}

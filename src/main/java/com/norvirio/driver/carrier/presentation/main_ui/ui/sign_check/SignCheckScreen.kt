/*
 * Draws a state-driven digital-signature consent flow. On entry it resets the view model to
 * IdleState and dispatches CheckContract. It then shows a spinner, SMS code entry, a consent
 * prompt or an error, depending on the current SignCheckState. Code submission and consent
 * confirmation both set IdleState before dispatching their action, so the spinner shows while the
 * view model works. Code entry also listens for the SMS through Play services user consent and
 * feeds the extracted digits into the same callback as manual OTP input. When the contract is
 * checked, the flow switches to the available-lots screen.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.sign_check

import android.app.Activity
import android.content.IntentFilter

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.phone.SmsRetriever

import com.norvirio.driver.app.presentation.compose_ui.OtpView
import com.norvirio.driver.app.presentation.compose_ui.SignAgreeCheckBox
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SignCheckViewModel

import util.SmsRetrievedReceiver

import org.koin.compose.koinInject

import kotlin.reflect.KFunction1

@Composable
fun BoxScope.MessageView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The checkbox state lives only in this composition, so it starts unchecked again whenever
    // MessageView re-enters the screen.
    var agree by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Уважаемые партнеры!", style = MaterialTheme.typography.h6)
        VSpace(16.dp)
        Text(
            "Для продолжения работы, просим вас подтвердить согласие на использование цифровой подписи",
            textAlign = TextAlign.Left
        )
        VSpace(16.dp)
        SignAgreeCheckBox(
            isChecked = agree,
            onPress = { agree = !agree }
        )
        VSpace(24.dp)
        // The confirm button stays disabled until the checkbox is ticked, so onClick can only fire
        // after the user agrees.
        Button(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            onClick = onClick,
            enabled = agree,
            content = { Text("Подтвердить") }
        )
    }
}

@Composable
fun BoxScope.CodeView(
    onCodeEntered: (String) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 60.dp)
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 46.dp)
            .align(Alignment.TopCenter),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The launcher is handed to SmsRetrievedReceiver. RESULT_OK means the user allowed the app
        // to read the SMS. If the SMS contains no digits, the callback still runs, with an empty
        // string. It is skipped only when the result carries no message extra.
        val smsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // the first run of digits in the received SMS is the code
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    ?.let { Regex("\\d+").find(it)?.value ?: "" }
                if (message != null) {
                    onCodeEntered(message)
                }
            }
        }

        // Keyed on Unit, so the receiver is registered once each time CodeView enters composition
        // and unregistered when it leaves. SEND_PERMISSION restricts the broadcast to senders
        // holding Play services' permission. The receiver is exported because the broadcast comes
        // from another process.
        DisposableEffect(Unit) {
            val receiver = SmsRetrievedReceiver(smsLauncher)
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
            // Asks Play services to deliver the next SMS with a code through the consent broadcast.
            SmsRetriever.getClient(context).startSmsUserConsent(null)
            // The effect block's last expression is its DisposableEffectResult, so this object
            // takes the place of onDispose and unregisters the receiver on disposal.
            ReceiverUnregisterEffect(context, receiver)
        }

        Text("Введите код из SMS для подтверждения согласия", textAlign = TextAlign.Center)
        VSpace()
        // Typing the six digits by hand goes through the same onCodeEntered path as a code taken
        // from the SMS.
        OtpView(
            length = 6,
            onCodeEntered = onCodeEntered
        )
    }
}

@Composable
fun BoxScope.LoadView() {
    CircularProgressIndicator(
        modifier = Modifier.align(Alignment.Center),
        color = Color.Black
    )
}

/**
 * onRepeat is typed as a function reference so the screen can pass viewModel::dispatch directly.
 * Retrying dispatches the failed action without first resetting to IdleState.
 */
@Composable
fun BoxScope.ErrorView(
    state: SignCheckViewModel.SignCheckState.ErrorState,
    onRepeat: KFunction1<SignCheckViewModel.SignCheckAction, Unit>
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 80.dp)
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 46.dp)
            .align(Alignment.TopCenter),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Ошибка", color = Color.Red, style = MaterialTheme.typography.h6)
        VSpace()
        Text(text = state.message)
        VSpace()
        // action is the failed SignCheckAction, so the retry resends that action unchanged.
        Button(onClick = { onRepeat(state.action) }) { Text("Попробовать снова") }
    }
}

@Composable
fun BoxScope.SignCheckScreen(
    screensSheetViewModel: ScreensSheetViewModel = koinInject(),
    viewModel: SignCheckViewModel = koinInject(),
    state: SignCheckViewModel.SignCheckState = viewModel.currentState
) {
    // Runs once per entry into composition. Setting IdleState before CheckContract makes the
    // spinner show while the check runs, rather than a state left over from an earlier visit.
    LaunchedEffect(Unit) {
        viewModel.setState(SignCheckViewModel.SignCheckState.IdleState)
        viewModel.dispatch(SignCheckViewModel.SignCheckAction.CheckContract)
    }
    // IdleState shows the spinner and LoadingState shows code entry; ContractChecked draws nothing
    // here and switches the screen to AvailableLotsItem.
    when (state) {
        is SignCheckViewModel.SignCheckState.ErrorState -> ErrorView(
            state = state,
            onRepeat = viewModel::dispatch
        )

        is SignCheckViewModel.SignCheckState.IdleState -> LoadView()

        is SignCheckViewModel.SignCheckState.LoadingState -> CodeView { code ->
                viewModel.setState(SignCheckViewModel.SignCheckState.IdleState)
                // Switching to IdleState swaps CodeView for the spinner on recomposition. That
                // disposes CodeView's effect and unregisters the SMS receiver while VerifyCode
                // runs.
                viewModel.dispatch(SignCheckViewModel.SignCheckAction.VerifyCode(code))
            }

        is SignCheckViewModel.SignCheckState.ContractCreated -> MessageView {
            // Same ordering as code entry: the spinner replaces the consent prompt before
            // CreateContract is dispatched.
            viewModel.setState(SignCheckViewModel.SignCheckState.IdleState)
            viewModel.dispatch(SignCheckViewModel.SignCheckAction.CreateContract)
        }

        is SignCheckViewModel.SignCheckState.ContractChecked -> LaunchedEffect(state) {
            // Keyed on state, so navigation runs once per ContractChecked value rather than on
            // every recomposition.
            screensSheetViewModel.setScreen(MenuItem.AvailableLotsItem)
        }
    }
}

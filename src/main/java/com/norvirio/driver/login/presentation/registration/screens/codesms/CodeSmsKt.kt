/*
 * Shows the one-time code step of registration, where the user confirms a phone number by SMS or
 * an e-mail address by a mailed code. CodeScreen reads the e-mail from the view model's resource
 * cache and asks the view model to send the code once on entry. In SMS mode it also registers a
 * Play services SMS Retriever receiver, and a result coming back through the activity launcher is
 * turned into a code for checkSms. The view model's state then picks what the Box shows: a
 * spinner, the CodeEntry card, an error dialog, or a navigation to another route. CodeEntry passes
 * typed codes back to checkSms or checkEmail.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import android.app.Activity
import android.content.IntentFilter

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import androidx.compose.material.Divider as Delimiters
import androidx.core.content.ContextCompat
import com.norvirio.driver.app.presentation.compose_ui.AlertDialog
import com.norvirio.driver.app.presentation.compose_ui.OtpView
import com.norvirio.driver.login.presentation.model.ValidatedData
import com.norvirio.driver.login.presentation.registration.NavScreens
import com.norvirio.driver.login.presentation.registration.screens.codesms.CodeSmsViewModel.CodeSmsViewState

import com.google.android.gms.auth.api.phone.SmsRetriever

import org.koin.compose.koinInject

import analytics.AnalyticsLogger
import util.SmsRetrievedReceiver

/**
 * Draws the white card with a prompt, the code field and a link back, with wording picked by
 * isSms. It extends BoxScope so it can align itself to the top of the caller's Box.
 */
@Composable
fun BoxScope.CodeEntry(
    isSms: Boolean,
    email: String,
    onBackPressed: () -> Unit,
    onCodeEntered: (String) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(start = 24.dp, top = 100.dp, end = 24.dp, bottom = 0.dp)
            .shadow(8.dp, RoundedCornerShape(12.dp))
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(vertical = 24.dp)
    ) {
        // The rememberUpdatedState value is read at once, so the prompt simply follows the current
        // isSms and email on each recomposition.
        Text(
            text = rememberUpdatedState(
                if (isSms) {
                    "Для подтверждения телефона введите код из СМС"
                } else {
                    "Введите проверочный код, высланный на $email "
                }
            ).value,
            modifier = Modifier.padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
        )
        // Codes typed here go to onCodeEntered, which CodeScreen sends to checkSms or checkEmail.
        OtpView(modifier = Modifier
            .padding(vertical = 24.dp),
            onCodeEntered = onCodeEntered)
        Delimiters()
        // The link runs onBackPressed, which CodeScreen wires to the system back dispatcher so the
        // user can return and correct the phone or e-mail.
        Text(
            text = if (isSms) {
                "Исправить телефон"
            } else {
                "Исправить E-mail"
            },
            modifier = Modifier.clickable(onClick = onBackPressed),
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun CodeScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    paddings: PaddingValues,
    viewModel: CodeSmsViewModel = koinInject(),
    state: CodeSmsViewState = viewModel.currentState,
    scaffoldState:ScaffoldState,
    isSms: Boolean
) {
    // The launcher is handed to SmsRetrievedReceiver and receives the activity result. Only
    // RESULT_OK with a message that contains digits reaches checkSms. A cancelled result, a
    // missing message or a message with no digits does nothing.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // The first run of digits in the message is taken, so "Code 4821, valid 5 min" gives
            // "4821".
            val codeExtractionRegex = message?.let { Regex("\\d+").find(it)?.value }
            codeExtractionRegex?.let {
                viewModel.checkSms(it)
            }
        }
    }

    val context = LocalContext.current

    val localBackPressOwner = LocalOnBackPressedDispatcherOwner.current

    // A stored entry is only taken when its flag is "1"
    val validatedDataPair = viewModel.resourceProvider.cache[ValidatedData::class.java.name]
    val validatedData = if (validatedDataPair != null && validatedDataPair.first == "1") {
        // The second element is cast to ValidatedData without a check, so any other type stored
        // under this key throws ClassCastException.
        validatedDataPair.second as ValidatedData
    } else {
        null
    }
    // With no usable cache entry the address is blank, and the e-mail prompt then shows no
    // address.
    val email by rememberUpdatedState(validatedData?.email ?: "")

    // Keyed on Unit, so this runs once each time the screen enters composition. A code is sent
    // only from SentState or CompletedState.
    LaunchedEffect(key1 = Unit, block = {
        if (viewModel.currentState == CodeSmsViewState.SentState || viewModel.currentState == CodeSmsViewState.CompletedState) {
            if (isSms) {
                viewModel.sendSms()
            } else {
                viewModel.sendEmail()
            }
        }
    })

    // Registers the receiver only in SMS mode. It is exported, but senders must hold
    // SmsRetriever.SEND_PERMISSION, so only broadcasts from holders of that permission are
    // delivered.
    DisposableEffect(key1 = Unit, effect = {
        val smsReceiver = SmsRetrievedReceiver(launcher)

        if (isSms) {
            ContextCompat.registerReceiver(
                context,
                smsReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
        }

        onDispose {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Here that exception is logged instead of crashing the dispose.
            try {
                if (isSms) {
                    context.unregisterReceiver(smsReceiver)
                }
            } catch (e: IllegalArgumentException) {
                AnalyticsLogger.logException(e, null)
            }

        }
    })

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // States not listed here draw nothing inside the Box.
        when (state) {
            is CodeSmsViewState.LoadingState -> {
                CircularProgressIndicator(
                    color = Color.Black,
                    modifier = Modifier
                        .align(Alignment.Center)
                )
            }

            is CodeSmsViewState.IdleState -> {
                CodeEntry(
                    isSms = isSms,
                    email = email,
                    onBackPressed = {
                        localBackPressOwner?.onBackPressedDispatcher?.onBackPressed()
                    },
                    onCodeEntered = {
                        if (isSms) {
                            viewModel.checkSms(it)
                        } else {
                            viewModel.checkEmail(it)
                        }
                    }
                )
            }

            CodeSmsViewState.CompletedState -> {
                // navigate is called during composition, so it can run again on a recomposition
                // while the state stays CompletedState. launchSingleTop prevents stacked copies of
                // REG_FORM, and the inclusive popUpTo removes CODE_SMS from the back stack.
                navController.navigate(NavScreens.REG_FORM.name) {
                    launchSingleTop = true
                    popUpTo(NavScreens.CODE_SMS.name) {
                        inclusive = true
                    }
                }
            }

            is CodeSmsViewState.ErrorState -> {
                // Dismissing and confirming both dispatch the same repeatAction, so closing the
                // dialog in either way leads to that action.
                AlertDialog(
                    text = state.message,
                    onDismiss = {
                        viewModel.dispatch(state.repeatAction)
                    },
                    onClick = {
                        viewModel.dispatch(state.repeatAction)
                    }
                )
            }

            CodeSmsViewState.RegisteredState -> {
                // Keyed on Unit, so register runs once while this branch stays composed, not on
                // every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.register()
                }
            }

            CodeSmsViewState.DismissedState -> {
                // Same pattern as CompletedState, but the target is SUCCESS, and this screen is
                // removed from the back stack.
                navController.navigate(NavScreens.SUCCESS.name) {
                    launchSingleTop = true
                    popUpTo(NavScreens.CODE_SMS.name) {
                        inclusive = true
                    }
                }
            }

            CodeSmsViewState.ReadyState -> {
                // Returns to the existing REG_FORM entry and keeps it, because inclusive is false.
                // If REG_FORM is not on the back stack, nothing is popped.
                navController.popBackStack(
                    route = NavScreens.REG_FORM.name,
                    inclusive = false
                )
            }

            else -> {}
        }
    }
}

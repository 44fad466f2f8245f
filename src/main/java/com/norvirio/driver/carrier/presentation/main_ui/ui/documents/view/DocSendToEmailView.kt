/*
 * Shows a bottom-sheet form for sending an order's documents to an email address, with a loading
 * or completion overlay drawn on top. The address field starts empty and is filled once from the
 * view model when the view first appears. Pressing the send button hands the document id and the
 * typed address to the view model as a ReSendDoc action. The view model's state then picks the
 * overlay: Loading shows a spinner, and Dismissed shows Done, whose callback calls onClose.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.playDoneSound
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.Done
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.SendEmailViewModel

import java.util.Date

import org.koin.compose.koinInject

import ru.deliver.driver.R

import util.isValidEmail

/**
 * state defaults to viewModel.currentState as read at call time. A caller can pass a state
 * explicitly to drive the overlays directly.
 */
@Composable
fun DocumentSendView(
    modifier: Modifier = Modifier,
    document: DomainDocument,
    onClose: () -> Unit,
    viewModel: SendEmailViewModel = koinInject(),
    state: SendEmailViewModel.SendEmailState = viewModel.currentState
) {
    // The outer Box stacks the form and the state overlay in one area, so the full-size overlays
    // cover the whole form.
    Box {
        // The caller's modifier applies only to the form column, not to the overlays.
        Column(
            modifier = modifier
        ) {
            val scrollState = rememberScrollState()
            // The typed address lives only in this remembered state. It survives recomposition but
            // resets to empty if the view leaves composition and returns.
            var email by remember { mutableStateOf("") }

            // Keyed on Unit, this runs once each time the view enters composition. The address is
            // read first, then Cancel is dispatched. Anything typed before getEmail returns is
            // overwritten by its result.
            LaunchedEffect(key1 = Unit) {
                email = viewModel.getEmail()
                viewModel.dispatch(SendEmailViewModel.SendEmailAction.Cancel)
            }

            BottomSheetCaption(onClose = onClose)

            // The caption is built from document.id, so an id of "123456" shows "Заказ №123456".
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = "Заказ №${document.id}",
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                fontWeight = FontWeight.ExtraBold,
                color = Color.Gray,
            )

            // The inner column scrolls vertically on its own, with 20dp side padding, under the
            // fixed caption and order line.
            Column(
                Modifier
                    .fillMaxHeight()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 20.dp)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Keyed on document, so passing a different document scrolls the form back to the
                // top. On first composition it also runs, with the scroll position already at 0.
                LaunchedEffect(key1 = document) {
                    scrollState.animateScrollTo(0)
                }
                Spacer(modifier = Modifier.weight(0.2f, true))
                Text(
                    text = "Документы будут отправлены по адресу ниже," +
                            " при необходимости введите новый адрес почты.",
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    fontWeight = FontWeight.Thin,
                    color = Color.Black,
                )
                VSpace(6.dp)
                // Every keystroke replaces email. Because the button's enabled flag reads the same
                // state, validity is rechecked on each edit.
                OutlinedTextField(
                    modifier = Modifier
                        .fillMaxWidth(),
                    value = email,
                    onValueChange = { newV -> email = newV },
                    label = { Text(text = "Email") },
                    singleLine = true
                )
                Spacer(modifier = Modifier.weight(0.8f, true))
                // The click sends the current document.id and whatever is in the field at that
                // moment. The button stays disabled while isValidEmail(email) is false.
                Button(
                    onClick = {
                        viewModel.dispatch(SendEmailViewModel.SendEmailAction.ReSendDoc(document.id, email))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 58.dp),
                    enabled = isValidEmail(email),
                    content = { Text(text = "Отправить") }
                )
                VSpace(32.dp)
            }
        }

        // Overlays are declared after the form in the same Box, so they draw over it. Initial and
        // Error (the form ready to send) add nothing on top of the form.
        when (state) {
            SendEmailViewModel.SendEmailState.Initial -> {}
            // Loading covers the whole Box with 70%-opaque white and centres a spinner in the
            // theme's secondary colour.
            SendEmailViewModel.SendEmailState.Loading -> {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.7f))
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colors.secondary
                    )
                }
            }
            SendEmailViewModel.SendEmailState.Error -> {}
            SendEmailViewModel.SendEmailState.Dismissed -> {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.7f))
                ) {
                    // This call sits in the composable body, so it runs whenever this branch is
                    // composed.
                    playDoneSound()
                    // Closing happens only through Done's callback. The Dismissed overlay stays until
                    // the user acts.
                    Done(modifier = Modifier.align(Alignment.Center)) {
                        onClose()
                    }
                }
            }
        }
    }
}

/**
 * The preview builds a DomainDocument positionally with empty strings, current dates and fixed
 * numbers. It uses a no-op onClose, and the view model still comes from koinInject.
 */
@Preview
@Composable
private fun DocResendPreview() {
    DocumentSendView(
        document = DomainDocument(
            "",
            "",
            "",
            Date(),
            Date(),
            false,
            "",
            "123456",
            "",
            "",
            "",
            10,
            false,
            "130000",
            "main",
            listOf(),
            listOf(),
            "700",
            listOf(),
            null,
            null,
            "",
            false,
            false,
        ),
        onClose = {}
    )
}

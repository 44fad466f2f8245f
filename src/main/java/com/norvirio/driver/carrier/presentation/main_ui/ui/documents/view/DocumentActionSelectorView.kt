/*
 * Renders a bottom-sheet panel for one DomainDocument. It shows an order header, one row per
 * document entry, the postal tracking data and two action buttons. The document's e-signature data
 * and the current ActionState decide each button's label, its target and whether it is enabled.
 * The view reads ActionState from ActionSelectorViewModel and sends events back to it, while the
 * sheet visibility from ScreensSheetViewModel gates the back handler. The private helpers
 * hasDownloadableKit and canSkipActSign, both built on isEditable, pick which action the first
 * button runs and whether it is enabled. Over the content, Idle lays a translucent spinner and
 * Closed a Done overlay that closes the sheet and reports the change.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import org.koin.compose.koinInject
import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.playDoneSound
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.Done
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.PropertyMultiRow
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.PropertyRow
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.ActionSelectorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.ActionSelectorViewModel.ActionEvent
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.ActionSelectorViewModel.ActionState

/**
 * The caller supplies every navigation step as a callback, and the view only chooses which one a
 * button runs. The viewModel default comes from Koin and the state default from that view model's
 * currentState, and the caller can override both.
 */
@Composable
fun DocumentActionSelectorView(
    modifier: Modifier = Modifier,
    document: DomainDocument,
    onClose: () -> Unit,
    onSendDocClick: () -> Unit,
    onActSign: () -> Unit,
    onPostNotifyClick: () -> Unit,
    onDocChanged: () -> Unit,
    viewModel: ActionSelectorViewModel = koinInject(),
    state: ActionState = viewModel.currentState,
) {
    // The Box stacks the form Column and the state overlay drawn after it, so the overlay sits on
    // top and covers the whole form.
    Box {
        Column(modifier = modifier) {
            val scrollState = rememberScrollState()
            val coroutineScope = rememberCoroutineScope()
            val screensSheet: ScreensSheetViewModel = koinInject()
            val bottomSheet by screensSheet.sheetFlow.collectAsState()
            val context = LocalContext.current
            val isLoading = remember { mutableStateOf(false) }

            // Because it is keyed on Unit, the NotifyEvent dispatch runs once when the view enters
            // composition. It is not repeated when a different document is passed in, unlike the
            // scroll effect keyed on document further down.
            LaunchedEffect(Unit) {
                viewModel.dispatch(ActionEvent.NotifyEvent)
            }

            // Back presses are intercepted and routed to onClose only while the sheet reports
            // SHOWN; otherwise the press goes to the next handler.
            BackHandler(enabled = bottomSheet == SheetState.SHOWN, onClose)
            BottomSheetCaption(onClose = onClose)
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Заказ №${document.id}",
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular))
                )
                VSpace(12.dp)
                // Each docInfo entry gets one PropertyRow with its name and date, followed by 12
                // dp of space; an empty list draws no rows.
                for (dDoc in document.docInfo) {
                    PropertyRow(dDoc.docName, dDoc.date)
                    VSpace(12.dp)
                }
                VSpace(12.dp)
                // When docPostTrack is null, null data is passed to the row.
                PropertyMultiRow("Документы", document.docPostTrack?.data)
                Spacer(Modifier.weight(1f))
                // The caution appears exactly when the first button is disabled, because both read
                // canSkipActSign. For example, an editable state with isCanSign null and
                // isSignedByCarrier false gives false, so the caution shows and the download
                // button is disabled.
                if (!canSkipActSign(document, state)) {
                    Text(
                        text = stringResource(ru.deliver.driver.carrier.R.string.ActSignCautionText),
                        modifier = Modifier
                            .background(Color.Blue.copy(alpha = 0.2f))
                            .padding(12.dp),
                        color = Color.Black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular))
                    )
                }

                VSpace(12.dp)
                // The callback and the label below both test hasDownloadableKit, so the
                // download-kit label always runs onSendDocClick and the sign-act label always runs
                // onActSign.
                Button(
                    onClick = (if (hasDownloadableKit(document, state)) onSendDocClick else onActSign),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 58.dp),
                    enabled = canSkipActSign(document, state),
                ) {
                    // takeIf yields null when a kit is offered, so the elvis operator falls back
                    // to the download label.
                    Text(
                        "Подписать Акт".takeIf { !hasDownloadableKit(document, state) }
                            ?: "Скачать комплект документов",
                        textAlign = TextAlign.Center
                    )
                }
                VSpace(16.dp)
                // Whether docPostTrack is set picks both the action and the label. When it is
                // null, onPostNotifyClick reports that the originals were sent. Otherwise the view
                // model gets ShowDocumentEvent for this document id, which matches the label about
                // deleting the sending info.
                Button(
                    onClick = {
                        if (document.docPostTrack == null) {
                            onPostNotifyClick.invoke()
                        } else viewModel.dispatch(ActionEvent.ShowDocumentEvent(document.id))
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 58.dp)
                ) {
                    Text(
                        text = "Сообщить об отправке оригиналов документов"
                            .takeIf { document.docPostTrack == null }
                            ?: "Удалить информацию об отправке",
                        textAlign = TextAlign.Center
                    )
                }
                VSpace(32.dp)
                // Scroll back to the top whenever another document is shown
                LaunchedEffect(document) {
                    scrollState.animateScrollTo(0)
                }
            }
        }
        // ShowForm draws no overlay and leaves the form usable, while Idle and Closed cover it
        // with 70% opaque white.
        when (state) {
            ActionState.Idle -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.7f))
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colors.primary
                    )
                }
            }

            // In Closed, the Done callback closes the sheet first and only then reports the
            // change to the caller.
            ActionState.Closed -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.7f))
                ) {
                    playDoneSound()
                    Done(Modifier.align(Alignment.Center)) {
                        onClose()
                        onDocChanged()
                    }
                }
            }

            is ActionState.ShowForm -> {}
        }
    }
}

/**
 * When the state is not editable, the kit is always offered. A missing docGenInfo,
 * digitalSignData or isCanSign also counts as a kit, so only an explicit isCanSign=false leads to
 * act signing.
 */
private fun hasDownloadableKit(document: DomainDocument, state: ActionState): Boolean {
    return when {
        isEditable(state).not() -> true
        else -> document.docGenInfo?.digitalSignData?.isCanSign ?: true
    }
}

/**
 * Returns false only for an editable state where a kit is offered and isSignedByCarrier is not
 * true. Examples: isCanSign=false means no kit, so true and the sign-act button is enabled;
 * isCanSign=true with isSignedByCarrier=true gives true; isCanSign=true with
 * isSignedByCarrier=null gives false.
 */
private fun canSkipActSign(document: DomainDocument, state: ActionState): Boolean {
    return when {
        isEditable(state).not() -> true
        hasDownloadableKit(document, state) &&
            document.docGenInfo?.digitalSignData?.isSignedByCarrier == true -> true
        else -> !hasDownloadableKit(document, state)
    }
}

/**
 * This when has no else branch, so a new ActionState subtype will not compile until it is mapped
 * here. The form is editable when the carrier's profile has the e-signature agreement signed.
 */
fun isEditable(state: ActionState): Boolean {
    // Idle and Closed are never editable, so in those states both helpers return true. The first
    // button then shows the enabled download action beneath the overlay.
    return when (state) {
        ActionState.Idle -> false
        is ActionState.ShowForm -> state.profile.signatureSigned
        ActionState.Closed -> false
    }
}

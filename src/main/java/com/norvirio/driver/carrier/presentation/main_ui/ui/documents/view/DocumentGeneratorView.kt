/*
 * Shows a form that collects a document number for each closing document of an order, an optional
 * signer and, in some states, an email, then sends them to GenerateViewModel as a
 * GenerateDocAction. The editable map is keyed by uppercased document names from
 * documentFieldPairs. On submit, each key is turned back into that document's "document_number"
 * field slug. The view model's state decides which controls appear and which overlay covers the
 * form. isFormValid and hasSigners together decide whether the confirm button is enabled.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.app.presentation.compose_ui.DropDown
import com.norvirio.driver.app.presentation.compose_ui.playDoneSound
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.Done
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.DocDto

import org.koin.compose.koinInject

import java.util.Locale
import com.norvirio.driver.app.utils.formatDate
import util.isValidEmail

import ru.deliver.driver.R
import ru.deliver.driver.carrier.R as CarrierR

import androidx.compose.foundation.layout.Spacer

/**
 * state defaults to viewModel.currentState but can be passed in, and every branch below follows
 * it, while actions always go to viewModel. onClose and onUpdate are called together once the done
 * animation finishes.
 */
@Composable
fun DocumentGeneratorView(
    modifier: Modifier = Modifier,
    document: DomainDocument,
    viewModel: GenerateViewModel = koinInject(),
    state: GenerateViewModel.GenerateState = viewModel.currentState,
    onClose: () -> Unit,
    onUpdate: () -> Unit,
) {
    // The Box stacks the form and the state overlay, so the overlay, drawn second, sits on top of
    // the whole form.
    Box {
        Column(modifier = modifier) {
            val scrollState = rememberScrollState()
            val sheetScreenViewModel: ScreensSheetViewModel = koinInject()
            // The sheet flow is collected so that back handling follows whether the bottom sheet
            // is currently shown.
            val sheetBottomState by sheetScreenViewModel.sheetFlow
                .collectAsState()
            // Signer, email and suggestions are remembered across recompositions and start again
            // empty whenever this view enters composition anew.
            var signer by remember { mutableStateOf<UiDocSigner?>(null) }
            var email: String by remember { mutableStateOf("") }
            var signersSuggestions by remember {
                mutableStateOf(emptySet<UiDocSigner>())
            }
            // The map is rebuilt when document changes, so numbers typed for one order don't carry
            // into another; documents "Act" and "Invoice" give {"ACT": "", "INVOICE": ""}.
            val dataMap = remember(document) {
                mutableStateMapOf(*documentFieldPairs(document))
            }
            val onClick: () -> Unit = remember(state, document) {
                {
                    // Remembered per state and document, so the click sees the current form
                    // state; outside the form state, or when isUsnoTax is set, an empty email is
                    // sent instead of the typed one.
                    val emailValue =
                        if (state is GenerateViewModel.GenerateState.FormState && !state.isUsnoTax) email else ""
                    viewModel.dispatch(
                        GenerateViewModel.GenerateAction.GenerateDocAction(
                            orderId = document.id,
                            docDto = DocDto(
                                email = emailValue,
                                signerId = signer?.id,
                                // Values are sent keyed by the slug of the "document_number" field of the matching document
                                params = dataMap.map { (key, value) ->
                                    val documents = document.docGenInfo?.closingDocuments?.documents
                                    // Every dataMap key must match an uppercased document name
                                    // whose fields contain a "document_number" one; otherwise first
                                    // throws NoSuchElementException. dataMap comes from the same
                                    // documents list, so with no documents the map is empty and
                                    // the else branch yields nothing.
                                    val numberKey = if (documents != null) {
                                        documents
                                            .first { it.name.uppercase(Locale.getDefault()) == key }
                                            .fields
                                            .first { it.type == "document_number" }
                                            .slug
                                    } else {
                                        ""
                                    }
                                    // toMap keeps only the last value when two document names
                                    // resolve to the same slug.
                                    numberKey to value
                                }.toMap()
                            )
                        )
                    )
                }
            }
            // Runs once on entering composition: it pre-fills email from the view model, then asks
            // the view model to load the profile.
            LaunchedEffect(Unit) {
                email = viewModel.getEmail()
                viewModel.dispatch(GenerateViewModel.GenerateAction.LoadProfileAction)
            }

            // Back only closes the sheet while it is shown; otherwise the back event is left to
            // other handlers.
            BackHandler(
                enabled = sheetBottomState == SheetState.SHOWN,
                onBack = onClose,
            )
            BottomSheetCaption(onClose)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Заказ №${document.id}",
                    fontSize = 12.sp,
                    color = Color.DarkGray,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    fontWeight = FontWeight.Normal
                )
                VSpace(12.dp)
                Text(
                    text = "Введите номер ваших документов для заказа",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Gray,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    fontSize = 12.sp,
                )
                VSpace(24.dp)
                // Rows follow the sorted keys, so they appear alphabetically by uppercased name.
                // Each edit writes back into dataMap under the same key. A key such as "UPD-1" is
                // labelled "UPD - 1".
                dataMap.toSortedMap().forEach {
                    DocNumberRow(
                        value = it.value,
                        beforeText = it.key.replace("-", " - "),
                        afterText = documentDateCaption(document, it),
                    ) { str ->
                        dataMap[it.key] = str
                    }
                    VSpace(6.dp)
                }
                VSpace()
                Text(
                    text = stringResource(CarrierR.string.doc_caution_1),
                    textAlign = TextAlign.Start,
                    color = Color.Gray,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    fontSize = 12.sp,
                )
                VSpace()
                // The signer dropdown appears only when the form state offers signers. Its
                // suggestions are filled only when the icon is clicked and are emptied on
                // selection or dismissal, which closes the list.
                if (hasSigners(state)) {
                    DropDown(
                        value = signer?.name ?: "",
                        onValueChange = {},
                        onIconClick = {
                            signersSuggestions = if (state is GenerateViewModel.GenerateState.FormState) {
                                state.signers.toSet()
                            } else {
                                emptySet()
                            }
                        },
                        onOptionSelected = {
                            signer = it
                            signersSuggestions = emptySet()
                        },
                        label = { Text("Подписант") },
                        suggestions = signersSuggestions,
                        onDismiss = {
                            signersSuggestions = emptySet()
                        },
                    )
                }
                VSpace()
                // This is the same condition the click uses to choose between the typed email and
                // an empty one. The email field is therefore shown and validated exactly when its
                // value will be sent.
                val isSignerState = state is GenerateViewModel.GenerateState.FormState && !state.isUsnoTax
                if (isSignerState) {
                    Text(
                        text = stringResource(CarrierR.string.doc_caution_2),
                        color = Color.Gray,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.mulish_regular)),
                        fontSize = 12.sp,
                    )
                    VSpace(6.dp)
                    OutlinedTextField(
                        value = email,
                        onValueChange = {
                            email = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Email") },
                        singleLine = true,
                    )
                    VSpace(6.dp)
                }
                Spacer(modifier = Modifier.weight(0.2f))
                // preMode comes from hasSigners, so a signer is required only when at least one is
                // offered, and the email is checked only when its field is visible.
                Button(
                    enabled = isFormValid(
                        content = dataMap,
                        email = email,
                        selectedSigner = signer,
                        preMode = hasSigners(state),
                        isSigner = isSignerState,
                    ),
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 58.dp),
                    content = {
                        Text("Подтвердить")
                    }
                )

                VSpace(24.dp)
                // Keyed by document, so a different document scrolls the form back to the top.
                LaunchedEffect(document) {
                    scrollState.animateScrollTo(0)
                }
            }
        }

        // The FormState branch draws nothing, which leaves the form usable; the other two states
        // cover it with a dimmed full-size box.
        when (state) {
            // IdleState dims the form with 70% black and shows a centred progress spinner.
            GenerateViewModel.GenerateState.IdleState -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.7f)),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colors.primary
                    )
                }
            }

            is GenerateViewModel.GenerateState.FormState -> {

            }

            GenerateViewModel.GenerateState.LoadingState -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.7f)),
                ) {
                    playDoneSound()
                    // When the done animation calls back, the sheet is closed first and onUpdate
                    // is called after it.
                    Done(modifier = Modifier.align(Alignment.Center)) {
                        onClose()
                        onUpdate()
                    }
                }
            }
        }
    }
}

/**
 * Returns an empty array when docGenInfo, closingDocuments or documents is null. The spread at the
 * call site then yields an empty map. Names that match after uppercasing collapse into a single
 * map entry.
 */
fun documentFieldPairs(document: DomainDocument) =
    document
        .docGenInfo
        ?.closingDocuments
        ?.documents
        ?.map {
            it.name.uppercase(Locale.getDefault()) to ""
        }
        ?.toTypedArray()
        .orEmpty()

/**
 * Finds the document whose uppercased name equals the row key and uses its documentDate. If no
 * document matches, or its date is null, it falls back to the order's unloadingDate passed through
 * formatDate. For example, a matching date "01.02" gives "от 01.02".
 */
@Composable
fun documentDateCaption(document: DomainDocument, entry: Map.Entry<String, String>): String =
    "от ${
        document.docGenInfo?.closingDocuments?.documents
            ?.firstOrNull { it.name.uppercase(Locale.getDefault()) == entry.key }
            ?.documentDate ?: formatDate(document.unloadingDate)
    }"

/**
 * The button is enabled only when three things hold: every number is non-blank, a signer is chosen
 * if any were offered, and the email is valid if the email field is shown. An empty map passes the
 * first check. With {"ACT": "12"}, preMode true and no signer, the result is false.
 */
fun isFormValid(
    content: Map<String, String>,
    email: String,
    selectedSigner: UiDocSigner?,
    preMode: Boolean,
    isSigner: Boolean,
): Boolean {
    return (
            content.values.all {
                // Only spaces are stripped, so a value of "  " counts as empty, while other
                // whitespace such as tabs counts as content.
                it.replace(" ", "").isNotEmpty()
            } && (!preMode || selectedSigner != null)
                    && (
                    !isSigner || isValidEmail(email)
                    )
            )

}

/**
 * Only the form state can offer signers; idle (busy) and loading (done) always report none.
 */
fun hasSigners(state: GenerateViewModel.GenerateState): Boolean {
    // The when has no else branch, so it compiles only while these three cases cover every
    // GenerateState.
    return when (state) {
        GenerateViewModel.GenerateState.IdleState -> false
        is GenerateViewModel.GenerateState.FormState -> state.signers.isNotEmpty()
        GenerateViewModel.GenerateState.LoadingState -> false
    }
}

/*
 * Shows a bottom-sheet form for signing an order's documents with a six-digit SMS code and drives
 * the sign flow through ActSignViewModel. On first composition, and whenever the document changes,
 * an effect scrolls the form to the top and dispatches SendCode. The form sends SendCode again
 * when the resend button is pressed, and VerifyCode with the typed code when the sign button is
 * pressed. The view model's SignState is read as the state parameter: it enables the resend button
 * and picks an overlay (a spinner, nothing, or a done animation). When the done animation
 * finishes, onClose and then onUpdate are called.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.HSpace
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.app.presentation.compose_ui.playDoneSound
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.Done
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.ActSignViewModel

import java.util.Locale

import org.koin.compose.koinInject

import ru.deliver.driver.R

/**
 * The state parameter defaults to viewModel.currentState, so the view model must be the one the
 * state is taken from; passing a state from elsewhere means the buttons and overlay no longer
 * follow the dispatched actions.
 */
@Composable
fun ActSignView(
    modifier: Modifier = Modifier.fillMaxHeight(),
    document: DomainDocument,
    viewModel: ActSignViewModel = koinInject(),
    state: ActSignViewModel.SignState = viewModel.currentState,
    onClose: () -> Unit,
    onUpdate: () -> Unit
) {
    // Box stacks its children, so an overlay composed after the Column at the end of this Box is
    // drawn on top of the whole form.
    Box {
        Column(
            modifier = modifier,
        ) {
            val scrollState = rememberScrollState()
            BottomSheetCaption(onClose)
            // The inner Column scrolls with scrollState, which the LaunchedEffect below resets to
            // 0 when a new document arrives.
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxHeight()
                    .verticalScroll(scrollState)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The typed code survives recomposition through remember, but it is not keyed on
                // the document, so it is kept when only the document argument changes.
                var comment by remember {
                    mutableStateOf("")
                }
                var code by remember {
                    mutableStateOf("")
                }
                // The order number shown is the document id, the same id sent with SendCode and
                // VerifyCode.
                Text(
                    text = "Заказ №${document.id}",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    color = Color.Gray
                )
                VSpace(12.dp)
                Text(
                    text = "На номер администратора отправлено смс с кодом. Если вы хотите подписать документы электронной подписью, введите данный код",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    textAlign = TextAlign.Start,
                    color = Color.Black
                )
                VSpace(18.dp)
                document.let {
                    // Each docInfo entry renders two rows, its name with its id and then its date;
                    // an entry with a null or empty id is skipped completely, date included.
                    it.docInfo.forEach {
                        if (!it.id.isNullOrEmpty()) {
                            DocRow(
                                value = it.id ?: "----",
                                beforeText = it.docName.uppercase(Locale.getDefault()),    // "ТОРГ-12"
                            )
                            DocRow(
                                value = it.date,
                                beforeText = "от"
                            )
                        }
                    }
                    // The two 4 dp spacers together leave 8 dp between the document list and the
                    // totals.
                    VSpace(4.dp)
                    VSpace(4.dp)
                    DocRow(
                        value = it.total,
                        beforeText = "Сумма"
                    )
                    // A null textTax is shown as a fixed placeholder word rather than hiding the
                    // VAT row.
                    DocRow(
                        value = it.textTax ?: "Неизвестно",
                        beforeText = "НДС"
                    )
                    VSpace()

                    Text(
                        text = "Комплекс транспортных услуг по заявке №${document.id}\n" +
                                "Основание: Рамочный договор об организации перевозок грузов и о транспортно-экспедиционном обслуживании Acme",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.mulish_regular)),
                        textAlign = TextAlign.Start,
                        color = Color.Black
                    )

                }
                VSpace(6.dp)
                val keyController = LocalSoftwareKeyboardController.current
                // The field keeps any text the user types; its length alone drives the keyboard
                // hiding here and the enabled state of the sign button.
                OutlinedTextField(
                    value = code,
                    onValueChange = {
                        code = it
                        if (code.length == 6) {
                            // The keyboard is hidden only when the length becomes exactly 6, for
                            // example on typing the sixth character; the controller can be null,
                            // and then nothing happens.
                            keyController?.hide()
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(text = "Код")
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal
                    ),
                    singleLine = true
                )
                VSpace(12.dp)
                Spacer(modifier = Modifier.weight(1f))
                // The resend button is enabled once a resend is allowed (ShowForm with allowRepeat:
                // after 60 s or an error). The first code is requested automatically by the effect
                // below.
                OutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 58.dp),
                    enabled = when (state) {
                        // No resend is offered while the state is idle or dismissed; only ShowForm
                        // can enable it, through its allowRepeat flag.
                        ActSignViewModel.SignState.IdleState -> false
                        is ActSignViewModel.SignState.ShowForm -> state.allowRepeat
                        ActSignViewModel.SignState.DismissedState -> false
                    },
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color.Black
                    ),
                    onClick = {
                        viewModel.dispatch(ActSignViewModel.SignAction.SendCode(document.id))
                    }
                ) {
                    Text(
                        text = "Выслать код еще раз",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.mulish_regular)),
                        )
                    )
                }

                VSpace(12.dp)
                // Signing is enabled only at exactly 6 characters: 5 or 7 characters disable it.
                // Each press dispatches VerifyCode with the document id and the current code.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 58.dp),
                    enabled = code.length == 6,
                    onClick = {
                        viewModel.dispatch(ActSignViewModel.SignAction.VerifyCode(document.id, code))
                    }
                ) {
                    Text(
                        text = "Подписать документы",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.mulish_regular)),
                        )
                    )
                }
                VSpace(24.dp)
                // Scroll back to the top and request a code whenever the document changes
                LaunchedEffect(document) {
                    // animateScrollTo suspends until the scroll ends, so the code request is
                    // dispatched only after the form is back at the top. If the document changes
                    // before then, the effect is cancelled and started again for the new document.
                    scrollState.animateScrollTo(0)
                    viewModel.dispatch(ActSignViewModel.SignAction.SendCode(document.id))
                }
            }
        }
        // resolve signstate
        if (state == ActSignViewModel.SignState.IdleState) {
            // A 70% white layer with a centred spinner covers the form while the state is idle.
            Box(modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.7f))) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colors.primary
                )
            }
        } else if (state is ActSignViewModel.SignState.ShowForm) {
            // the form stays usable, no overlay
        } else if (state == ActSignViewModel.SignState.DismissedState) {
            // In the dismissed state the same translucent layer shows the done animation over the
            // form.
            Box(modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.7f))) {
                // The sound is played from the composition of this branch, not from a click
                // handler.
                playDoneSound()
                // When the animation ends, the sheet is closed first and the caller is then told
                // to refresh its data.
                Done(modifier = Modifier.align(Alignment.Center), onDone = {
                    onClose()
                    onUpdate()
                })
            }
        }
    }
}

/**
 * Renders one "label: value" line of the document summary; ActSignView uses it for document ids,
 * dates, the total and the VAT.
 */
@Composable
fun DocRow(
    value: String,
    beforeText: String,
    modifier: Modifier = Modifier.fillMaxWidth()
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is right-aligned in a fixed 100 dp column, so every row's value starts at the
        // same horizontal position; a longer label wraps inside that width. The colon is always
        // appended, so callers pass the bare label.
        Text(
            text = "$beforeText:",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            textAlign = TextAlign.End,
            color = Color.Black,
            modifier = Modifier.width(100.dp)
        )
        // A 12 dp gap separates the label column from the value, which takes the rest of the row
        // width.
        HSpace(12.dp)
        Text(
            text = value,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            color = Color.Black,
        )
    }
}

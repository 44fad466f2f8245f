/*
 * Shows the confirmation sheet for an order: a header with a close icon, the payment terms, a
 * requisites picker, an SMS code field, a resend control, an agreement checkbox and a confirm
 * button, with notices below and a loading overlay on top. Order data comes from EditorViewModel's
 * state flow, and user actions go back as view-model calls or dispatched actions. The code text,
 * the checkbox and the open suggestions set are remembered locally, so they start empty or
 * unticked each time the composable enters composition. Leaving composition stops the view model's
 * timer through ViewModelDisposer, and formatCost builds the price text for the cost block.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import analytics.AnalyticsLogger

import com.norvirio.driver.app.presentation.compose_ui.AccentColor
import com.norvirio.driver.app.presentation.compose_ui.BlockBackground
import com.norvirio.driver.app.presentation.compose_ui.BlockBorderColor
import com.norvirio.driver.app.presentation.compose_ui.DividerColor
import com.norvirio.driver.app.presentation.compose_ui.HSpace as HorizontalSpacer
import com.norvirio.driver.app.presentation.compose_ui.TitleColor
import com.norvirio.driver.app.presentation.compose_ui.VDivider as VerticalDivider
import com.norvirio.driver.app.presentation.compose_ui.VSpace as VerticalSpacer
import com.norvirio.driver.carrier.domain.model.Cost
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.RequisitesBlock
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.VerticalBlock
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.core.services.AnalyticEvent

import utils.formatPrice

import org.koin.compose.koinInject

import ru.deliver.driver.R

/**
 * onClose is called only from the close icon in the header; the system Back gesture is handled
 * separately below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OrderCodeView(onClose: () -> Unit) {
    Column {
        val scrollState = rememberScrollState()
        val viewModel: EditorViewModel = koinInject()
        val screensSheetViewModel: ScreensSheetViewModel = koinInject()
        val keyboardController = LocalSoftwareKeyboardController.current
        // The initial ViewState(true) is shown only until stateFlow first emits; after that each
        // emission recomposes the whole sheet.
        val state by viewModel.stateFlow.collectAsState(initial = EditorViewModel.ViewState(true))
        // The items RequisitesBlock offers as choices; an empty set closes the list. It is filled
        // when the list is opened and emptied on dismissal or after a selection.
        var requisitesSuggestions by remember { mutableStateOf<Set<DomainRequisitesItem>>(emptySet()) }

        // The key true never changes, so the effect is set up once when the sheet enters
        // composition. Its result's dispose runs once when the sheet leaves, and that calls
        // stopTimer on the view model.
        DisposableEffect(true) {
            ViewModelDisposer(viewModel)
        }

        // Back returns to the Loads tab through the sheet view model instead of calling onClose.
        BackHandler {
            screensSheetViewModel.setScreen(MenuItem.LoadsItem)
        }

        // Never holds more than six characters, because onValueChange below drops longer input;
        // the confirm button also needs it to be non-empty.
        var code by remember { mutableStateOf("") }
        // Starts unticked on every entry into composition, so the agreement has to be ticked again
        // each time the sheet is shown.
        var checked by remember { mutableStateOf(false) }

        // The 66 dp spacer on the left roughly balances the 64 dp close icon on the right, so
        // SpaceBetween keeps the grey handle bar near the centre.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp))
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(Modifier.width(66.dp))
            Spacer(
                Modifier
                    .padding(vertical = 8.dp)
                    .align(Alignment.CenterVertically)
                    .width(52.dp)
                    .height(4.dp)
                    .background(Color(0xFFC8C8C8), RoundedCornerShape(2.dp))
            )
            // clickable comes after size and padding, so only the inner area left after the 16 and
            // 8 dp padding responds to taps.
            Icon(
                Icons.Default.Close,
                "close",
                Modifier
                    .size(64.dp)
                    .padding(16.dp, 8.dp)
                    .clickable { onClose() },
                tint = Color(0xFFC8C8C8)
            )
        }

        // The Box stacks the scrolling content first and the loading overlay last, so the overlay
        // is drawn on top of the content.
        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
            ) {
                Column(
                    Modifier.padding(20.dp, 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "Заказ № " + state.orderId,
                        Modifier.fillMaxWidth(),
                        color = TitleColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.mulish_bold)),
                        textAlign = TextAlign.Center
                    )
                    // A thickness of 0.dp equals Dp.Hairline, which Material's Divider draws one
                    // physical pixel thick; the same holds for the 0.dp border below.
                    Divider(
                        Modifier.padding(vertical = 8.dp),
                        color = DividerColor,
                        thickness = 0.dp
                    )
                    Text(
                        "Условия платежа",
                        Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.mulish_bold)),
                        textAlign = TextAlign.Center
                    )
                    VerticalSpacer(12.dp)
                    // Three columns share the width equally: the tariff, the days until full
                    // payment and the trip cost. They are separated by 1 dp vertical dividers, and
                    // the row keeps a minimum height of 61 dp.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 61.dp)
                            .background(BlockBackground, RoundedCornerShape(12.dp))
                            .border(0.dp, BlockBorderColor, RoundedCornerShape(12.dp))
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // With no selected order or no tariff, the name falls back to an empty
                        // string.
                        VerticalBlock("Тариф", state.selectedOrder?.userBidTariff?.name ?: "", Modifier.weight(1f))
                        VerticalDivider(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(4.dp)
                                .height(36.dp),
                            color = DividerColor,
                            thickness = 1.dp
                        )
                        // daysDelay goes straight into the phrase; for example, 14 renders as
                        // "через 14 дней", and a null leaves the number out but keeps both words.
                        VerticalBlock(
                            "Полный расчет",
                            "через ${state.selectedOrder?.userBidTariff?.daysDelay ?: ""} дней",
                            Modifier.weight(1f)
                        )
                        VerticalDivider(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(4.dp)
                                .height(36.dp),
                            color = DividerColor,
                            thickness = 1.dp
                        )
                        // formatCost picks the price that matches isWithVat. For example,
                        // isWithVat true with withVat set gives that price formatted, then " руб.
                        // ", then the with-VAT label; any other isWithVat value gives the
                        // without-VAT label.
                        VerticalBlock(
                            "Стоимость рейса",
                            (state.selectedOrder?.cost?.let { formatCost(it) } ?: "") + " руб. " +
                                    state.selectedOrder?.cost?.let { if (it.isWithVat == true) "с НДС" else "без НДС" },
                            Modifier.weight(1f)
                        )
                    }
                    VerticalSpacer()

                    // The item whose id equals currentRequisitesId; null when there is none, or
                    // when the data, requisites or item list is null.
                    val selectedRequisites = state.data?.requisites?.requisites
                        ?.firstOrNull { it.requisitesId == state.currentRequisitesId }
                    // The first three callbacks open, close and apply a choice. The predicate
                    // marks the item whose id matches currentRequisitesId, and
                    // OrderCodeViewSingletons.bankItem is passed through as it is.
                    RequisitesBlock(
                        selectedRequisites,
                        requisitesSuggestions,
                        {
                            // Opening offers every item held in the state. Converting to a set
                            // merges equal items, and a null anywhere in the chain gives an empty
                            // set, so nothing opens.
                            requisitesSuggestions = state.data?.requisites?.requisites?.toSet() ?: emptySet()
                        },
                        {
                            requisitesSuggestions = emptySet()
                        },
                        {
                            AnalyticsLogger.logEvent(AnalyticEvent.REPLACE_ACCOUNT, null)
                            // Only the chosen item's id is sent to the view model. The list is
                            // closed right after, without waiting for the new state to arrive.
                            viewModel.dispatch(EditorViewModel.ViewAction.RequisitesSelected(it.requisitesId))
                            requisitesSuggestions = emptySet()
                        },
                        { it.requisitesId == state.currentRequisitesId },
                        OrderCodeViewSingletons.bankItem
                    )
                    VerticalSpacer()
                    Text(
                        "Введите код из смс и подтвердите заявку",
                        Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.mulish_bold)),
                        textAlign = TextAlign.Center
                    )
                    VerticalSpacer()
                    OutlinedTextField(
                        value = code,
                        onValueChange = {
                            // Input longer than six characters is ignored
                            if (it.length < 6) {
                                code = it
                            }
                            if (it.length == 6) {
                                // At exactly six characters the code is stored and the keyboard is
                                // hidden. For example, typing a seventh digit into "123456"
                                // produces length 7, which neither branch accepts, so the code
                                // stays "123456".
                                code = it
                                keyboardController?.hide()
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Код из смс") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
                    )
                    VerticalSpacer(8.dp)
                    // A new code is requested the way the first one was: a new offer, or an update
                    // when the order already has a driver. Tapping is gated by the finished timer.
                    IconButton(
                        onClick = {
                            if (state.selectedOrder?.driver == null) {
                                viewModel.makeOrder()
                            } else {
                                viewModel.updateOrder()
                            }
                        },
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .align(Alignment.Start),
                        enabled = state.isSMSTimerOver
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The icon is black when the button is enabled and takes the accent
                            // colour while the timer is still running.
                            Icon(
                                Icons.Filled.Refresh,
                                "",
                                tint = if (state.isSMSTimerOver) Color.Black else AccentColor
                            )
                            HorizontalSpacer()
                            // smsTimerText is shown exactly as the state supplies it, both while
                            // the button is disabled and after it is enabled.
                            Text(
                                state.smsTimerText,
                                color = AccentColor,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.mulish_light)),
                                textAlign = TextAlign.Left
                            )
                        }
                    }
                    VerticalSpacer(8.dp)
                    Row(Modifier.fillMaxWidth()) {
                        // The handler ignores the value it receives and flips the local flag; for
                        // a box with two states this gives the same result.
                        Checkbox(
                            checked,
                            onCheckedChange = { checked = !checked },
                            Modifier.padding(0.dp),
                            colors = CheckboxDefaults.colors(checkedColor = Color(0xFF37B34A))
                        )
                        Text(
                            "Настоящим подтверждаю согласие с последней редакцией РАМОЧНОГО ДОГОВОРА ОБ ОРГАНИЗАЦИИ ПЕРЕВОЗОК ГРУЗОВ ИИ ТРАНСПОРТНО-ЭКСПЕДИЦИОННОМ ОБСЛУЖИВАНИИ ACME",
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.mulish_light)),
                            textAlign = TextAlign.Left
                        )
                    }
                    VerticalSpacer()
                    // Enabled once the agreement is ticked and the code is not empty, so a code
                    // shorter than six characters is still passed to confirmOrder. The analytics
                    // event is logged before confirmOrder is called.
                    Button(
                        onClick = {
                            AnalyticsLogger.logEvent(AnalyticEvent.OFFER_CONFIRM, null)
                            viewModel.confirmOrder(code)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 52.dp),
                        enabled = checked && code.isNotEmpty()
                    ) {
                        Text("Подтвердить")
                    }
                    VerticalSpacer()
                }
                // The notices sit outside the padded column, on a light grey background. Each text
                // fills the width, so the grey band spans the full sheet.
                Column(Modifier.background(Color.LightGray)) {
                    VerticalSpacer()
                    Text(
                        "Нажимая “Подтвердить” вы будете назначены на выполнение заказа. В случае отказа от выполнения перевозки вам может быть выставлен штраф за срыв погрузки.",
                        Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.mulish_light)),
                        textAlign = TextAlign.Center
                    )
                    VerticalSpacer()
                    Text(
                        "*Количество дней отсрочки платежа (оплата по вторникам)",
                        Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.mulish_light)),
                        textAlign = TextAlign.Center
                    )
                    VerticalSpacer()
                    Text(
                        "Внимание! Закрывающие документы (акт, счет, счет-фактура (если применимо)) должны быть оформлены отдельно на каждую перевозку в случае, если выбрана быстрая оплата и предоплата. ",
                        Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.mulish_light)),
                        textAlign = TextAlign.Center
                    )
                    VerticalSpacer()
                }
            }
            // While loading, a white layer with alpha 0xD2 (about 82 percent) covers the whole
            // Box, and a spinner is centred on top of it.
            if (state.isLoading) {
                Spacer(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0xD2FFFFFF))
                )
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.DarkGray
                )
            }
        }
    }
}

/**
 * Returns null when the price matching the VAT flag is null. isWithVat must be exactly true to use
 * withVat; false or null picks withoutVat.
 */
fun formatCost(cost: Cost): String? {
    // The elvis returns null before formatPrice is called, so formatPrice only ever receives the
    // non-null price that was chosen.
    val price = (if (cost.isWithVat == true) cost.withVat else cost.withoutVat) ?: return null
    return price.formatPrice()
}

/*
 * Renders a bottom sheet form where the user records how the documents for an order were sent: a
 * dispatch date, a delivery method, a courier service name when the courier option is chosen, and
 * a tracking number. The input lives in remembered Compose states inside the composable. isValid
 * checks those states on every recomposition to enable the submit button, and the button sends one
 * NotifyPostTrack action with the document id to the view model. The view model's state then
 * drives overlays drawn above the form: a spinner while submitting, and a done animation when
 * completed, after which the sheet is closed and the change is reported.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.app.presentation.compose_ui.DropDown
import com.norvirio.driver.app.presentation.compose_ui.playDoneSound
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.Done
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.NotifyPostTrackViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DateRange
import org.koin.compose.koinInject
import ru.deliver.driver.R
import java.util.Calendar

/**
 * state defaults to the view model's currentState, so a caller may pass a state of its own. The
 * overlays follow whatever value is passed, while submission always goes to viewModel.
 */
@Composable
fun DocumentNotifyPostTrackView(modifier: Modifier = Modifier,
                                document: DomainDocument,
                                viewModel: NotifyPostTrackViewModel = koinInject(),
                                state: NotifyPostTrackViewModel.State = viewModel.currentState,
                                onClose: () -> Unit,
                                onDocChanged: () -> Unit) {
    val context = LocalContext.current

    // Holds the date as dd.MM.yy text, whether typed or picked. None of these remembered states is
    // keyed on document, so they keep their values if this composable stays on screen while a
    // different document is passed in.
    val date = remember {
        mutableStateOf("") // 21.09.22
    }
    // Starts on Russian post, so the courier name field is hidden at first.
    val deliveryType: MutableState<PostService> = remember {
        mutableStateOf(PostService.RussianPostService)
    }
    // Only read for submission while the courier option is selected. Text typed here stays after
    // switching back to Russian post, but the option label is sent instead.
    val deliveryService: MutableState<String> = remember {
        mutableStateOf("")
    }
    val trackNumber: MutableState<String> = remember {
        mutableStateOf("")
    }
    val deliveryTypeSuggestions: MutableState<Set<PostService>> = remember {
        mutableStateOf(setOf())
    }



    // Captured once on first composition, so the picker always opens on that day rather than on a
    // date chosen earlier.
    val calendar = remember { Calendar.getInstance() }
    // Calendar months are zero based and the year is cut to two digits. Picking 21 September 2022
    // gives day 21, month 8+1=9 and year 2022-2000=22, producing 21.09.22, which matches the
    // pattern isValid requires.
    val listener = remember {
        DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            date.value = String.format("%02d.%02d.%02d", dayOfMonth, month+1, year - 2000)
        }
    }
    // The lambda is remembered per document and reads each state's value when tapped, so it always sends
    // the current input. For Russian post the option label is sent as the service, otherwise the
    // typed courier name.
    val onButtonClick: () -> Unit = remember(document) {
        {
            viewModel.dispatch(
                NotifyPostTrackViewModel.NotifyResult.NotifyPostTrack(
                    document.id,
                    date.value,
                    if (deliveryType.value is PostService.RussianPostService) deliveryType.value.label else deliveryService.value,
                    trackNumber.value
                )
            )
        }
    }

    val scrollState = rememberScrollState()
    Box {
        Column(
            modifier = modifier
        ) {
            // The caption's close control is wired straight to onClose, so the sheet can be closed
            // without submitting.
            BottomSheetCaption(onClose = onClose)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Заказ №${document.id}",
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.mulish_regular))
                )
                VSpace(24.dp)
                VSpace()
                Text("Введите дату отправки документов", modifier = Modifier.align(Alignment.Start))
                VSpace(6.dp)
                // Typed text is stored as is, with no reformatting. A typed date therefore enables
                // the button only if it already has the two-digit dd.MM.yy shape.
                OutlinedTextField(
                    value = date.value,
                    onValueChange = {
                        date.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = {
                        Text("21.09.22")
                    },
                    trailingIcon = {
                        Icon(
                            if (date.value.isEmpty()) Icons.Filled.DateRange else Icons.Filled.Clear,
                            contentDescription = "dropdown",
                            modifier = Modifier
                                .padding(12.dp)
                                .clickable {
                                    // The icon works as a toggle. With an empty field it opens the
                                    // picker seeded from calendar; with any text it clears the
                                    // field, which also switches the icon back to the calendar
                                    // one.
                                    if (date.value.isEmpty()) {
                                        DatePickerDialog(
                                            context,
                                            R.style.deliver_dialog_theme,
                                            listener,
                                            calendar[Calendar.YEAR],
                                            calendar[Calendar.MONTH],
                                            calendar[Calendar.DAY_OF_MONTH],
                                        ).show()
                                    } else {
                                        date.value = ""
                                    }

                                }

                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ))
                VSpace(24.dp)
                Text("Как были направлены документы", modifier = Modifier.align(Alignment.Start))
                VSpace(6.dp)

                // The menu's items come from deliveryTypeSuggestions. An empty set means nothing
                // is listed. onIconClick fills in both options, and choosing one or dismissing
                // empties the set again.
                DropDown(
                    value = deliveryType.value.label,
                    suggestions = deliveryTypeSuggestions.value,
                    onValueChange = {},
                    onOptionSelected = {
                        deliveryType.value = it
                        deliveryTypeSuggestions.value = emptySet()
                    },
                    onIconClick = {
                        deliveryTypeSuggestions.value = setOf(PostService.RussianPostService, PostService.CourierService)
                    },
                    cleanable = false,
                    onDismiss = {
                        deliveryTypeSuggestions.value = emptySet()
                    }
                )



                // The courier name field appears only while the courier option is selected, and
                // disappears again when Russian post is chosen.
                if (deliveryType.value == PostService.CourierService) {
                    VSpace(24.dp)
                    Text("Название курьерской службы", modifier = Modifier.align(Alignment.Start))
                    OutlinedTextField(
                        value = deliveryService.value,
                        onValueChange = {
                            deliveryService.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = {
                            Text("Курьерская служба")
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        singleLine = true
                    )
                }

                VSpace(24.dp)
                Text("Трек номер/номер накладной для отслеживания", modifier = Modifier.align(Alignment.Start))
                // isValid strips spaces before checking this value, so a number made only of
                // spaces leaves the button disabled.
                OutlinedTextField(
                    value = trackNumber.value,
                    onValueChange = {
                        trackNumber.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text("Трек номер")
                    },
                    singleLine = true
                )

                Spacer(modifier = Modifier.weight(1f))

                VSpace(24.dp)
                // enabled is recomputed from the current states on each recomposition, so any edit
                // to a field can switch the button on or off.
                Button(
                    onClick = onButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 58.dp),
                    enabled = isValid(date.value, deliveryType.value, deliveryService.value, trackNumber.value)
                ) {
                    Text("Отправить")
                }
                VSpace(24.dp)
                // Keyed on document, so the form scrolls back to the top when first shown and
                // again whenever another document is passed in.
                LaunchedEffect(document) {
                    scrollState.animateScrollTo(0)
                }
            }
        }
        // Drawn after the form inside the same Box, so these layers sit on top of it. The
        // translucent background covers the form while submitting or once completed.
        when(state) {
            // Fills the whole Box and centres the spinner, so the form stays visible but faded
            // while the request is in flight.
            NotifyPostTrackViewModel.State.Submitting -> {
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
            NotifyPostTrackViewModel.State.Completed ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.7f))
                ) {
                    // Once completed a sound plays and Done is shown. When it finishes, the
                    // sheet closes and then the document change is reported.
                    playDoneSound()
                    Done(
                        modifier = Modifier.align(Alignment.Center),
                        onDone = {
                            onClose()
                            onDocChanged()
                        }
                    )
                }
            // In the idle state no overlay is drawn, so only the form is shown and it takes input.
            NotifyPostTrackViewModel.State.Idle -> Unit
        }
    }


}

/**
 * Returns true only when all three checks pass. For example, date 21.09.22 with Russian post and
 * track AB 12 gives true. The same input with courier chosen and an empty service name gives
 * false. Date 21.9.22 gives false, because the day and the month each need two digits.
 */
fun isValid(
    date: String,
    deliveryType: PostService,
    deliveryService: String,
    trackNumber: String
): Boolean {
    // A courier choice needs a non-empty service name, and any other method skips that check. The
    // regex is anchored at both ends, so find acts as a whole-string match: a two-digit day up to
    // 31, a dot, a two-digit month up to 12, a dot, then any two digits for the year. An empty
    // date string fails the match.
    return !(deliveryType is PostService.CourierService && deliveryService.length <= 0) &&
            trackNumber.replace(" ","").isNotEmpty() &&
            """^([0-2][0-9]|(3)[0-1])(\.)(((0)[0-9])|((1)[0-2]))(\.)\d{2}$""".toRegex().find(date) != null
}

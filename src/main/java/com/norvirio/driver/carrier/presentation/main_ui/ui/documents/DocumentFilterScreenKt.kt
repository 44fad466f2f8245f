/*
 * Shows a filter panel for the documents list: one text field for a document id and two status
 * buttons, all of which pass the current id text and a pair of active/inactive flags to
 * DocumentsViewModel.setFilter. The id field starts from any id filter already in the view model's
 * state and then keeps its own local text. The buttons take their colors from buttonColors, which
 * checks whether the expanded current filter contains a given status filter. The Back gesture
 * switches the screens sheet to the available-lots item instead of using the default back
 * behaviour.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvirio.driver.app.presentation.compose_ui.ComposeColors
import com.norvirio.driver.app.presentation.compose_ui.HSpace
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.DocumentsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel

import app.filter.DocumentFilter
import app.filter.expand

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear

import org.koin.compose.koinInject

@Composable
fun DocumentFilterScreenView(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp, top = 0.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {

        // Both view models come from Koin through koinInject, so this screen and any other place
        // that injects the same instances share their filter state and current sheet screen.
        val viewModel = koinInject<DocumentsViewModel>()
        val viewState = viewModel.currentState
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val screensSheetViewModel = koinInject<ScreensSheetViewModel>()

        // remember has no keys, so the text is taken from the filter only when it first enters
        // composition. Later changes to viewState.filter do not overwrite what the user has typed.
        // If expand() holds no IdDocumentFilter, the field starts empty.
        var orderIdText by remember {
            val filter = viewState.filter
            val idFilter = filter.expand().firstOrNull { it is DocumentFilter.IdDocumentFilter }
            mutableStateOf(idFilter?.name ?: "")
        }

        BackHandler {
            screensSheetViewModel.setScreen(MenuItem.AvailableLotsItem)
        }

        Column(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                },
                singleLine = true,
                value = orderIdText,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = ComposeColors.colorWarning,
                    unfocusedBorderColor = ComposeColors.colorWarning,
                    cursorColor = Color.Black,
                ),
                trailingIcon = {
                    if (orderIdText.isNotEmpty()) {
                        // The clear icon is shown only while there is text. Tapping it empties the
                        // field and sends the empty id with both status flags false.
                        Icon(
                            modifier = Modifier
                                .clickable {
                                    focusManager.clearFocus()
                                    orderIdText = ""
                                    viewModel.setFilter(
                                        orderIdText,
                                        active = false,
                                        inactive = false,
                                    )
                                },
                            imageVector = Icons.Filled.Clear,
                            contentDescription = ""
                        )
                    }
                },
                onValueChange = { newValue ->

                    orderIdText = newValue

                    // Apply the filter once the id is long enough or has been cleared
                    if (orderIdText.length > 5 || orderIdText.isEmpty()) {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        viewModel.setFilter(
                            orderIdText,
                            active = false,
                            inactive = false,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    }
                )
            )
            VSpace()

            Row(
                modifier = Modifier.fillMaxWidth(1f)
            ) {
                // Both buttons share this modifier, so each takes a 0.49 weight share of the row,
                // leaving room for the 6.dp spacer, and each is never narrower than 56.dp.
                val buttonModifier = Modifier
                    .widthIn(min = 56.dp)
                    .weight(0.49f, fill = true)
                Button(
                    modifier = buttonModifier,
                    colors = buttonColors(viewState.filter.expand(), listOf(DocumentFilter.Inactive)),
                    onClick = {
                        viewModel.setFilter(
                            orderIdText,
                            active = true,
                            inactive = false,
                        )
                    }
                ) {
                    Text(
                        text = "Выполнены",
                        fontSize = 12.sp
                    )
                }

                HSpace(6.dp)

                Button(
                    modifier = buttonModifier,
                    colors = buttonColors(viewState.filter.expand(), listOf(DocumentFilter.Active)),
                    onClick = {
                        viewModel.setFilter(
                            orderIdText,
                            active = false,
                            inactive = true,
                        )
                    }
                ) {
                    Text(
                        text = "В процессе",
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * Chooses a button's colors from whether any of targetFilters appears in filters. If there is at
 * least one match, the button gets a black background with white content; if there is none,
 * including when either list is empty, it gets white with black content. The first positional
 * argument to ButtonDefaults.buttonColors is the background color and the second is the content
 * color.
 */
@Composable
fun buttonColors(
    filters: List<DocumentFilter>,
    targetFilters: List<DocumentFilter>,
): ButtonColors {

    // intersect compares elements with equals, so for a match the filter objects in both lists
    // must be equal, as singleton objects like DocumentFilter.Active are.
    val isAvailable = filters
        .intersect(targetFilters.toSet())
        .isNotEmpty()

    return ButtonDefaults.buttonColors(
        if (isAvailable) {
            Color.Black
        } else {
            Color.White
        },
        if (isAvailable) {
            Color.White
        } else {
            Color.Black
        },
    )
}

/*
 * Provides two Compose pickers that show a caller-supplied set of suggestions in a popup menu
 * below an anchor. DropDown anchors the menu to a read-only single-line text field. Its trailing
 * icon either clears the value or asks the caller to load options. DropDownChiped anchors the menu
 * to a bordered box of chips with an add icon. In both, the caller controls the menu: it is open
 * exactly while the suggestions set is non-empty, so the caller opens it by supplying items and
 * closes it by passing an empty set, for example from onOptionSelected or onDismiss.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import com.google.accompanist.flowlayout.FlowRow

/**
 * Single-value picker. The caller owns value and suggestions, and every user action is reported
 * through a callback rather than stored as local state.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun <T : DropdownItemRenderer> DropDown(
    value: String,
    onValueChange: (String) -> Unit,
    onIconClick: () -> Unit,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    placeHolder: (@Composable () -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    suggestions: Set<T> = setOf(),
    cleanable: Boolean = true,
    onDismiss: () -> Unit
) {

    val keyboardController = LocalSoftwareKeyboardController.current

    val interactionSource = remember { MutableInteractionSource() }
    var clicked by interactionSource.collectClickAsState()

    // the field is read-only, so a click on it acts like a click on the icon
    if (clicked) {
        clicked = false
        onIconClick()
    }


    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // Because readOnly is set, typing cannot change the value. A new value only comes from the
        // clear icon or from the caller after a selection.
        OutlinedTextField(
            value = value,
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            }),
            onValueChange = {
                if (it !== value) onValueChange(it)
            },
            trailingIcon = {
                Icon(
                    imageVector = if (value.isNotEmpty() && cleanable) Icons.Filled.Clear
                    else Icons.Filled.ArrowDropDown,
                    contentDescription = "dropdown",
                    modifier = Modifier.padding(12.dp).clickable {
                        // One condition picks both the icon and its action, so the two always
                        // agree. With value "Pump" and cleanable true, the Clear icon sends "" to
                        // onValueChange. With an empty value or cleanable false, the arrow shows
                        // and onIconClick is called instead.
                        if (value.isNotEmpty() && cleanable) {
                            onValueChange("")
                        } else {
                            onIconClick()
                        }
                    }
                )
            },
            label = label,
            placeholder = placeHolder,
            interactionSource = interactionSource,
            colors = colors,
            readOnly = true,
            singleLine = true
        )

        // The menu is open only while suggestions is non-empty, and heightIn caps it at 250dp
        // however many items there are. The popup is created non-focusable, and outside dismissal
        // is passed to the caller through onDismiss.
        DropdownMenu(
            expanded = suggestions.isNotEmpty(),
            onDismissRequest = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .heightIn(max = 250.dp),
            properties = PopupProperties(focusable = false)
        ) {
            suggestions.forEach {
                // Choosing an item does not empty suggestions here, so the menu stays open until
                // the caller replaces the set. The keyboard hide call is skipped when no
                // controller is available.
                DropdownMenuItem(onClick = {
                    onOptionSelected(it)
                    keyboardController?.hide()
                }) {
                    // Each item draws its own row content through the renderer bound on T.
                    it.toDropdownItem()
                }
            }
        }
    }
}


/**
 * Multi-value variant with no text field. Values appear as chips that report clicks through
 * onChipClick, the add icon calls onIconClick, and new entries arrive only through
 * onOptionSelected.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun <T : DropdownItemRenderer> DropDownChiped(
    values: Set<String>,
    onIconClick: () -> Unit,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    suggestions: Set<T> = setOf(),
    onChipClick: (String) -> Unit,
    onDismiss: () -> Unit
) {

    val keyboardController = LocalSoftwareKeyboardController.current

    val interactionSource = remember { MutableInteractionSource() }
    var clicked by interactionSource.collectClickAsState()

    if (clicked) {
        clicked = false
        onIconClick()
    }



    // The minimum height and border keep the box visible at a usable size even when values is
    // empty.
    Column(
        modifier = modifier
            .heightIn(min = 54.dp)
            .border(
                width = 1.dp,
                color = Color.Gray,
                shape = MaterialTheme.shapes.small
            )
            .padding(8.dp),
        verticalArrangement = Arrangement.Center
    ) {


        Row(modifier = Modifier.fillMaxWidth()) {
            // FlowRow wraps chips onto more lines when they exceed the width. Chips appear in the
            // set's iteration order, and a Set cannot hold the same name twice.
            FlowRow {
                values.forEach { name ->
                    Chip(name, onChipClick)
                }
            }
        }
        Row(
            modifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The label is composed only when one is supplied.
            label?.let {
                label()
            }
            Icon(
                imageVector = Icons.Filled.AddCircle,
                contentDescription = "Add",
                modifier = Modifier.clickable {
                    onIconClick()
                },
                tint = Color.Gray
            )
        }


        // Same popup rules as in DropDown: open while suggestions is non-empty, capped at 250dp,
        // with dismissal passed to onDismiss.
        DropdownMenu(
            expanded = suggestions.isNotEmpty(),
            onDismissRequest = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .heightIn(max = 250.dp),
            properties = PopupProperties(focusable = false)
        ) {
            suggestions.forEach {
                DropdownMenuItem(onClick = {
                    onOptionSelected(it)
                    keyboardController?.hide()
                }) {
                    it.toDropdownItem()
                }
            }
        }
    }

}

/**
 * Wraps the receiver, so "Pump".toSimpleStringDropDownItem() is the same as
 * SimpleStringDropDownItem("Pump").
 */
fun String.toSimpleStringDropDownItem() = SimpleStringDropDownItem(this)

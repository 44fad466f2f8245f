/*
 * Renders a tappable card for the given requisites with an add icon over its top-right corner and
 * a dropdown of caller-supplied suggestions anchored to it. The composable holds no state of its
 * own. Taps go out through onOpen, onItemSelected and onDismiss. The menu stays open for as long
 * as the caller's suggestion set is non-empty, so the caller must clear that set to close it.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem

@Composable
fun <T> RequisitesBlock(
    requisites: DomainRequisitesItem?,
    requisitesSuggestions: Set<T>,
    onOpen: () -> Unit,
    onDismiss: () -> Unit,
    onItemSelected: (T) -> Unit,
    isSelected: (T) -> Boolean,
    content: @Composable (T) -> Unit,
) {
    // With null requisites nothing is drawn at all, not even the icon or the menu.
    if (requisites == null) return
    // The Box stacks its children, so the icon can be aligned over the card's corner.
    Box {
        Column(
            Modifier
                .shadow(4.dp, MaterialTheme.shapes.small)
                .background(Color.Transparent, MaterialTheme.shapes.small)
                .clickable { onOpen() }
                .padding(12.dp)
        ) {
            BankItem(requisites = requisites)
            // Suggestions menu is shown while there is anything to choose from
            DropdownMenu(
                expanded = requisitesSuggestions.isNotEmpty(),
                onDismissRequest = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Menu order follows the set's iteration order, and equal items appear only once.
                requisitesSuggestions.forEach {
                    // A click only reports the item; the menu stays open until the caller empties
                    // the suggestions.
                    DropdownMenuItem(onClick = { onItemSelected(it) }) {
                        // The outer vertical padding comes before the shadow, which leaves a gap
                        // between cards; isSelected is checked on every recomposition.
                        Column(
                            Modifier
                                .padding(vertical = 4.dp)
                                .shadow(4.dp, MaterialTheme.shapes.small)
                                .background(
                                    if (isSelected(it)) MaterialTheme.colors.secondary else Color.Transparent,
                                    MaterialTheme.shapes.small
                                )
                                .padding(12.dp)
                        ) {
                            content(it)
                        }
                    }

                }
            }
        }
        // The icon is drawn after the card, so it sits on top; it has no click handler of its own.
        Icon(
            imageVector = Icons.Outlined.AddCircle,
            contentDescription = "requisites",
            modifier = Modifier.align(Alignment.TopEnd).padding(12.dp)
        )
    }

}

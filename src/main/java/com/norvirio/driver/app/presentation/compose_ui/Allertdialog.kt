/*
 * Shows a modal dialog on a white rounded card, with a centered message and a single OK button.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Closing is up to the caller. onDismiss runs when the dialog is dismissed from outside, such as
 * by a back press or a tap outside it, and onClick runs when OK is pressed. Neither hides the
 * dialog by itself.
 */
@Composable
fun AlertDialog(text: String, onDismiss: () -> Unit, onClick: () -> Unit) = Dialog(
    onDismissRequest = onDismiss,
) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Color.White
    ) {
        // The two paddings around wrapContentHeight add up to 24dp on every side, and the column
        // takes only the height of its text and button.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .wrapContentHeight()
                .padding(8.dp)
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center
            )
            VSpace(height = 24)
            Button(
                onClick = onClick,
                content  = {
                    Text(
                        text = "OK",
                        style = MaterialTheme.typography.h6
                    )
                }
            )
        }
    }
}

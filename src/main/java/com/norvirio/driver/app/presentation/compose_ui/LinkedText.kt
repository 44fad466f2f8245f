/*
 * Shows a 12 sp line of text with an underlined middle part, and opens the given URL through
 * UriOpener when the text is tapped.
 */
package com.norvirio.driver.app.presentation.compose_ui

import android.net.Uri

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import util.UriOpener

@Composable
fun LinkedText(
    freeTextBefore : String = "",
    linkedText: String,
    url : String,
    freetextAfter : String = ""
) {
    // The context is read here because a CompositionLocal can only be read during composition, and
    // the click lambda captures it.
    val localContext = LocalContext.current
    Text(
        text = buildAnnotatedString {
            append(freeTextBefore)
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(linkedText)
            }
            append(freetextAfter)
        },
        modifier = Modifier.Companion
            .padding(start = 8.dp)
            .clickable {
                UriOpener.openUri(localContext, Uri.parse(url))
            },
        fontSize = 12.sp
    )
}

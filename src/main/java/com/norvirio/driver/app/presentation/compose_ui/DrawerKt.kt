/*
 * Builds a navigation drawer's content as a column: a close cross at the top, the top menu rows, a
 * flexible gap, the bottom menu rows, and a support row that opens the phone dialer. drawer
 * returns a ColumnScope lambda rather than drawing directly, so the caller places it inside its
 * own drawer column. Each menu row is a DrawerElement. All rows share one onClose callback and one
 * coroutine scope, and a row tap closes the drawer, waits, then runs the item's action.
 */
package com.norvirio.driver.app.presentation.compose_ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import analytics.AnalyticsLogger
import com.norvirio.driver.base.utils.Modules
import com.norvirio.driver.core.services.AnalyticEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.deliver.driver.R

/**
 * One full-width menu row whose tap runs the close-then-act sequence on the caller's scope.
 */
@Composable
fun DrawerElement(
    name: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    onClose: () -> Unit,
    scope: CoroutineScope
) {
    // Only the selected row gets an opaque fill; every other row stays transparent.
    val backgroundColor = if (isSelected) Color(0xFFEAC200) else Color.Transparent
    // The test tag is the row's name, so two items with the same name share one tag.
    val mModifier: Modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .testTag(name)
        .clickable {
            // Close the drawer first, then run the item's action
            scope.launch {
                onClose()
                // A suspending 500 ms wait; if scope is cancelled during it, onClick is never
                // reached.
                delay(500)
                onClick()
            }
        }

    // Padding is chained after background and clickable, so the fill and the tap area also cover
    // the 50 dp start indent and the 16 dp top and bottom margins.
    Text(
        text = name,
        modifier = mModifier
            .padding(
                start = 50.dp, top = 16.dp, bottom = 16.dp
            ),

        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.mulish_bold)),
        fontSize = 19.sp,
    )
}

/**
 * The Spacer's weight(1f) needs ColumnScope and pushes the bottom menu and support row to the
 * column's end. A row is selected when its name equals currentElement.displayedName exactly: an
 * item named "Orders" is highlighted only if displayedName is "Orders". The default scope is
 * remembered in the composition that calls drawer.
 */
@Composable
fun drawer(
    topMenu: List<DrawerItem>,
    bottomMenu: List<DrawerItem> = emptyList(),
    currentElement: Modules,
    scope: CoroutineScope = rememberCoroutineScope(),
    onClose: () -> Unit
): @Composable ColumnScope.() -> Unit = {
    val context = LocalContext.current
    val hotline = stringResource(R.string.hotline_number)

    Box(modifier = Modifier.clickable { onClose() }.padding(start = 50.dp, top = 50.dp, bottom = 38.dp).fillMaxWidth() ,
        contentAlignment = Alignment.TopStart) {
        // The cross has an empty description. The surrounding Box handles the tap and calls
        // onClose at once, with no delay.
        Image(
            modifier = Modifier
                .align(alignment = Alignment.CenterStart),
            painter = painterResource(id = R.drawable.ic_cross),
            contentDescription = "",
        )
    }

    topMenu.forEach { drawerItem ->
        DrawerElement(
            name = drawerItem.name,
            isSelected = drawerItem.name == currentElement.displayedName,
            onClick = drawerItem.onClick,
            onClose = onClose,
            scope = scope
        )
    }

    Spacer(modifier = Modifier.weight(1f))

    bottomMenu.forEach { drawerItem ->
        DrawerElement(
            name = drawerItem.name,
            isSelected = drawerItem.name == currentElement.displayedName,
            onClick = drawerItem.onClick,
            onClose = onClose,
            scope = scope
        )
    }

    Row(
        modifier = Modifier
            .padding(start = 50.dp, bottom = 50.dp)
            .testTag("call_support")
            .clickable {
                // The event is logged on every tap, before the dialer opens.
                AnalyticsLogger.logEvent(AnalyticEvent.HELP_ACTION, null)
                // ACTION_DIAL only fills the dialer with the hotline_number string; the user still
                // has to place the call.
                val intent =
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline))
                context.startActivity(intent)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(id = R.drawable.ic_call_design),
            contentDescription = "Help",
            modifier = Modifier
                .size(26.dp)
        )

        // Inside the Row, fillMaxWidth takes the width left after the 26 dp icon.
        val mModifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)

        Text(
            text = "8 (800) 000-00-00",
            modifier = mModifier
                .padding(
                    start = 13.dp, top = 16.dp, bottom = 16.dp, end = 0.dp
                ),

            color = Color.Black,
            fontFamily = FontFamily(Font(R.font.mulish_bold)),
            fontSize = 16.sp,
        )

    }
}

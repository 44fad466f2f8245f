/*
 * Draws a bottom navigation bar with three fixed destinations and highlights the one that equals
 * the screen held by ScreensSheetViewModel. The bar reads the view model's screen flow as Compose
 * state, so the highlighted tab updates whenever that value changes. Tapping a tab calls setScreen
 * inside a coroutine.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * This list sets the left-to-right order of the tabs. If the view model holds a screen not in this
 * list, no tab is highlighted.
 */
private val navItems = listOf(
    MenuItem.AvailableLotsItem,
    MenuItem.LoadsItem,
    MenuItem.PaymentsItem,
)

@Composable
fun CarrierBottomNavBar(
    modifier: Modifier = Modifier,
    screensViewModel: ScreensSheetViewModel = koinInject(),
) {
    val currentItem by screensViewModel.screen.collectAsState()
    // This scope is tied to the bar's lifetime. Coroutines launched by taps are cancelled if the
    // bar leaves composition.
    val scope = rememberCoroutineScope()

    // Only the top corners are rounded
    BottomNavigation(
        modifier = modifier.clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
        backgroundColor = Color(0xFF222222)
    ) {
        navItems.forEach { item ->
            val selected = item == currentItem
            // A tab is selected when its item equals the collected screen. Tapping the tab that is
            // already selected still calls setScreen again.
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    scope.launch {
                        screensViewModel.setScreen(item)
                    }
                },
                icon = {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The title is used both as the icon's accessibility description and as
                        // the small visible label under it.
                        Icon(
                            painter = painterResource(item.iconRes),
                            contentDescription = item.title,
                            modifier = Modifier.size(24.dp),
                        )
                        Text(
                            text = item.title,
                            fontSize = 10.sp,
                        )
                    }
                },
                selectedContentColor = Color.White,
                unselectedContentColor = Color.White.copy(0.5f),
            )
        }
    }
}

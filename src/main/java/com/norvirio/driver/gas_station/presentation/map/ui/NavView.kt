/*
 * Draws a bottom navigation bar with one item for each entry in screens, in list order. The item
 * whose route matches the current destination is highlighted. Tapping an item switches screens so
 * that each screen has one copy on the back stack and keeps its state between visits.
 */
package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * Each entry's key is used as a navigation route, so it must match a route registered in the
 * graph.
 */
val screens = listOf(
    MapTypeOption.CardOption.instance,
    MapTypeOption.MapOption.instance
)

@Composable
fun NavView(modifier: Modifier = Modifier, navHostController: NavHostController) {
    val scope = rememberCoroutineScope()
    // With two corner sizes, only the top corners are rounded and the bottom corners stay square.
    BottomNavigation(
        modifier = modifier.clip(shape = RoundedCornerShape(12.dp, 12.dp)),
        backgroundColor = Color(4280427042)
    ) {
        // Reading the back stack entry as state makes the bar recompose whenever the destination
        // changes.
        val navBackEntryState by navHostController.currentBackStackEntryAsState()
        val currentScreen = navBackEntryState?.destination

        screens.forEach { screen ->
            BottomNavigationItem(
                selected = currentScreen?.hierarchy?.any {
                    // The hierarchy includes the destination and its parent graphs, so a nested
                    // destination also selects its item. The == true check turns a missing entry
                    // into false.
                    it.route == screen.key
                } == true,
                onClick = {
                    navHostController.navigate(screen.key) {
                        // Pops back to the start destination, so switching items does not stack
                        // screens. The saveState flag keeps the state of the popped entries.
                        popUpTo(navHostController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        // Tapping the item that is already shown does not push a second copy, and
                        // restoreState brings back the state saved when the screen was left.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The icon and its title are stacked in a centered column inside the
                        // item's icon slot.
                        Icon(
                            painter = painterResource(screen.iconRes),
                            contentDescription = screen.title,
                            modifier = Modifier.size(24.dp)
                        )
                        Text(text = screen.title, fontSize = 10.sp)
                    }
                },
                selectedContentColor = Color.Green,
                unselectedContentColor = Color.Green.copy(0.5f)
            )
        }
    }
}

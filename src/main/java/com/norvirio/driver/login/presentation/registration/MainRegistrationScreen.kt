/*
 * Hosts the registration flow inside one scaffold whose top bar shows the Registration caption and
 * calls mainBackListener on a menu click. A NavHost inside it starts at the SMS code step. Four
 * routes, keyed by NavScreens names, lead to the code, form and success screens. Each screen gets
 * the same controller, the scaffold's content paddings and the shared scaffold state, so the steps
 * navigate among themselves within one frame.
 */
package com.norvirio.driver.login.presentation.registration

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.norvirio.driver.app.presentation.compose_ui.commonNavBar
import com.norvirio.driver.base.utils.Modules
import com.norvirio.driver.login.presentation.registration.screens.codesms.CodeScreen
import com.norvirio.driver.login.presentation.registration.screens.regform.RegFormScreen
import com.norvirio.driver.login.presentation.registration.screens.success.SuccessScreen

/**
 * The default controller is remembered for this composition, so a caller passes its own only to
 * control navigation from outside.
 */
@Composable
fun MainRegistrationScreen(
    navController: NavHostController = rememberNavController(),
    mainBackListener: () -> Unit
) {
    // This state is created once here and handed to every step, so all routes share it as they
    // navigate.
    val scaffoldState = rememberScaffoldState()
    // The trailing empty lambda leaves that commonNavBar callback doing nothing; only the menu
    // click is wired, to mainBackListener.
    Scaffold(topBar = commonNavBar(
            24f,
            caption = Modules.Registration.displayedName,
            onMenuClickListener = mainBackListener
        ) { },
        scaffoldState = scaffoldState,
        modifier = Modifier
            .fillMaxSize()) { paddings ->
        NavHost(
            navController = navController,
            startDestination = NavScreens.CODE_SMS.name
        ) {
            // Route strings are the enum constant names, not their text, so renaming a constant
            // changes its route.
            composable(NavScreens.CODE_SMS.name) {
                CodeScreen(
                    navController = navController,
                    paddings = paddings,
                    isSms = true,
                    scaffoldState = scaffoldState
                )
            }
            // This is the same screen as the SMS step, with isSms set to false.
            composable(NavScreens.CODE_EMAIL.name) {
                CodeScreen(
                    navController = navController,
                    paddings = paddings,
                    isSms = false,
                    scaffoldState = scaffoldState
                )
            }
            composable(NavScreens.REG_FORM.name) {
                RegFormScreen(
                    navController = navController,
                    paddings = paddings,
                    scaffoldState = scaffoldState
                )
            }
            composable(NavScreens.SUCCESS.name) {
                SuccessScreen(
                    navController = navController,
                    paddings = paddings,
                    scaffoldState = scaffoldState
                )
            }
        }
    }
}

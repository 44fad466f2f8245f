/*
 * Shows a small navigation graph of actions for one DomainDocument. When no docInfo entry has an
 * id, it opens the generator screen. Otherwise it opens a nested selector graph, whose start
 * screen navigates to the act signing, resending or post-track screens. Every screen gets the same
 * onClose. Screens that change the document share one remembered onUpdate, which calls
 * viewModel.docChanged().
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController

import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.ActSignView
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.DocumentNotifyPostTrackView
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.DocumentSendView
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.DocumentActionSelectorView
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.DocumentGeneratorView
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.DocumentsViewModel

import org.koin.compose.koinInject

@Composable
fun DocumentActionsScreen(
    modifier: Modifier = Modifier,
    document: DomainDocument,
    viewModel: DocumentsViewModel = koinInject(),
    onClose: () -> Unit
) {

    // The controller is remembered, so its back stack survives recomposition, and the selector's
    // callbacks push routes onto this same instance.
    val navController = rememberNavController()

    // remember with no keys builds the lambda once, so every child screen gets the same reference
    // on each recomposition.
    val onUpdate = remember {
        { viewModel.docChanged() }
    }

    // Если доки пустые (нет id у docInfo) => сразу генерим
    val hasNoDocs = document.docInfo.all { it.id.isNullOrEmpty() }
    // For example, ids [null, ""] make all return true, so the start is Generate, while [null,
    // "42"] picks Selector; an empty docInfo list also gives true, so it starts at Generate.
    val start = if (hasNoDocs) DocScreen.Generate.route else DocScreen.Selector.route

    NavHost(navController = navController, startDestination = start) {
        composable(DocScreen.Generate.route) {
            DocumentGeneratorView(
                document = document,
                onClose = onClose,
                onUpdate = onUpdate
            )
        }

        // The nested graph is registered under the Selector route, so starting there opens its
        // inner "start" destination; ActSign, DocResend and NotifyPostTrack are reached only
        // through the selector's callbacks.
        navigation(startDestination = "start", route = DocScreen.Selector.route) {
            // ==== Выбор действия ====
            composable("start") {
                DocumentActionSelectorView(
                    document = document,
                    onClose = onClose,
                    onSendDocClick = {
                        navController.navigate(DocScreen.DocResend.route)
                    },
                    onActSign = {
                        navController.navigate(DocScreen.ActSign.route)
                    },
                    onPostNotifyClick = {
                        navController.navigate(DocScreen.NotifyPostTrack.route)
                    },
                    onDocChanged = onUpdate
                )
            }

            // ==== Подписание акта ====
            composable(DocScreen.ActSign.route) {
                ActSignView(
                    document = document,
                    onClose = onClose,
                    onUpdate = onUpdate
                )
            }

            // ==== Повторное отправление (send/resend) ====
            composable(DocScreen.DocResend.route) {
                DocumentSendView(
                    document = document,
                    onClose = onClose
                )
            }

            // ==== Notify/post track ====
            composable(DocScreen.NotifyPostTrack.route) {
                // The shared onUpdate is passed in as onDocChanged, the same way the selector
                // receives it.
                DocumentNotifyPostTrackView(
                    document = document,
                    onClose = onClose,
                    onDocChanged = onUpdate
                )
            }
        }
    }
}

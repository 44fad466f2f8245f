/*
 * Shows the driver's documents as a paged, scrollable list whose data comes from the view model's
 * state. On first composition it asks the view model to fetch documents and logs a screen-opened
 * analytics event. The state's paging flow is then collected into lazy items. These drive three
 * things: an empty-list message whose wording depends on the filter, the list rows themselves, and
 * a spinner shown while a refresh is loading.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.norvirio.driver.app.presentation.compose_ui.LoadingShimmer
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.DocumentShortView
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.DocumentsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.core.services.AnalyticEvent

import app.filter.DocumentFilter
import app.filter.expand

import analytics.AnalyticsLogger

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.koinInject

/**
 * The state defaults to the view model's current state, read on each recomposition.
 */
@Composable
fun DocumentsListScreen(
    modifier: Modifier,
    filterdisplacement : Int,
    scope: CoroutineScope,
    documentsViewModel: DocumentsViewModel = koinInject(),
    state: DocumentsViewModel.ViewState = documentsViewModel.currentState,
    onStationClick : (DomainDocument) -> Unit
) {
    val context = LocalContext.current

    // The key is a constant, so the fetch and the analytics log run once each time the screen
    // enters composition, not on every recomposition.
    LaunchedEffect(true) {
        documentsViewModel.fetchDocs()
        AnalyticsLogger.screenOpened(AnalyticEvent.TAB_DOCUMENTS)
    }

    // filterdisplacement is applied as top padding in dp, so a value of 56 shifts the whole column
    // down by 56.dp.
    Column(
        modifier = modifier
            .padding(top = filterdisplacement.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // itemCount and loadState are read from this object, and the screen recomposes as pages
        // arrive or load states change.
        val docs = state.orders.collectAsLazyPagingItems()

        Box(modifier = Modifier.fillMaxSize()){
            val filter = state.filter

            val refresh = docs.loadState.refresh

            // The branch order matters. If the expanded filter holds both Inactive and Active,
            // only the first message shows. The last branch also matches an Error refresh with
            // zero items, so a failed load shows the generic not-found text.
            if (docs.itemCount == 0 && refresh is LoadState.NotLoading &&
                filter.expand().any { it is DocumentFilter.Inactive }) {
                emptyDocumentsView( text = "У вас нет оплаченных загрузок" )
            } else if (docs.itemCount == 0 && refresh is LoadState.NotLoading &&
                filter.expand().any { it is DocumentFilter.Active }) {
                emptyDocumentsView( text = "У вас нет неоплаченных загрузок" )
            } else if (docs.itemCount == 0 && refresh !is LoadState.Loading) {
                emptyDocumentsView( text = "Загрузок не найдено" )
            }

            // The list is always composed, even when an empty message shows. Its header items stay
            // visible in the same Box as the centered message.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
            ) {

                item {
                    // remember keeps the built string across recompositions of this item, so the
                    // concatenation is not repeated each time.
                    val panelText = remember {
                        "Договорные документы не предоставлены для загрузок," +
                                " завершенных до 1 июня 2025 года.\n" +
                                "Получить доступ к актам об оказанных услугах можно в Личном кабинете," +
                                " вкладка Отчеты."
                    }
                    Text(
                        text = panelText,
                        modifier = Modifier.padding(20.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1,
                    )
                }

                // The filter panel is the list's header, so it scrolls away with the documents.
                item(content = DocumentsListScreenComposables.filterHeader)

                items(
                    count = docs.itemCount,
                ) { index ->
                    val todoItem = docs[index]

                    if (todoItem != null) {
                        DocumentShortView(
                            document = todoItem,
                            profile = state.profile,
                            scope = scope,
                            context = context,
                            onClick = { doc ->
                                if (!doc.isCessionContract)
                                onStationClick(doc)
                            }
                        )
                    }

                    // A null slot is a placeholder for an unloaded item and is shown as a 300-high
                    // shimmer until its data arrives.
                    if (docs[index] == null){
                        LoadingShimmer(imageHeight = 300f)
                    }
                }

            }

            // Both the combined refresh and the source refresh are checked, so the spinner shows
            // while either one is loading. It is drawn after the list, so it sits on top, centered
            // in the Box.
            if (docs.loadState.refresh is LoadState.Loading || docs.loadState.source.refresh is LoadState.Loading){
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Black
                )
            }
        }
    }
}


/**
 * Declared on BoxScope so that align(Alignment.Center) is available. It can only be called inside
 * a Box, as the screen above does.
 */
@Composable
fun BoxScope.emptyDocumentsView(
    text: String,
    screensSheetViewModel: ScreensSheetViewModel = koinInject()
){
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
    }
}

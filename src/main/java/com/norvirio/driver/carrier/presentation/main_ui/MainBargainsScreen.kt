/*
 * Builds the carrier cabinet's main Compose screen. It is a Scaffold with a top bar, a navigation
 * drawer, an animated bottom bar and a content area. Which of these are shown depends on the
 * screen held by the Koin-provided ScreensSheetViewModel. MainBargainsScreen starts the initial
 * loads, rebuilds the drawer menu when the fuel card state changes, and sends filter-button taps
 * to openFilter. BaseCarrierScreen places the regular screens under a modal bottom sheet and keeps
 * the sheet's visibility in step with the view model's sheetState in both directions.
 * BottomSheetScreen turns BottomSheetContent into the lambda that the sheet layout expects.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import android.annotation.SuppressLint
import android.net.Uri

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDirections

import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.compose_ui.DrawerItem
import com.norvirio.driver.app.presentation.compose_ui.drawer
import com.norvirio.driver.app.presentation.compose_ui.commonNavBar
import com.norvirio.driver.base.utils.Modules
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.CarrierBottomNavBar
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.NavbarWithDilog
import com.norvirio.driver.carrier.presentation.main_ui.ui.lots.LotFilterScreenView
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderFilterScreenView
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.CommonUiViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SignCheckViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.compose.koinInject
import org.koin.java.KoinJavaComponent.inject

import com.norvirio.driver.carrier.domain.repository.SelectedRepository
import util.UriOpener

/**
 * The Scaffold content lambda below ignores its padding parameter, which is why that lint warning
 * is suppressed. navListener is not used directly here; it is passed to buildMenuForCarrier so
 * that drawer items can navigate.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MainBargainsScreen(
    navListener: (NavDirections) -> Unit
) {

    val context = LocalContext.current

    val scope: CoroutineScope = rememberCoroutineScope()

    val scaffoldState = rememberScaffoldState()

    val selectedRepository: SelectedRepository = koinInject()
    val screensSheetViewModel: ScreensSheetViewModel = koinInject()
    val screen by screensSheetViewModel.screen.collectAsState()
    val specialsheetState by screensSheetViewModel.sheetState.collectAsState()
    // inject returns a Lazy delegate, so the view model is resolved from Koin on its first access,
    // which happens inside the effect below.
    val lotsViewModel: LotsViewModel by inject(LotsViewModel::class.java)


    val fuelCardViewModel = koinInject<FuelCardViewModel>()
    val signCheckViewModel: SignCheckViewModel = koinInject()
    // This is a plain property read, repeated on each recomposition. The menu effect below
    // restarts only when this value changes by equality.
    val fuelCardStatus: FuelCardViewModel.FuelCardState = fuelCardViewModel.currentState

    val commonUiViewModel: CommonUiViewModel = koinInject()
    val lotFilterUIState = commonUiViewModel.lotFilterState.collectAsState()
    val orderFilterUIState = commonUiViewModel.orderFilterState.collectAsState()

    // The constant key makes this run once when the screen enters composition, not on every
    // recomposition. It puts the fuel card into its loading state and starts loading the lots.
    LaunchedEffect(true) {
        fuelCardViewModel.dispatch(FuelCardViewModel.FuelCardAction.ShowLoadingAction)
        lotsViewModel.onLoadData()
    }
    // Starts empty, so the drawer shows no top items until the effect below has built the menu.
    var topMenu by remember { mutableStateOf<List<DrawerItem>>(emptyList()) }
    LaunchedEffect(fuelCardStatus) {
        // The flag passed is true for every fuel card state except EmptyState. For example, moving
        // from loading to a loaded card rebuilds the menu without changing the flag, because the
        // key is the whole state.
        topMenu = buildMenuForCarrier(
            lotsViewModel,
            signCheckViewModel,
            fuelCardStatus !is FuelCardViewModel.FuelCardState.EmptyState,
            navListener,
            selectedRepository
        )
    }

    // Remembered once, so the click handler keeps the context from the first composition. It hands
    // the manual's URI to UriOpener.
    val bottomMenu = remember {
        listOf(
            DrawerItem("Руководство") {
                val url = "https://storage.example/static/documents/Manual_mobile.pdf"
                val pdfUri = Uri.parse(url)
                UriOpener.openUri(context, pdfUri)
            }
        )
    }

    val topBar = commonNavBar(
        caption = Modules.CarrierCabinet.displayedName,
        onMenuClickListener = {
            scope.launch {
                // open() is a suspend function, so it must be launched in the remembered scope
                // rather than called directly from the click handler.
                scaffoldState.drawerState.open()
            }
        }
    ) {
        // The filter button is hidden on the document and payment screens. On every other screen,
        // the button's highlighted flag is read from the screen's filter state.
        if (!(screen is MenuItem.DocumentItem || screen is MenuItem.PaymentsItem)) {
            val filterValue: Boolean =
                when (screen) {
                    is MenuItem.LoadsItem -> {
                        // LoadsItem and ErrorItem read the order filter state, while
                        // AvailableLotsItem and SpacerItem read the lot filter state. The first
                        // .value reads the Compose State and the second reads the filter state's
                        // own field.
                        orderFilterUIState.value.value
                    }

                    is MenuItem.AvailableLotsItem -> {
                        lotFilterUIState.value.value
                    }

                    is MenuItem.ErrorItem -> {
                        orderFilterUIState.value.value
                    }

                    is MenuItem.SpacerItem -> {
                        lotFilterUIState.value.value
                    }

                    else -> false
                }
            // The tap passes the current screen, so openFilter can choose which filter screen to
            // open.
            NavbarWithDilog(
                filterValue,
                openDrawer = { screensSheetViewModel.openFilter(screen) },
            )
        }
    }
    // The close callback needs the coroutine scope because drawerState.close() suspends.
    val drawerTopMenu = drawer(topMenu, bottomMenu, Modules.CarrierCabinet, onClose = {
        scope.launch {
            scaffoldState.drawerState.close()
        }
    })
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = {
            AnimatedVisibility(
                // The bottom bar is shown only on its own tabs and only while no sheet is open
                (screen is MenuItem.AvailableLotsItem || screen is MenuItem.LoadsItem || screen is MenuItem.PaymentsItem)
                        && specialsheetState == SheetState.HIDDEN,
                enter = fadeIn() + slideIn(initialOffset = { IntOffset(0, it.height) }),
                exit = fadeOut() + slideOut(targetOffset = { IntOffset(0, it.height) })
            ) {
                CarrierBottomNavBar()
            }
        },
        drawerContent = drawerTopMenu,
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen,
        drawerBackgroundColor = MaterialTheme.colors.primary,
        content = @Composable {
            // The order (ErrorItem) and lot (SpacerItem) filter screens are shown here. Every other
            // screen goes through BaseCarrierScreen.
            when (screen) {
                is MenuItem.ErrorItem -> {
                    OrderFilterScreenView()
                }

                is MenuItem.SpacerItem -> {
                    LotFilterScreenView()
                }

                else -> BaseCarrierScreen()
            }
        }
    )
}


/**
 * The initial ViewState values with isLoading = true are what the first frames show before the
 * flows emit.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseCarrierScreen() {

    val lotsViewModel: LotsViewModel by inject(LotsViewModel::class.java)
    val lotsViewState by lotsViewModel.stateFlow.collectAsState(LotsViewModel.ViewState(isLoading = true))

    val ordersViewModel: OrdersViewModel by inject(OrdersViewModel::class.java)
    val ordersViewState by ordersViewModel.stateFlow.collectAsState(OrdersViewModel.ViewState(isLoading = true))

    val scnsheetViewModel: ScreensSheetViewModel = koinInject()

    val scope = rememberCoroutineScope()

    // With skipHalfExpanded set to true, the sheet moves only between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    val navigationState by scnsheetViewModel.screen.collectAsState()

    val sheetScreenState by scnsheetViewModel.sheetScreen.collectAsState()

    val sheetState2 by scnsheetViewModel.sheetState.collectAsState()

    LaunchedEffect(sheetState2.state) {
        // This is the view-model-to-UI direction. A Hidden value hides the sheet, and any other
        // value shows it. The effect restarts only when state changes.
        if (sheetState2.state == ModalBottomSheetValue.Hidden) sheetState.hide() else sheetState.show()
    }



    LaunchedEffect(sheetState.currentValue) {
        // This is the UI-to-view-model direction. When the user dismisses the sheet by swiping or
        // tapping the scrim, HIDDEN is written back. That lets the bottom bar in
        // MainBargainsScreen reappear and lets the next open change the key above. The inequality
        // check skips a write when the view model already holds HIDDEN.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden && sheetState2 != SheetState.HIDDEN) {
            scnsheetViewModel.setSheetState(SheetState.HIDDEN)
        }
    }


    val currentSheet: MenuItem = sheetScreenState



    // This is called during composition, so the EditorViewModel lookup inside it runs here. It
    // returns only the lambda that ModalBottomSheetLayout invokes.
    val sheetContent = BottomSheetScreen(
        sheetState = sheetState,
        screen = currentSheet,
        lotsVS = lotsViewState,
        lotsVM = lotsViewModel,
        ordersVS = ordersViewState,
        ordersVM = ordersViewModel,
        scope, scnsheetViewModel
    )
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetState = sheetState, sheetShape = RoundedCornerShape(
            topEnd = 25f.dp, topStart = 25f.dp
        ), modifier = Modifier, sheetGesturesEnabled = true,
        sheetElevation = 4.dp,
        scrimColor = MaterialTheme.colors.primary.copy(alpha = .5f), sheetBackgroundColor = Color.Transparent,
    ) {

        // The view models are already resolved by this point. Wrapping them in lazy only adapts
        // them to the Lazy parameter types.
        BaseCarrierScreenContent(
            scope, navigationState, lotsViewState, scnsheetViewModel, lazy { lotsViewModel },
            ordersViewState, lazy { ordersViewModel }
        )
    }
}


/**
 * The lookup with koinInject is composable, so this function must be called from a composable
 * rather than from inside the returned lambda's caller. Every argument is captured when the lambda
 * is built.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetScreen(
    sheetState: ModalBottomSheetState,
    screen: MenuItem,
    lotsVS: LotsViewModel.ViewState,
    lotsVM: LotsViewModel,
    ordersVS: OrdersViewModel.ViewState,
    ordersVM: OrdersViewModel,
    scope: CoroutineScope,
    screensSheetViewModel: ScreensSheetViewModel,
): @Composable ColumnScope.() -> Unit {
    val editorVM: EditorViewModel = koinInject()
    // Each recomposition of BaseCarrierScreen builds a new lambda. That lambda carries that pass's
    // view states and forwards them to BottomSheetContent together with the editor view model.
    return {
        BottomSheetContent(
            sheetState = sheetState,
            screen = screen,
            lotsViewState = lotsVS,
            ordersViewState = ordersVS,
            ordersViewModel = ordersVM,
            scope = scope,
            screensSheetViewModel = screensSheetViewModel,
            lotsViewModel = lotsVM,
            editorViewModel = editorVM
        )
    }
}

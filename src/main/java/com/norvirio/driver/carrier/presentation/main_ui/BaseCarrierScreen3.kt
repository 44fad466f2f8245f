/*
 * Renders the main carrier screen body as one Box that fills its parent. It picks a single section
 * composable from the current MenuItem, adds a background strip, and shows a progress indicator
 * while lots or loads are loading. The constructor values are read through State objects during
 * composition, so a change to the menu item or to either view state recomposes this lambda. Every
 * group started here is closed in reverse order at the end, and the node start and end must stay
 * paired around the Box children.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.DocumentsListScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.lots.LotsListView
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.orderListView
import com.norvirio.driver.carrier.presentation.main_ui.ui.sign_check.SignCheckScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel

import da.b0_2

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope

import app.ui.shape.i_2

// Содержимое экрана BaseCarrierScreen: выбранный раздел, полоса с фоном и индикатор загрузки
internal class BaseCarrierScreen3(
    private val scope: CoroutineScope,
    private val screenState: State<MenuItem>,
    private val lotsState: State<LotsViewModel.ViewState>,
    private val screensSheetViewModel: ScreensSheetViewModel,
    private val lotsViewModel: Lazy<LotsViewModel>,
    private val ordersState: State<OrdersViewModel.ViewState>,
    private val ordersViewModel: Lazy<OrdersViewModel>,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer reports skipping, the whole group
        // is skipped and nothing below runs, so the previous output stays in place.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val composerTrace: Function3<*, *, *, *> = ComposerKt.a
        val modifierCompanion: Modifier.Companion = Modifier
        val fillModifier: Modifier = SizeKt.e(modifierCompanion, 1.0f)
        // Fields are copied to locals once, and every branch and the loading check below read only
        // these copies.
        val localScope = scope
        val localScreen = screenState
        val localLotsState = lotsState
        val localSheet = screensSheetViewModel
        val localLotsVm = lotsViewModel
        val localOrdersState = ordersState
        val localOrdersVm = ordersViewModel

        // Box
        composer.startReplaceableGroup(733328855)

        val measurePolicy: MeasurePolicy = BoxKt.c(Alignment.Companion.a, false, composer)

        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = b0_2.w(composer)
        val compositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap

        val constructor: () -> ComposeUiNode = ComposeUiNode.Companion.b

        val impl: ComposableLambdaImpl = androidx.compose.ui.layout.q_2.b(fillModifier)

        // The applier type is checked before any node is created or reused.
        if (composer.applier !is Applier<*>) {
            b0_2.B()
        }
        composer.startReusableNode()
        // On first insertion a new node is built with the constructor, and on later recompositions
        // the existing node is reused instead.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }

        // measurePolicy and the current composition locals are written to the node on every pass
        // through this block.
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
        Updater.b(composer, compositionLocalMap, ComposeUiNode.Companion.f)

        val setCompositeKeyHash = ComposeUiNode.Companion.j
        // The hash is applied only on insertion or when it differs from the remembered one, so an
        // unchanged hash causes no node update.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }

        // Runs the lambda built from fillModifier against the node before the children group
        // opens.
        impl.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)

        composer.startReplaceableGroup(2058660585)

        val columnScope: BoxScopeInstance = BoxScopeInstance

        // Modifier.align(...).padding(bottom = 52.dp)
        val contentModifier: Modifier = PaddingKt.i(with(columnScope) { modifierCompanion.align(Alignment.Companion.b) }, 0f, 0f, 0f, 52f, 7)

        // Reading value here subscribes this composition to menu changes, and the section is
        // chosen from this single read.
        val value = localScreen.value

        // Контент
        if (value is MenuItem.AvailableLotsItem) {
            // Each section has its own group key, so switching sections replaces the previous
            // section's slots instead of reusing them.
            composer.startReplaceableGroup(905711618)
            // lotsViewModel is passed on still wrapped in Lazy, and this class never reads its
            // value.
            LotsListView(
                modifier = contentModifier,
                padding = 18,
                scope = localScope,
                viewState = localLotsState.value,
                onLotClick = onLotClick(localScope, localSheet, localLotsVm),
                composer = composer,
                changed = 4656
            )
            composer.endReplaceableGroup()
        } else if (value is MenuItem.StringListItem || value is MenuItem.LoadsItem || value is MenuItem.FooterItem || value is MenuItem.HeaderItem) {
            composer.startReplaceableGroup(905712225)
            orderListView(
                modifier = contentModifier,
                padding = 18,
                scope = localScope,
                viewState = localOrdersState.value,
                onClick1 = orderClickAction,
                onClick2 = orderDetailsAction,
                sendBid1 = null,
                sendBid2 = onOrderBidSent(localScope, localSheet, localOrdersVm),
                composer = composer,
                changed = 225840,
                changed1 = 64
            )
            composer.endReplaceableGroup()
        } else if (value is MenuItem.PaymentsItem || value is MenuItem.DocumentItem) {
            composer.startReplaceableGroup(905712873)
            DocumentsListScreen(
                modifier = contentModifier,
                padding = 18,
                scope = localScope,
                onDocumentsSend = null,
                onDocumentsDownload = null,
                onDocumentClick = onDocumentClick(localScope, localSheet),
                composer = composer,
                changed = 560,
                changed1 = 24
            )
            composer.endReplaceableGroup()
        } else if (value is MenuItem.AdditionalAgreementItem) {
            composer.startReplaceableGroup(905713353)
            // Unlike the other sections, this one receives the Box scope and not contentModifier,
            // so the alignment and padding built above do not apply to it.
            SignCheckScreen(columnScope, null, null, null, composer, 6, 7)
            composer.endReplaceableGroup()
        } else {
            // Any MenuItem not matched above falls through to here and shows a fixed error text.
            composer.startReplaceableGroup(905713435)
            // Заглушка для неизвестного раздела
            TextKt.b("Неизвестная ошибка", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            composer.endReplaceableGroup()
        }

        // Полоса с фоном и скруглёнными нижними углами
        val sizeModifier: Modifier = SizeKt.g(modifierCompanion, 1.0f)
        // The value 18 goes both to the strip size call and into the last two shape arguments, so
        // changing it changes both together.
        val spacing = 18f
        val sizedModifier: Modifier = SizeKt.i(sizeModifier, spacing)

        val colorsLocal: ProvidableCompositionLocal<*> = ColorsKt.a
        // The cast assumes the local holds Colors, and any other type would throw
        // ClassCastException.
        val backgroundColor = (composer.consume(colorsLocal) as Colors).h()

        val zero = 0f

        a5.c_2.i(BackgroundKt.b(sizedModifier, backgroundColor, i_2.b(zero, zero, spacing, spacing)), composer, 0)

        // Проверка isLoading
        composer.startReplaceableGroup(-691130751)
        // Worked case: if lots are loading but the screen is on LoadsItem, the first clause is
        // false and the result depends only on orders loading, so the indicator shows only for the
        // section whose data is loading.
        if (
            (localLotsState.value.isLoading && localScreen.value is MenuItem.AvailableLotsItem) ||
            (localOrdersState.value.isLoading && localScreen.value is MenuItem.LoadsItem)
        ) {
            // The indicator is aligned within the Box on its own, separately from contentModifier,
            // so it does not take the section's padding.
            val progressModifier: Modifier = with(columnScope) { modifierCompanion.align(Alignment.Companion.e) }
            val progressColor = (composer.consume(colorsLocal) as Colors).e()

            ProgressIndicatorKt.b(0.0f, 0, 0, 28, progressColor, 0L, composer, progressModifier)
        }
        // This closes the loading group, then the Box children group, the node and the two outer
        // groups, in the reverse of their opening order. Dropping or reordering any one of these
        // calls leaves the composer unbalanced.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}

/*
 * Drives the screen where a carrier picks a driver, car, trailer and requisites for an order,
 * submits an offer and confirms it with an SMS code. Public methods dispatch ViewAction values,
 * and reduce turns each one into a new copy of ViewState, sometimes also switching the shared
 * sheet through uiEventBus or opening an alert. The expected order is checkConditionsThen, whose
 * callback has the shape of prepareForOrder, then makeOrder or updateOrder, then confirmOrder with
 * the received code. The SMS token and the countdown job are kept in fields outside ViewState and
 * shared by the send, confirm and timer steps.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import app.navigation.AlertNavDirections
import analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.DomainData
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem
import com.norvirio.driver.carrier.domain.model.DomainVehicleStatus
import com.norvirio.driver.carrier.domain.model.PredefinedData
import com.norvirio.driver.carrier.domain.usecase.ConfirmOfferUseCase
import com.norvirio.driver.carrier.domain.usecase.ConfirmUpdateOfferUseCase
import com.norvirio.driver.carrier.domain.usecase.GetBiddingUseCase
import com.norvirio.driver.carrier.domain.usecase.GetMainDataUseCase
import com.norvirio.driver.carrier.domain.usecase.MakeOfferUseCase
import com.norvirio.driver.carrier.domain.usecase.OfferRequest
import com.norvirio.driver.carrier.domain.usecase.UpdateOfferUseCase
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.core.services.AnalyticEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.Navigator

/**
 * uiEventBus is used here only through setSheetScreen and setScreen, to move the surrounding sheet
 * between screens.
 */
class EditorViewModel(
    private val navigator: Navigator,
    private val uiEventBus: ScreensSheetViewModel,
    private val mainDataUseCase: GetMainDataUseCase,
    private val biddingUseCase: GetBiddingUseCase,
    private val updateOfferUseCase: UpdateOfferUseCase,
    private val confirmUpdateOfferUseCase: ConfirmUpdateOfferUseCase,
    private val makeOfferUseCase: MakeOfferUseCase,
    private val confirmOfferUseCase: ConfirmOfferUseCase
) : BaseViewModel<EditorViewModel.ViewState, EditorViewModel.ViewAction>(EditorViewModel.ViewState()) {

    private fun getState() = state

    /**
     * Countdown started by SmsCodeSent; stays null until the first code is sent.
     */
    private var timerJob: Job? = null
    /**
     * Rebuilt on every makeOrder or updateOrder call, so it always holds the most recent
     * submission.
     */
    private var offerRequest: OfferRequest? = null
    /**
     * Filled by SmsCodeSent and passed to both confirm use cases; it stays empty until an offer
     * has been submitted successfully.
     */
    var smsToken: String = ""

    /**
     * The id fields default to 0, not null, and isDataIncomplete checks only for null, so an
     * untouched 0 counts as filled. initial turns false on the first Loading or OrderPrepared, and
     * isSMSTimerOver goes false while a countdown is running.
     */
    data class ViewState(
        val isLoading: Boolean = false,
        val initial: Boolean = true,
        val isError: Boolean = false,
        val data: DomainData? = null,
        val currentDriverId: Int? = 0,
        val currentCarId: Int? = 0,
        val currentTrailerId: Int? = 0,
        val currentRequisitesId: Int? = 0,
        val orderId: Int = 0,
        val tariff: String? = "",
        val isFixedPrice: Boolean? = false,
        val selectedOrder: DomainOrder? = null,
        val isSMSTimerOver: Boolean = true,
        val smsTimerText: String = ""
    ) : UiState


    sealed class ViewAction : UiEvent {
        object Loading : ViewAction()
        data class OrderSelected(val lot: DomainOrder?) : ViewAction()
        class OrderPrepared(
            val editorData: DomainData,
            val order: DomainOrder,
            val isFixedPrice: Boolean?,
            val tariff: String?,
            val predefinedData: PredefinedData
        ) : ViewAction()

        class SmsCodeSent(val token: String) : ViewAction()
        data class CarSelected(val id: Int) : ViewAction()
        data class TrailerSelected(val id: Int) : ViewAction()
        data class DriverSelected(val id: Int) : ViewAction()
        class RequisitesSelected(val requisitesId: Int) : ViewAction()

        /**
         * Dispatched after a successful confirmation rather than to request a new code; reduce
         * stops the timer and opens the order sheet.
         */
        object ResendCode : ViewAction()
        class ErrorShown(val message: String) : ViewAction()
        data class TimerTick(val text: String) : ViewAction()
        object TimerFinished : ViewAction()
    }

    /**
     * Chooses between going straight to func and first checking the bidding conditions for the
     * order; func receives the order, the fixed-price flag, the tariff type and any predefined
     * vehicle choices.
     */
    fun checkConditionsThen(
        order: DomainOrder,
        func: (DomainOrder, Boolean?, String?, PredefinedData) -> Unit
    ) {
        dispatch(ViewAction.Loading)

        // An order that already has a driver skips the bidding request, and func gets a
        // PredefinedData of three nulls; the return exits checkConditionsThen itself, not just the
        // run block.
        order.driver?.run {
            val isFixed = order.offer?.isFixPrice
            val tariff = order.userBidTariff?.type
            func(order, isFixed, tariff, PredefinedData(null, null, null))
            return
        }
        
        viewModelScope.launch {

            when (val result = withContext(viewModelScope.coroutineContext) { biddingUseCase.getBidding(order.id.toString()) }) {

                is GetBiddingUseCase.BiddingResult.Error ->  dispatch(ViewAction.ErrorShown(result.data ?: "Неизвестная ошибка"))

                is GetBiddingUseCase.BiddingResult.Success -> {

                    // When the bidding lists conditions, they are shown as a string list in the
                    // sheet and func is not called, so the flow pauses there.
                    if (!result.bidding.conditions.isNullOrEmpty()) {
                        val items = result.bidding.conditions!!.map { "${it?.title}${it?.condition}" }
                        uiEventBus.setSheetScreen(MenuItem.StringListItem(items))
                    } else {
                        val isFixed = order.offer?.isFixPrice
                        // The order's own tariff type wins; the bidding's tariff is only a
                        // fallback.
                        val tariff = order.userBidTariff?.type ?: result.bidding.userBidTariff?.type
                        func(order, isFixed, tariff, result.bidding.predefinedData)
                    }
                }
            }

        }
    }

    /**
     * Only selects the order in state; no data is loaded.
     */
    fun setOrder(order: DomainOrder) {
        viewModelScope.launch {
            dispatch(ViewAction.OrderSelected(order))
        }
    }

    /**
     * Loads the editor data for the order, then stores it together with the values chosen in
     * checkConditionsThen.
     */
    fun prepareForOrder(order: DomainOrder, isFixedPrice: Boolean?, tariff: String?, predefinedData: PredefinedData) {
        viewModelScope.launch {
        
            dispatch(ViewAction.Loading)
        
            when (val result = mainDataUseCase.execute(order)) {
            
                is GetMainDataUseCase.UseCaseResult.Error -> {
                    // On failure the sheet returns to the loads list before the error alert is
                    // shown.
                    uiEventBus.setScreen(MenuItem.LoadsItem)
                    dispatch(ViewAction.ErrorShown(result.data ?: "unknown error"))
                }

                is GetMainDataUseCase.UseCaseResult.Success -> {
                    dispatch(
                        ViewAction.OrderPrepared(
                            result.data,
                            order,
                            isFixedPrice = isFixedPrice,
                            tariff = tariff,
                            predefinedData = predefinedData
                        )

                    )
                }
            }
        }
    }

    fun makeOrder() {
        viewModelScope.launch {

            dispatch(ViewAction.Loading)
            // Validation happens before the request is built; ErrorShown also clears isLoading.
            if (isDataIncomplete()) return@launch dispatch(ViewAction.ErrorShown("Данные не заполнены"))

            dispatch(ViewAction.Loading)
            // A null isFixedPrice is sent as fixed: true or null gives fixPrice 1, and only false
            // gives 0. A missing selected order id is sent as 0.
            offerRequest = OfferRequest(
                order = getState().selectedOrder?.id ?: 0,
                driverId = getState().currentDriverId!!,
                carId = getState().currentCarId!!,
                trailerId = getState().currentTrailerId,
                fixPrice = if (getState().isFixedPrice != false) 1 else 0,
                update = false
            )

            when (val result = makeOfferUseCase.execute(offerRequest ?: return@launch dispatch(ViewAction.ErrorShown("Запрос не отправлен")))) {
                is MakeOfferUseCase.Result2.Error -> dispatch(ViewAction.ErrorShown(result.data ?: "Ошибка сервера"))
                is MakeOfferUseCase.Result2.Success -> dispatch(ViewAction.SmsCodeSent(result.data.token))
            }
        }
    }
    
    fun updateOrder() {
        viewModelScope.launch {
            dispatch(ViewAction.Loading)
            if (isDataIncomplete()) return@launch dispatch(ViewAction.ErrorShown("Данные не заполнены"))

            dispatch(ViewAction.Loading)
            // Unlike makeOrder, the request carries the existing offer's id rather than the order
            // id, with update set to true.
            offerRequest = OfferRequest(
                order = getState().selectedOrder?.offer?.id?: 0,
                driverId = getState().currentDriverId!!,
                carId = getState().currentCarId!!,
                trailerId = getState().currentTrailerId,
                fixPrice = if (getState().isFixedPrice != false) 1 else 0,
                update = true
            )

            when (val result = updateOfferUseCase.execute(offerRequest ?: return@launch dispatch(ViewAction.ErrorShown("Запрос не отправлен")))) {
                is UpdateOfferUseCase.Result2.Success -> dispatch(ViewAction.SmsCodeSent(result.data.token))
                is UpdateOfferUseCase.Result2.Error -> dispatch(ViewAction.ErrorShown(result.data ?: "Ошибка сервера"))
            }
        }
    }
    
    /**
     * Mirrors checkConditionsThen: an order without a driver is a new offer, and one with a driver
     * updates the existing offer.
     */
    fun confirmOrder(code: String) {
        if (getState().selectedOrder?.driver == null) confirmNewOrder(code)
        else confirmUpdateOrder(code)
    }
    
    private fun confirmUpdateOrder(code: String) = viewModelScope.launch {
        dispatch(ViewAction.Loading)
        // A missing offer id is sent as an empty string and a missing requisites id as 0.
        when (val result = confirmUpdateOfferUseCase.execute(
            getState().selectedOrder?.offer?.id?.toString() ?: "",
            code,
            smsToken,
            getState().currentRequisitesId?: 0
            )){
            is ConfirmUpdateOfferUseCase.ConfirmUpdateOfferResult.Error -> dispatch(ViewAction.ErrorShown(result.data ?: "Ошибка сервера"))
            is ConfirmUpdateOfferUseCase.ConfirmUpdateOfferResult.Success -> dispatch(ViewAction.ResendCode)
        }
    }
    
    private fun confirmNewOrder(code: String) = viewModelScope.launch {
        dispatch(ViewAction.Loading)
        when (val result = confirmOfferUseCase.execute(
            getState().selectedOrder?.id.toString(),
            getState().tariff ?: "",
            code,
            smsToken,
            getState().currentRequisitesId ?: 0
        )) {
            is ConfirmOfferUseCase.ConfirmOfferResult.Error -> dispatch(ViewAction.ErrorShown(result.data ?: "Ошибка сервера"))
            is ConfirmOfferUseCase.ConfirmOfferResult.Success -> {
                // The analytics event is logged only when a new offer is confirmed, not when an
                // existing offer is updated.
                AnalyticsLogger.log(AnalyticEvent.CARRIER_OFFER_CONFIRM_SUCCESS, null)
                dispatch(ViewAction.ResendCode)
            }
        }
    }
    

    /**
     * Returns a new state for each action; several branches also have side effects, such as
     * alerts, sheet changes and the timer.
     */
    override fun reduce(viewAction: ViewAction): ViewState {

        return when (viewAction) {

            ViewAction.Loading -> getState().copy(isLoading = true, initial = false)

            is ViewAction.OrderSelected -> getState().copy(selectedOrder = viewAction.lot)

            is ViewAction.ErrorShown -> {
                showMessage(viewAction.message)
                getState().copy(isLoading = false)
            }

            is ViewAction.OrderPrepared ->  with(viewAction){
                // Requisites are picked as the first MAIN item, else the first ACTUAL item, else
                // null; for example, items with statuses ACTUAL then MAIN yield the MAIN item's
                // id. Vehicle ids come from the order first and from predefinedData otherwise.
                getState().copy(
                    isLoading = false,
                    initial = false,
                    isError = false,
                    data = editorData,
                    currentDriverId = order.driver?.id ?: predefinedData.predefinedDriver,
                    currentCarId = order.car?.id ?: predefinedData.predefinedCar,
                    currentTrailerId = order.trailer?.id ?: predefinedData.predefinedTrailer,
                    currentRequisitesId = editorData.requisites.requisites?.find { it.status == DomainRequisitesItem.Status.MAIN }?.requisitesId
                        ?: editorData.requisites.requisites?.find { it.status == DomainRequisitesItem.Status.ACTUAL }?.requisitesId,
                    orderId = order.id,
                    tariff = tariff,
                    isFixedPrice = isFixedPrice,
                    selectedOrder = order
                )
            }

            is ViewAction.CarSelected -> getState().copy(currentCarId = viewAction.id)
            is ViewAction.TrailerSelected -> getState().copy(currentTrailerId = viewAction.id)
            is ViewAction.DriverSelected -> getState().copy(currentDriverId = viewAction.id)
            is ViewAction.RequisitesSelected -> getState().copy(currentRequisitesId = viewAction.requisitesId)
            is ViewAction.TimerTick -> getState().copy(isSMSTimerOver = false, smsTimerText = viewAction.text)
            // When the countdown ends, the timer text becomes the resend label.
            ViewAction.TimerFinished -> getState().copy(isSMSTimerOver = true, smsTimerText = "Отправить код повторно")
            is ViewAction.SmsCodeSent -> {
                uiEventBus.setSheetScreen(MenuItem.HeaderItem)
                smsToken = viewAction.token
                // Any earlier countdown is cancelled so that two timers do not dispatch ticks at
                // the same time.
                stopTimer()
                // Counts down five minutes before a new code may be requested.
                var time = 5 * 60
                // Ticks once a second from 300 seconds: the first tick shows "4 : 59", and 65
                // seconds left shows "1 : 5" because seconds are not zero-padded; after the tick
                // that reaches 0, TimerFinished is dispatched and the loop ends.
                timerJob = viewModelScope.launch {
                    if (time == 0) dispatch(ViewAction.TimerFinished) else {
                        delay(1000)
                        while (true) {
                            time--
                            dispatch(ViewAction.TimerTick(text = "${time / 60} : ${time % 60}"))
                            if (time == 0) {
                                dispatch(ViewAction.TimerFinished)
                                break
                            }
                            delay(1000)
                        }
                    }
                }
                // The state returns at once, while the launched job keeps dispatching ticks on its
                // own.
                getState().copy(isLoading = false, isSMSTimerOver = false)
            }

            // Ends the SMS step: the countdown stops and the sheet shows the order, using the
            // orderId stored by OrderPrepared.
            ViewAction.ResendCode -> {
                stopTimer()
                getState().copy(isLoading = false).apply {
                    uiEventBus.setSheetScreen(MenuItem.OrderItem(this.orderId.toString()))
                }
            }
        }
    }

    /**
     * Cancellation runs in its own coroutine, so stopTimer returns before the job has actually
     * stopped. A job that has already completed is not cancelled, so cancelAndJoin returns
     * promptly for it.
     */
    fun stopTimer() {
        viewModelScope.launch {
            if (timerJob?.isCancelled == false) timerJob?.cancelAndJoin()
        }
    }

    /**
     * True when the driver or car is unset, or when the chosen car's category needs a trailer and
     * none is set. For example, a tractor car with trailer id 5 passes, the same car with a null
     * trailer fails, and a car id missing from the loaded cars also requires a trailer.
     */
    private fun isDataIncomplete(): Boolean {
        return getState().let {
            when {
                (it.currentDriverId == null || it.currentCarId == null) -> true
                else -> {
                    val carCat = it.data?.cars?.cars?.find { car -> car.id == it.currentCarId }?.category
                    if (carCat?.isBlocked == false || it.currentTrailerId != null) false else true
                }

            }
        }
    }

    // A car category that works with a trailer (a tractor) cannot take a load without one.
    private val DomainVehicleStatus.isBlocked get() = isTrailer

    /**
     * Every error path ends here, showing the message in an alert through the navigator.
     */
    fun showMessage(message: String) {
        navigator.navigate(AlertNavDirections.alertFragmentAction(message))
    }

}

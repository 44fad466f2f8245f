/*
 * Dispatches the loading action to the fuel card view model; it is called from the drawer's
 * one-time launched effect.
 */
package com.norvirio.driver.driver.presentation.orderlist

import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel

internal suspend fun showFuelCardLoading(fuelCardViewModel : FuelCardViewModel) {
    fuelCardViewModel.dispatch(FuelCardViewModel.FuelCardAction.ShowLoadingAction)
}

/*
 * On click, runs the view model's suspending navigateToGas in viewModelScope, so the call is
 * cancelled when the view model is cleared.
 */
package com.norvirio.driver.login.presentation.login

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NavigateToGasClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment.viewModel) {
            viewModelScope.launch { navigateToGas() }
        }
    }
}

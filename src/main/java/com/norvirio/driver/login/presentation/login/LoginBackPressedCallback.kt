package com.norvirio.driver.login.presentation.login

import androidx.activity.OnBackPressedCallback
import com.norvirio.driver.app.presentation.NavHostActivity
import com.norvirio.driver.login.presentation.login.LoginFragment.Companion.setCodeMode

/**
 * Enabled from construction, so it intercepts every back press while registered.
 */
class LoginBackPressedCallback(private val fragment: LoginFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val state: LoginViewModel.LoginState? = fragment.viewModel.liveState.value

        // After a code was sent, back resets the timeout, switches back to phone mode and clears
        // the OTP instead of leaving.
        if (state != null && state.codeSendSuccess) {
            fragment.viewModel.dispatch(LoginViewModel.LoginAction.ResetTimeout)
            fragment.setCodeMode(false)
            fragment.clearOtp()
            return
        }

        (fragment.requireActivity() as NavHostActivity).finishAfterTransition()
    }
}

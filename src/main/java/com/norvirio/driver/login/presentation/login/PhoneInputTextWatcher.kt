package com.norvirio.driver.login.presentation.login

import input.InputListener

class PhoneInputTextWatcher(private val fragment: LoginFragment) : InputListener {

    override fun onDone() {
        //no impl
    }

    /**
     * Null or empty text disables the button and returns.
     */
    override fun onTextChanged(text: String?) {
        if (text.isNullOrEmpty()) {
            fragment.binding.btLogin.isEnabled = false
            return
        }

        // Only digits count, so formatting characters are ignored: 11 digits enables, 10 does not.
        fragment.binding.btLogin.isEnabled =
            text.filter { char -> char.isDigit() }.length > 10
    }
}

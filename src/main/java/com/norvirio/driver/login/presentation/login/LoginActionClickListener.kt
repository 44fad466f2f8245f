/*
 * Starts code verification on the login fragment each time the bound view is clicked.
 */
package com.norvirio.driver.login.presentation.login

import android.view.View

class LoginActionClickListener(
    private val fragment: LoginFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.verifyCode()
    }
}

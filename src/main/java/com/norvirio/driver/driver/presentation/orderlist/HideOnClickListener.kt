/*
 * Hides the clicked view so it no longer takes up layout space.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.view.View

class HideOnClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.visibility = View.GONE
    }
}

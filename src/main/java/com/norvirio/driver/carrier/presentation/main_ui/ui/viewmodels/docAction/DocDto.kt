/*
 * Holds an email, an optional signer id and string parameters.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

data class DocDto (
    val email: String,
    val signerId: Int?,
    val params: Map<String, String>
)

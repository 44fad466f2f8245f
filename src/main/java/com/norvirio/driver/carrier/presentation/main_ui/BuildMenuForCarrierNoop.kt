/*
 * A () -> Unit that does nothing when called.
 */
package com.norvirio.driver.carrier.presentation.main_ui

internal val buildMenuForCarrierNoop: () -> Unit = {}

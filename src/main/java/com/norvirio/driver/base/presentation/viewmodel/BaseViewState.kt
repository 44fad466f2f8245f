/*
 * BaseViewState is only another name for UiState, not a separate type.
 */
package com.norvirio.driver.base.presentation.viewmodel

typealias BaseViewState = UiState

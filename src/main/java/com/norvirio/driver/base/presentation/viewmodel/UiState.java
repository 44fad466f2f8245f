/*
 * Empty marker interface that declares no methods; implementers gain only the type.
 */
package com.norvirio.driver.base.presentation.viewmodel;

public interface UiState {
}

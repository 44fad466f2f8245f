package com.norvirio.driver.app.presentation.compose_ui;

/**
 * Implementations draw one item, given the active Composer and the item's index.
 */
public interface DropdownItemRenderer {
    void toDropdownItem(androidx.compose.runtime.Composer composer, int index);
}

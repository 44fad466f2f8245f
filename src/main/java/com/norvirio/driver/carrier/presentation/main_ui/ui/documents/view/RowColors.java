/*
 * Holds one shared default RowColor, built once when the class loads from two fixed values passed
 * through a0_2.c.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view;

import androidx.compose.ui.graphics.a0_2;

public final class RowColors {
    public static final RowColor defaultRowColors = new RowColor(a0_2.c(4292735197L), a0_2.c(4294967185L));
}

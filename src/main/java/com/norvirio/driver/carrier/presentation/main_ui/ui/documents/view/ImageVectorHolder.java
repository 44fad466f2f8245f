/*
 * Holds one shared, mutable ImageVector slot, which stays null until a caller assigns it.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class ImageVectorHolder {
    public static ImageVector imageVector = null;
}

package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view;

import androidx.compose.ui.graphics.vector.d_2;

/**
 * The field is static and mutable, so every reader shares one value. It starts null until
 * something assigns it.
 */
public final class ImageVectorHolder {
    public static d_2 imageVector = null;
}

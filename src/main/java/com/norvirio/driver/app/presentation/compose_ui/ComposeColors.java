/*
 * Holds colour values and a default shape as static constants that are computed once when the
 * class is initialised; the getters only return them. colorSurface and colorOnSurface are set in
 * their declarations and the remaining fields in the static block. Every colour value comes from
 * a0_2.c applied to a long literal, except colorDefault, which is copied from y_2.b.
 */
package com.norvirio.driver.app.presentation.compose_ui;

import androidx.compose.ui.graphics.a0_2;
import androidx.compose.ui.graphics.y_2;

import shapes.ShapeSet;

public final class ComposeColors {

    public static final long colorSurface = a0_2.c(4284045657L);
    public static final long colorOnSurface = a0_2.c(4287795858L);
    public static final long colorError;
    public static final long colorWarning;
    public static final long colorDefault;
    public static final ShapeSet.DefaultShape defaultShape;

    static {
        a0_2.c(4288322202L);
        colorError = a0_2.c(4294243572L);
        colorWarning = a0_2.c(4292598747L);
        int colorInit = y_2.l;
        // colorDefault has no getter, so callers read the public field directly.
        colorDefault = y_2.b;
        int shapeInit = ShapeSet.initMarker;
        // getDefaultShape returns this same enum constant on every call.
        defaultShape = ShapeSet.DefaultShape.DEFAULT;
    }

    public static final ShapeSet.DefaultShape getDefaultShape() {
        return defaultShape;
    }

    public static final long getColorError() {
        return colorError;
    }

    public static final long getColorWarning() {
        return colorWarning;
    }

    public static final long getColorSurface() {
        return colorSurface;
    }

    public static final long getColorOnSurface() {
        return colorOnSurface;
    }


}

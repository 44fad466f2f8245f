/*
 * Bundles two paints and a path measure into one object that holds them in final fields. The
 * constructor calls PaintFactory.createPaint once for each paint and wraps a newly created android
 * PathMeasure in l_2.
 */
package com.norvirio.driver.app.presentation.compose_ui;

import android.graphics.PathMeasure;

import androidx.compose.ui.graphics.j_2;
import androidx.compose.ui.graphics.l_2;
import androidx.compose.ui.graphics.t0_2;
import androidx.compose.ui.graphics.w0_2;

import drawing.PaintFactory;

public final class ComposeStyle {
    public final t0_2 primaryPaint;
    public final w0_2 pathMeasure;
    public final t0_2 secondaryPaint;

    public ComposeStyle() {
        // Delegates with 0, which the int constructor never reads.
        this(0);
    }

    public ComposeStyle(int unused) {
        j_2 composePaint = PaintFactory.createPaint();
        // The android.graphics.PathMeasure is wrapped in l_2 and stored in the field declared as
        // w0_2.
        l_2 composePathMeasure = new l_2(new PathMeasure());
        j_2 composePaintCircle = PaintFactory.createPaint();

        this.primaryPaint = composePaint;
        this.pathMeasure = composePathMeasure;
        this.secondaryPaint = composePaintCircle;
    }
}

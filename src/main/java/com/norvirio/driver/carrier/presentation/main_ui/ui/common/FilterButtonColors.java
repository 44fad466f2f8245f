/*
 * Fixed set of eight packed color values for a filter button. They cover enabled and disabled
 * variants of the background, the text, the text inside a circle and the circle itself. The
 * no-argument constructor sets every field, so every instance holds the same values. equals,
 * hashCode and toString each cover all eight fields in declaration order.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common;

import androidx.compose.ui.graphics.a0_2;
import androidx.compose.ui.graphics.y_2;

import kotlin.j_2;

public final class FilterButtonColors {
    /**
     * Colors are held as long values rather than objects; three come from numeric constants, and
     * the rest come from shared constants or from other fields.
     */
    public final long backgroundColorEnabled;
    public final long backgroundColorDisabled;
    public final long textColorEnabled;
    public final long textColorDisabled;
    public final long textInCircleColorEnabled;
    public final long textInCircleColorDisabled;
    public final long circleColorEnabled;
    public final long circleColorDisabled;

    public FilterButtonColors() {
        this.backgroundColorEnabled = a0_2.c(4280756007L);
        this.backgroundColorDisabled = y_2.f;
        // These copies read fields assigned above, so they must stay after the assignments they
        // read; textColorEnabled and textInCircleColorDisabled both end up equal to
        // backgroundColorDisabled, and textInCircleColorEnabled equals textColorDisabled.
        this.textColorEnabled = this.backgroundColorDisabled;
        this.textColorDisabled = y_2.b;
        this.textInCircleColorEnabled = this.textColorDisabled;
        this.textInCircleColorDisabled = this.textColorEnabled;
        this.circleColorEnabled = a0_2.c(4293125091L);
        this.circleColorDisabled = a0_2.c(4281874488L);
    }

    @Override
    public int hashCode() {
        int companion = y_2.l;
        // Chains the eight per-field hashes with multiplier 31 in field order, matching the fields
        // that equals compares, so adding a field means updating both methods.
        return ((((((j_2.a(this.backgroundColorEnabled) * 31 + j_2.a(this.backgroundColorDisabled)) * 31
                + j_2.a(this.textColorEnabled)) * 31 + j_2.a(this.textColorDisabled)) * 31
                + j_2.a(this.textInCircleColorEnabled)) * 31 + j_2.a(this.textInCircleColorDisabled)) * 31
                + j_2.a(this.circleColorEnabled)) * 31 + j_2.a(this.circleColorDisabled);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterButtonColors)) {
            return false;
        }
        FilterButtonColors filterButtonColors = (FilterButtonColors) obj;
        // Two instances are equal only if all eight color pairs match under the same comparison,
        // checked field by field.
        return y_2.c(this.backgroundColorEnabled, filterButtonColors.backgroundColorEnabled) && y_2.c(this.backgroundColorDisabled, filterButtonColors.backgroundColorDisabled) && y_2.c(this.textColorEnabled, filterButtonColors.textColorEnabled) && y_2.c(this.textColorDisabled, filterButtonColors.textColorDisabled) && y_2.c(this.textInCircleColorEnabled, filterButtonColors.textInCircleColorEnabled) && y_2.c(this.textInCircleColorDisabled, filterButtonColors.textInCircleColorDisabled) && y_2.c(this.circleColorEnabled, filterButtonColors.circleColorEnabled) && y_2.c(this.circleColorDisabled, filterButtonColors.circleColorDisabled);
    }

    @Override
    public String toString() {
        return "FilterButtonColor(backgroundColorEnabled=" + y_2.i(this.backgroundColorEnabled) + ", backgroundColorDisabled=" + y_2.i(this.backgroundColorDisabled) + ", textColorEnabled=" + y_2.i(this.textColorEnabled) + ", textColorDisabled=" + y_2.i(this.textColorDisabled) + ", textInCircleColorEnabled=" + y_2.i(this.textInCircleColorEnabled) + ", textInCircleColorDisabled=" + y_2.i(this.textInCircleColorDisabled) + ", circleColorEnabled=" + y_2.i(this.circleColorEnabled) + ", circleColorDisabled=" + y_2.i(this.circleColorDisabled) + ")";
    }
}

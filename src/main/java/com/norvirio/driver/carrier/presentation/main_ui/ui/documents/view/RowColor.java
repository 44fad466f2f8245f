/*
 * Immutable pair of long values, one for the checked state and one for the unchecked, with value
 * equality. equals compares each field through y_2.c, hashCode combines j_2.a of each field, and
 * toString renders both through y_2.i.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view;

import androidx.compose.ui.graphics.y_2;

import kotlin.j_2;

public final class RowColor {

    public final long checkedColor;
    public final long uncheckedColor;

    public RowColor(long checkedColor, long uncheckedColor) {
        this.checkedColor = checkedColor;
        this.uncheckedColor = uncheckedColor;
    }

    @Override
    public final int hashCode() {
        // The static field is read but its value is not part of the hash.
        int unusedSeed = y_2.l;
        int result = j_2.a(this.checkedColor);
        // The checked value is hashed first and then multiplied by 31 before the unchecked value
        // is added, so swapping the two values usually changes the hash.
        result = 31 * result + j_2.a(this.uncheckedColor);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RowColor)) {
            return false;
        } else {
            RowColor otherColor = (RowColor)other;
            if (!y_2.c(this.checkedColor, otherColor.checkedColor)) {
                return false;
            } else {
                return y_2.c(this.uncheckedColor, otherColor.uncheckedColor);
            }
        }
    }

    @Override
    public final String toString() {
        // The labels here are isChecked and unchecked, not the field names, so logs show those
        // words.
        return "RowColor(isChecked=" + y_2.i(this.checkedColor) + ", unchecked=" + y_2.i(this.uncheckedColor) + ")";
    }

}

/*
 * Value holder for a single flag. The only constructor sets needToShow to true, so every instance
 * equals every other and hashes to 1.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.providers;

/**
 * Ime state little holder class.
 *
 * @property needToShow true, if need to show keyboard
 */
public final class ImeState {

    public final boolean needToShow;

    public ImeState() {
        needToShow = true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImeState)) return false;
        ImeState imeState = (ImeState) o;
        return needToShow == imeState.needToShow;
    }

    @Override
    public final int hashCode() {
        // Maps true to 1 and false to 0, which agrees with equals because equals also compares
        // only this flag.
        return needToShow ? 1 : 0;
    }

    @Override
    public final String toString() {
        return "IME(needToShow=" + needToShow + ")";
    }
}

/*
 * Orders String-String pairs by their first element only, so second elements never affect the
 * order. compareValues ranks a null first element ahead of any non-null one.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

public final class PairFirstStringComparator implements Comparator<Pair<String, String>> {
    @Override
    public final int compare(Pair<String, String> a, Pair<String, String> b) {
        return ComparisonsKt.compareValues(a.getFirst(), b.getFirst());
    }
}

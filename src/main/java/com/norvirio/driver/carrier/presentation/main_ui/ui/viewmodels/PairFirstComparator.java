/*
 * Orders String-Integer pairs by their String first element alone. Kotlin's compareValues places a
 * null first element before any non-null one, and the Integer never affects the order.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

public final class PairFirstComparator implements Comparator<Pair<String, Integer>> {
    @Override
    public final int compare(Pair<String, Integer> a, Pair<String, Integer> b) {
        return ComparisonsKt.compareValues(a.getFirst(), b.getFirst());
    }
}

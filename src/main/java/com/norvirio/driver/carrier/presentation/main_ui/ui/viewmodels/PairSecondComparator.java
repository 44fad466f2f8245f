/*
 * Orders String-Integer pairs by their Integer second element alone, numerically. The String is
 * ignored, and compareValues ranks a null second element before any non-null value.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

public final class PairSecondComparator implements Comparator<Pair<String, Integer>> {
    @Override
    public final int compare(Pair<String, Integer> a, Pair<String, Integer> b) {
        return ComparisonsKt.compareValues(a.getSecond(), b.getSecond());
    }
}

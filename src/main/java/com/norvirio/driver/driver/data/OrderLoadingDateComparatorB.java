/*
 * Compares two order entities by loading date via Kotlin's compareValues, so a null date sorts
 * before any set date and two null dates compare equal.
 */
package com.norvirio.driver.driver.data;

import com.norvirio.driver.driver.data.database.model.OrderEntity;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders entities by their loading date.
public final class OrderLoadingDateComparatorB<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((OrderEntity) first).getLoadingDate(), ((OrderEntity) second).getLoadingDate());
    }
}

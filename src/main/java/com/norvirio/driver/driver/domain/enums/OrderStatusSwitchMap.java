/*
 * Maps each OrderPresentation.Status ordinal to a fixed case number (ACTIVE 1, HISTORY 2, NEED_TTN
 * 3), so switch code can branch on stable int values.
 */
package com.norvirio.driver.driver.domain.enums;

import com.norvirio.driver.driver.domain.model.OrderPresentation;

/**
 * Ordinal lookup table for switches over {@link OrderPresentation.Status}.
 */
public final class OrderStatusSwitchMap {

    public static final int[] $SwitchMap$com$deliver$driver$driver$domain$model$OrderPresentation$Status;

    static {
        int[] iArr = new int[OrderPresentation.Status.values().length];
        // A constant that is absent at runtime throws NoSuchFieldError, and its slot then stays 0
        // instead of failing class setup.
        try {
            iArr[OrderPresentation.Status.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[OrderPresentation.Status.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[OrderPresentation.Status.NEED_TTN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$deliver$driver$driver$domain$model$OrderPresentation$Status = iArr;
    }
}

/*
 * Carries the navigation from the order list to the file upload dialog. It holds a non-null string
 * array and an order id in a map, and getArguments copies them into a Bundle under the same keys.
 * equals and hashCode work over those map values, and hashCode also mixes in a fixed constant.
 */
package com.norvirio.driver.driver.presentation.orderlist;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.Arrays;
import java.util.HashMap;

import ru.deliver.driver.driver.R;

public final class ActionOrderListToFileUploadDialog implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Both keys are always set here, so the getters never unbox or return a missing value, and a
     * null array is rejected before anything is stored.
     */
    public ActionOrderListToFileUploadDialog(String[] strArr, long j) {
        if (strArr == null) {
            throw new IllegalArgumentException("Argument \"FileArray\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("FileArray", strArr);
        this.arguments.put("orderId", Long.valueOf(j));
    }

    public String[] getFileArray() {
        return (String[]) this.arguments.get("FileArray");
    }

    public long getOrderId() {
        return ((Long) this.arguments.get("orderId")).longValue();
    }

    /**
     * Only keys present in the map are written, and with this constructor that is both of them.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("FileArray")) {
            bundle.putStringArray("FileArray", (String[]) this.arguments.get("FileArray"));
        }
        if (this.arguments.containsKey("orderId")) {
            bundle.putLong("orderId", ((Long) this.arguments.get("orderId")).longValue());
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_orderListFragment_to_fileUploadDialogFragment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionOrderListToFileUploadDialog actionOrderListToFileUploadDialog = (ActionOrderListToFileUploadDialog) obj;
        return this.arguments.containsKey("FileArray") == actionOrderListToFileUploadDialog.arguments.containsKey("FileArray") && (getFileArray() == null ? actionOrderListToFileUploadDialog.getFileArray() == null : getFileArray().equals(actionOrderListToFileUploadDialog.getFileArray())) && this.arguments.containsKey("orderId") == actionOrderListToFileUploadDialog.arguments.containsKey("orderId") && getOrderId() == actionOrderListToFileUploadDialog.getOrderId();
    }

    @Override
    public int hashCode() {
        // Example: an empty array (hash 1) and orderId 5 give ((1+31)*31+5)*31+2097348610 =
        // 997*31+2097348610 = 2097379517.
        return ((((Arrays.hashCode(getFileArray()) + 31) * 31) + ((int) (getOrderId() ^ (getOrderId() >>> 32)))) * 31) + 2097348610;
    }

    @Override
    public String toString() {
        // The array is concatenated directly, so it prints as its type and identity hash, not its
        // elements.
        return "ActionOrderListFragmentToFileUploadDialogFragment(actionId=2097348610){FileArray=" + getFileArray() + ", orderId=" + getOrderId() + "}";
    }
}

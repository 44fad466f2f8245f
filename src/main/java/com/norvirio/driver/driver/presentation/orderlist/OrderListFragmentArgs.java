/*
 * Rebuilds the order list screen's arguments from a navigation Bundle. fromBundle fills a map with
 * a filter, which defaults to OrderFilterType.ACTIVE, and an item id, which defaults to 0. The
 * getters read back from that map. equals, hashCode and toString are all derived from those two
 * values.
 */
package com.norvirio.driver.driver.presentation.orderlist;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.norvirio.driver.driver.domain.enums.OrderFilterType;

import java.io.Serializable;
import java.util.HashMap;

public final class OrderListFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public final OrderFilterType getFilter() {
        return (OrderFilterType) this.arguments.get("filter");
    }

    /**
     * Unboxes without a null check and relies on fromBundle, which always stores itemId; an
     * instance made with new starts with an empty map.
     */
    public final int getItemId() {
        return (Integer) this.arguments.get("itemId");
    }

    public static OrderListFragmentArgs fromBundle(Bundle bundle) {
        OrderFilterType orderFilterType;
        OrderListFragmentArgs orderListFragmentArgs = new OrderListFragmentArgs();
        // Set before any read so the Bundle can unmarshal app classes such as the filter type with
        // this class's loader.
        bundle.setClassLoader(OrderListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("filter")) {
            // Confirms the filter type can be stored in a Bundle at all, and fails only if
            // OrderFilterType implements neither interface.
            if (!Parcelable.class.isAssignableFrom(OrderFilterType.class) && !Serializable.class.isAssignableFrom(OrderFilterType.class)) {
                throw new UnsupportedOperationException(OrderFilterType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            orderFilterType = (OrderFilterType) bundle.get("filter");
            // A filter key that is present with a null value is rejected, unlike an absent key,
            // which takes the default.
            if (orderFilterType == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
        } else {
            orderFilterType = OrderFilterType.ACTIVE;
        }
        orderListFragmentArgs.arguments.put("filter", orderFilterType);
        orderListFragmentArgs.arguments.put("itemId", Integer.valueOf(bundle.containsKey("itemId") ? bundle.getInt("itemId") : 0));
        return orderListFragmentArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OrderListFragmentArgs orderListFragmentArgs = (OrderListFragmentArgs) obj;
        if (this.arguments.containsKey("filter") != orderListFragmentArgs.arguments.containsKey("filter")) {
            return false;
        }
        if (getFilter() == null ? orderListFragmentArgs.getFilter() != null : !getFilter().equals(orderListFragmentArgs.getFilter())) {
            return false;
        }
        return this.arguments.containsKey("itemId") == orderListFragmentArgs.arguments.containsKey("itemId") && getItemId() == orderListFragmentArgs.getItemId();
    }

    @Override
    public int hashCode() {
        // Example: a null filter and itemId 3 give (0+31)*31+3 = 964.
        return (((getFilter() != null ? getFilter().hashCode() : 0) + 31) * 31) + getItemId();
    }

    @Override
    public String toString() {
        return "OrderListFragmentArgs{filter=" + getFilter() + ", itemId=" + getItemId() + "}";
    }
}

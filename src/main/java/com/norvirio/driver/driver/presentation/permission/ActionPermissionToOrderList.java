/*
 * Describes the navigation from the permission screen to the order list and writes its filter and
 * item id into a Bundle. The values come from the public arguments map. For absent keys,
 * getArguments substitutes OrderFilterType.ACTIVE and 0, the same defaults that
 * OrderListFragmentArgs.fromBundle applies on the receiving side. The getters read the map as it
 * is.
 */
package com.norvirio.driver.driver.presentation.permission;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.norvirio.driver.driver.domain.enums.OrderFilterType;

import java.io.Serializable;
import java.util.HashMap;

import ru.deliver.driver.driver.R;

public final class ActionPermissionToOrderList implements NavDirections {
    public final HashMap arguments = new HashMap();

    public OrderFilterType getFilter() {
        return (OrderFilterType) this.arguments.get("filter");
    }

    /**
     * Unlike getArguments, this has no default, so if itemId was never put in the map, unboxing
     * null throws NullPointerException.
     */
    public int getItemId() {
        return ((Integer) this.arguments.get("itemId")).intValue();
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("filter")) {
            OrderFilterType orderFilterType = (OrderFilterType) this.arguments.get("filter");
            // A null filter takes this branch whatever the type, and the cast of null succeeds, so
            // it is stored as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(OrderFilterType.class) || orderFilterType == null) {
                bundle.putParcelable("filter", (Parcelable) Parcelable.class.cast(orderFilterType));
            } else if (Serializable.class.isAssignableFrom(OrderFilterType.class)) {
                bundle.putSerializable("filter", (Serializable) Serializable.class.cast(orderFilterType));
            } else {
                throw new UnsupportedOperationException(OrderFilterType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent filter is written as ACTIVE, the same value
            // OrderListFragmentArgs.fromBundle falls back to.
            bundle.putSerializable("filter", OrderFilterType.ACTIVE);
        }
        if (this.arguments.containsKey("itemId")) {
            bundle.putInt("itemId", ((Integer) this.arguments.get("itemId")).intValue());
        } else {
            bundle.putInt("itemId", 0);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_permissionFragment_to_orderListFragment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionPermissionToOrderList actionPermissionToOrderList = (ActionPermissionToOrderList) obj;
        return this.arguments.containsKey("filter") == actionPermissionToOrderList.arguments.containsKey("filter") && (getFilter() == null ? actionPermissionToOrderList.getFilter() == null : getFilter().equals(actionPermissionToOrderList.getFilter())) && this.arguments.containsKey("itemId") == actionPermissionToOrderList.arguments.containsKey("itemId") && getItemId() == actionPermissionToOrderList.getItemId();
    }

    @Override
    public int hashCode() {
        // Example: a null filter and itemId 0 give ((0+31)*31+0)*31+2097348611 = 29791+2097348611
        // = 2097378402.
        return (((((getFilter() != null ? getFilter().hashCode() : 0) + 31) * 31) + getItemId()) * 31) + 2097348611;
    }

    @Override
    public String toString() {
        return "ActionPermissionFragmentToOrderListFragment(actionId=2097348611){filter=" + getFilter() + ", itemId=" + getItemId() + "}";
    }
}

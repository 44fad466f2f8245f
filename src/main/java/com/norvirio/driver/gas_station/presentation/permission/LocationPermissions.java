/*
 * Groups the fine and coarse location permission names into one shared public array constant.
 */
package com.norvirio.driver.gas_station.presentation.permission;

import android.Manifest;

public final class LocationPermissions {
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
}

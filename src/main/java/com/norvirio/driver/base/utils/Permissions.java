/*
 * Chooses, once at class load, the permission to request for reading images: READ_MEDIA_IMAGES
 * from API 33 on, otherwise READ_EXTERNAL_STORAGE.
 */
package com.norvirio.driver.base.utils;

import android.Manifest;
import android.os.Build;

public final class Permissions {

    public static final String readImagesPermission =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
}

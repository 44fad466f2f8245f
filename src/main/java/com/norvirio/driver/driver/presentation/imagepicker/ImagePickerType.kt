/*
 * Names the two sources an image picker can take from: camera or gallery.
 */
package com.norvirio.driver.driver.presentation.imagepicker

enum class ImagePickerType {
    Camera,
    Gallery
}

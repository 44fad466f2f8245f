/*
 * Names the two snackbar kinds, error and showcase; no behaviour is attached here.
 */
package com.norvirio.driver.driver.presentation.showcase

enum class SnackBarType {
    ERROR,
    SHOWCASE,
}

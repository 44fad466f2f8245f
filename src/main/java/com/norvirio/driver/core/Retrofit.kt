/*
 * Declares an enum whose only constant is DRIVER.
 */
package com.norvirio.driver.core

enum class Retrofit
{
    DRIVER
}

package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2

// Empty content for the common nav bar.
val rootFragmentLambda = a_2.c(
    809759361,
    { navBarScope: g_2, composer: Composer, changed: Int -> }, false
)

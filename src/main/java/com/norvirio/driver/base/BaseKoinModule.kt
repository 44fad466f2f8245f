/*
 * Koin module that registers one shared Navigator instance.
 */
package com.norvirio.driver.base

import navigation.Navigator

import org.koin.dsl.module

val baseModule = module {
    single { Navigator() }
}

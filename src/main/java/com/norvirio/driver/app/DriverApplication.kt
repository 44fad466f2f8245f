/*
 * Sets up the application process: SplitCompat is installed as soon as the base context is
 * attached, and onCreate then starts Koin with the app's modules plus those supplied by
 * FeatureManager. The companion also holds a coroutine scope shared across the process.
 */
package com.norvirio.driver.app

import android.content.Context
import base.BaseApplication
import com.norvirio.driver.app.feature.FeatureManager
import app.navigation.KoinModules
import com.google.android.play.core.splitcompat.SplitCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class DriverApplication : BaseApplication() {

    companion object {
        /**
         * SupervisorJob stops one failed child coroutine from cancelling the others in this shared
         * scope, and the work runs on the Default dispatcher.
         */
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    /**
     * SplitCompat is installed right after the base context is attached, so it is in place
     * before onCreate starts Koin.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        SplitCompat.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@DriverApplication)

            // Both lists go into a single modules call, so the feature modules load together with
            // the base modules.
            val modules = mutableListOf<Module>().apply {
                addAll(KoinModules.modules)
                addAll(FeatureManager.koinModules.toList())
            }

            modules(modules)
        }
    }
}

package com.norvirio.driver.app

import android.content.Context
import base.BaseApplication
import base.ContextInstaller
import com.norvirio.driver.app.feature.FeatureManager
import app.navigation.KoinModules
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import startup.CollectionUtils

class DriverApplication : BaseApplication() {

    companion object {
        val appScope = CoroutineScope(CollectionUtils.scopeContext())
    }

    /**
     * ContextInstaller is installed right after the base context is attached, so it is in place
     * before onCreate starts Koin.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ContextInstaller.install(this, false)
    }

    override fun onCreate() {
        super.onCreate()

        // KoinModules come first, then FeatureManager's modules; all are registered together in a
        // single modules() call.
        CollectionUtils.startKoin {
            androidContext(this@DriverApplication)

            val modules = mutableListOf<Module>().apply {
                addAll(KoinModules.modules)
                addAll(FeatureManager.kodeinModules.toList())
            }

            modules(modules)
        }
    }
}

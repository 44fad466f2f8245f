/*
 * Collects the app, base and core Koin modules, in that order, into one shared static list that
 * the dependency container can load together.
 */
package app.navigation;

import com.norvirio.driver.app.AppModuleKt;
import com.norvirio.driver.base.BaseKoinModuleKt;
import com.norvirio.driver.core.CoreModuleKt;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

public class KoinModules {
    public static final ArrayList<Module> modules = CollectionsKt.arrayListOf(new Module[]{AppModuleKt.getAppModule(), BaseKoinModuleKt.getBaseModule(), CoreModuleKt.getCoreModule()});
}

package app.navigation;

import app.di.DependencyModule;

import com.norvirio.driver.app.AppModuleKt;
import com.norvirio.driver.base.BaseKoinModuleKt;
import com.norvirio.driver.core.CoreModuleKt;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public class KoinModules {
    /**
     * Lists the app, base and core dependency modules, in that order.
     */
    public static final ArrayList modules = CollectionsKt.arrayListOf(new DependencyModule[]{AppModuleKt.appModule, BaseKoinModuleKt.baseModule, CoreModuleKt.coreModule});
}

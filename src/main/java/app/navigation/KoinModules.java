package app.navigation;

import com.norvirio.driver.app.AppModuleKtKt;
import com.norvirio.driver.base.BaseKoinModuleKt;
import com.norvirio.driver.core.CoreModuleKt;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

public class KoinModules {
    /**
     * Lists the app, base and core dependency modules, in that order.
     */
    public static final ArrayList<Module> modules = CollectionsKt.arrayListOf(new Module[]{AppModuleKtKt.getAppModule(), BaseKoinModuleKt.getBaseModule(), CoreModuleKt.getCoreModule()});
}

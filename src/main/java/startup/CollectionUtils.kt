package startup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import kotlin.coroutines.CoroutineContext

/** Start-up helpers of the application. */
object CollectionUtils {
    /** Context of the application-wide scope: one failing job does not cancel the others. */
    fun scopeContext(): CoroutineContext = SupervisorJob() + Dispatchers.Default

    fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication = org.koin.core.context.startKoin(appDeclaration)
}

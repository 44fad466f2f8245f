package com.norvirio.driver.driver.presentation.orderlist

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.GsonBuilder
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.core.coreModule
import com.norvirio.driver.driver.FeatureKoinModule
import com.norvirio.driver.driver.domain.enums.OrderFilterType
import com.norvirio.driver.driver.presentation.uploaddialog.FileUploadDialogFragmentArgs
import com.norvirio.driver.driver.presentation.uploaddialog.UploadViewModel
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.deliver.driver.driver.R
import storage.TokenStorage
import storage.TokenStorageImpl
import stub.backend.Backend
import stub.backend.CoreApi
import stub.backend.DriverApi
import java.io.File
import java.time.Duration

/** The driver's order list with the driver feature's and core's Koin modules, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderListTest {
    private val backend = Backend()
    private val navigated = mutableListOf<NavDirections>()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun start() {
        backend.start()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("driver").setApiKey("key").build()
        )
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // Firebase sessions (started with Crashlytics) cannot reach its service under Robolectric and throws on its own thread
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        fun retrofit(gson: GsonBuilder) = Retrofit.Builder().baseUrl(backend.url)
            .addConverterFactory(GsonConverterFactory.create(gson.create())).build()
        startKoin {
            androidContext(context)
            modules(coreModule, module {
                single<Retrofit> { retrofit(GsonBuilder()) }
                single<Retrofit>(named("driver")) { retrofit(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")) }
                single<TokenStorage> { TokenStorageImpl(get()) }
                single { Navigator().apply { onNavigate = { navigated += it } } }
                single { FuelCardViewModel(get()) }
            })
            modules(FeatureKoinModule.koinModule)
        }
        get<TokenStorage>().saveDriverToken(Token("driver-token", null))
    }

    @After
    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    private fun runFor(seconds: Double) = repeat((seconds * 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun open(filter: OrderFilterType = OrderFilterType.ACTIVE): OrderListFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(ru.deliver.driver.R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = OrderListFragment().apply { arguments = bundleOf("filter" to filter, "itemId" to 0) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        runFor(2.0)
        return fragment
    }

    private val OrderListFragment.shown get() = binding.recyclerView.adapter!!.itemCount
    private val OrderListFragment.list get() = binding.recyclerView

    @Test
    fun ordersLoadFilterAndFallBackToRoomOffline() {
        val fragment = open()
        // active orders, latest loading first; the badge counts orders whose TTN is not approved
        assertEquals(listOf(101L, 104L), fragment.viewModel.state.orders.map { it.id })
        assertEquals(2, fragment.shown)
        assertEquals("3", fragment.binding.tvTtnCounts.text.toString())

        fragment.binding.closed.performClick()
        runFor(1.0)
        assertEquals(listOf(103L), fragment.viewModel.state.orders.map { it.id })

        // TTN upload opens the list again under its filter, which keeps unfinished orders without an approved TTN
        fragment.binding.loadTtn.performClick()
        assertEquals(R.id.action_orderListFragment_self, navigated.last().actionId)
        assertEquals(OrderFilterType.TTN_LOAD, navigated.last().arguments.getSerializable("filter"))
        assertEquals(listOf(101L, 104L, 102L), open(OrderFilterType.TTN_LOAD).viewModel.state.orders.map { it.id })

        // the server refuses: the stored orders are shown, marked offline
        CoreApi.accounts.remove("driver-token")
        fragment.viewModel.refresh()
        runFor(1.0)
        assertEquals(DataSource.OFFLINE, fragment.viewModel.state.source)
        assertEquals(listOf(103L), fragment.viewModel.state.orders.map { it.id })
    }

    @Test
    fun problemReportAndItsErrorEndInAnAlert() {
        val fragment = open()
        val order = fragment.viewModel.state.orders.first()
        TroubleAction(fragment)(order)
        runFor(1.0)
        assertEquals(listOf(order.id), DriverApi.problems)
        val alert = navigated.last().arguments.getString("text")!!
        assertTrue(alert, alert.startsWith("Сообщение о проблеме отправлено"))

        DriverApi.orders.removeIf { it.id == order.id }
        TroubleAction(fragment)(order)
        runFor(1.0)
        assertEquals("Заказ не найден", navigated.last().arguments.getString("text"))
    }

    @Test
    fun ttnPhotosUploadOneByOneAndAFailureStopsTheRest() {
        val dir = context.cacheDir
        val files = listOf("ttn1.jpg", "ttn2.jpg", "ttn3.jpg").map { File(dir, it).apply { writeBytes(ByteArray(20_000)) } }
        DriverApi.refusedFiles += "ttn2.jpg"
        val args = FileUploadDialogFragmentArgs.fromBundle(
            bundleOf("FileArray" to files.map { it.path }.toTypedArray(), "orderId" to 101L)
        )
        val upload: UploadViewModel = GlobalContext.get().get { parametersOf(args) }
        upload.uploadFiles()
        runFor(2.0)
        assertEquals(listOf("ttn1.jpg"), DriverApi.uploads.map { it.fileName })
        assertTrue(upload.state.isError)
        assertEquals("checking", DriverApi.orders.first { it.id == 101L }.ttn)
    }
}

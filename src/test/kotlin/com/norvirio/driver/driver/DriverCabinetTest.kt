/*
 * Robolectric tests that launch the whole app in a driver's session, through splash and permission
 * gate, and drive the order list's fragments, dialogs and drawer against the backend objects.
 * startAsDriver seeds the session and grants a chosen set of permissions before launch; openOrders
 * grants all of them and waits until the list shows a row; shown, row and alertOk reach into the
 * nav host's fragments and the list's views. CoreApi and DriverApi keep their state beyond a
 * single test, so tests that change accounts or orders put them back. Gallery serves the picked
 * images from the cache for the upload test.
 */
package com.norvirio.driver.driver

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.database.MatrixCursor
import android.graphics.PixelFormat
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.esafirm.imagepicker.model.Image
import com.google.firebase.messaging.RemoteMessage
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.presentation.NavHostActivity
import com.norvirio.driver.app.presentation.alertdialog.AlertFragment
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.base.utils.Permissions
import com.norvirio.driver.core.services.MyFirebaseMessagingService
import com.norvirio.driver.driver.data.database.dao.OrderDao
import com.norvirio.driver.driver.presentation.orderlist.OrderListFragment
import com.norvirio.driver.driver.presentation.uploaddialog.FileUploadDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ru.deliver.driver.R
import storage.TokenStorage
import stub.backend.CoreApi
import stub.backend.DriverApi
import stub.backend.Order
import java.io.File

/** The driver's cabinet as a driver's session reaches it from the launcher: splash, permission gate, order list. */
@RunWith(RobolectricTestRunner::class)
class DriverCabinetTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val session get() = GlobalContext.get().get<TokenStorage>()
    /**
     * Set by startAsDriver; the getters below read through it each time, so they follow whichever
     * activity it holds, also after a configuration change.
     */
    private lateinit var controller: ActivityController<NavHostActivity>
    private val activity get() = controller.get()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    /**
     * The newest fragment of type T in the nav host; the error names the fragments actually
     * present.
     */
    private inline fun <reified T> shown(): T =
        host.childFragmentManager.fragments.let { it.filterIsInstance<T>().lastOrNull() ?: error("on screen: $it") }

    private fun startAsDriver(vararg granted: String, intent: Intent? = null) {
        // Policy accepted, a driver token and the driver role, so the launch starts inside a
        // driver's session.
        session.run { acceptPolicy(); saveDriverToken(Token("driver-token", "r")); saveRoles(setOf("driver")) }
        CoreApi.accounts.getValue("driver-token").fuelDriver = false // no fuel card: the splash opens the driver graph
        shadowOf(app).grantPermissions(*granted)
        // Launch comes last, after the session, account and permissions it reads at start.
        controller = launch(intent)
    }

    /**
     * The last one is taken because the TTN tab puts a new list fragment in the host.
     */
    private fun lastOrders() = host.childFragmentManager.fragments.filterIsInstance<OrderListFragment>().lastOrNull()
    /**
     * True once the list's view exists and the recycler has a view holder for that adapter
     * position, that is, once the row is laid out.
     */
    private fun shows(row: Int) = lastOrders()?.view != null && lastOrders()!!.binding.recyclerView.findViewHolderForAdapterPosition(row) != null

    /** Starts the app until the list shows its [row]. */
    private fun openOrders(intent: Intent? = null, row: Int = 0): OrderListFragment {
        // Every permission the gate asks for, so no alert stops the launch.
        startAsDriver(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Permissions.readImagesPermission, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS, intent = intent)
        runUntil(30.0) { shows(row) }
        return shown()
    }

    /**
     * Throws if the row at index is not laid out.
     */
    private fun OrderListFragment.row(index: Int, id: Int): View =
        binding.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(id)

    /** Taps OK on the alert on screen and returns its text. */
    private fun alertOk(): String {
        // Waits for an AlertFragment whose dialog is showing, not one that is merely added.
        runUntil(30.0) { host.childFragmentManager.fragments.filterIsInstance<AlertFragment>().lastOrNull()?.dialog?.isShowing == true }
        val dialog = shown<AlertFragment>().requireDialog()
        val text = dialog.findViewById<TextView>(R.id.tv_hint_start).text.toString()
        dialog.findViewById<View>(R.id.bt_ok).performClick()
        // Gives whatever the OK starts, a request or a navigation, time to happen before the
        // caller checks it.
        runFor(0.5)
        return text
    }

    @Test
    fun aDriverPassesThePermissionGateToTheOrdersAndSeesTheHintsOnce() {
        val fragment = openOrders()
        // The default tab holds orders 101 and 104 and shows the route hint.
        assertEquals(listOf(101L, 104L), fragment.viewModel.state.orders.map { it.id })
        runUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Нажмите что бы проложить маршрут к точке загрузки", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Cleared so the null check below sees only dialogs raised after the tab switch.
        ShadowAlertDialog.reset()
        // the TTN tab opens the list anew under its filter (unfinished orders without an approved TTN): no hints again
        fragment.binding.loadTtn.performClick()
        runUntil { lastOrders() !== fragment && lastOrders()!!.viewModel.state.orders.isNotEmpty() }
        // Under the TTN filter, 102 joins 101 and 104.
        assertEquals(listOf(101L, 104L, 102L), shown<OrderListFragment>().viewModel.state.orders.map { it.id })
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theOrdersAreFilteredAndTheStoredOnesShownWhenTheServerRefuses() {
        val fragment = openOrders()
        // The same count as the three orders the TTN tab lists.
        assertEquals("3", fragment.binding.tvTtnCounts.text.toString()) // orders whose TTN is not approved
        // The closed tab leaves only order 103.
        fragment.binding.closed.performClick()
        runUntil { fragment.viewModel.state.orders.size == 1 }
        assertEquals(listOf(103L), fragment.viewModel.state.orders.map { it.id })

        // Without the account the server refuses the refresh; the state turns OFFLINE and keeps
        // the stored 103.
        val account = CoreApi.accounts.remove("driver-token")!!
        fragment.viewModel.refresh()
        runUntil { fragment.viewModel.state.source == DataSource.OFFLINE }
        // Restored before the assertions so that later requests find the account.
        CoreApi.accounts["driver-token"] = account
        assertEquals(DataSource.OFFLINE, fragment.viewModel.state.source)
        assertEquals(listOf(103L), fragment.viewModel.state.orders.map { it.id })
    }

    @Test
    fun deniedPermissionsEndInTheAppSettings() {
        startAsDriver()
        // With nothing granted, the first alert explains the permissions and its OK sends the
        // request.
        assertEquals(activity.getString(R.string.permission_main_text), alertOk())
        val request = shadowOf(activity).lastRequestedPermission
        // -1 is PERMISSION_DENIED for every requested permission; the final alert then opens the
        // app's settings and the activity finishes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 })
        runFor(0.5)
        assertEquals(activity.getString(R.string.permission_final), alertOk())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDeniedCameraEndsInTheAppSettings() {
        // Everything except the camera: the list opens, and the camera is asked for only on the
        // TTN upload tap.
        startAsDriver(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Permissions.readImagesPermission, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        runUntil(30.0) { shows(0) }
        lastOrders()!!.row(0, R.id.bt_load_ttn).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertEquals(activity.getString(R.string.permission_final), alertOk())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun backgroundLocationIsAskedForAfterItsAlertAndThenTheOrdersOpen() {
        // Background location is missing: its own alert comes first and the request names only
        // that permission.
        startAsDriver(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Permissions.readImagesPermission, Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(activity.getString(R.string.permisson_special), alertOk())
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), request.requestedPermissions.toList())
        // Granted in the shadow before the result (0 is PERMISSION_GRANTED), so the app's own
        // check after the result passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        runUntil { host.navController.currentDestination?.id == R.id.orderListFragment }
        assertEquals(R.id.orderListFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun anOrderUpdatePushTappedFromAColdStartOrWhileTheListIsOpenScrollsTheListToItsOrder() {
        (110L..121L).forEach { DriverApi.orders += Order(it, 1, "7", active = true, ttn = null, "2026-12-20 08:00:00", "2026-12-21 08:00:00") }
        try {
            // Posts an order_update push through the messaging service and returns the intent its
            // notification would send when tapped.
            fun tap(order: String): Intent {
                Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(
                    RemoteMessage.Builder("driver").addData("title", "Заказ $order").addData("body", "Заказ обновлён")
                        .addData("topic", "order_update").addData("order", order).build())
                // a copy, as the system hands the activity: the app clears the extras it has handled
                return Intent(shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                    .first { it.extras.getString("android.title") == "Заказ $order" }.contentIntent).savedIntent)
            }

            // the app not running: the notification's intent starts it, and the list ends at the order (not back at the top)
            val row = 11
            // The twelve orders 110 to 121 follow the others and put 110 at position 11; the cold
            // start must scroll there and still show it after runFor(3.0).
            val fragment = openOrders(tap("110"), row)
            assertEquals(110L, fragment.viewModel.state.orders[row].id)
            runFor(3.0)
            assertTrue(shows(row))
            // a later reload goes back to the top
            fragment.viewModel.refresh()
            runUntil { !shows(row) }
            assertFalse(shows(row))

            // The same push again, this time with the list already open.
            val again = tap("110")
            // the system hands the tap to the running activity (FLAG_ACTIVITY_CLEAR_TOP alone would make a new one)
            assertTrue(again.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
            // newIntent reaches the running activity, which scrolls the list to 110 again.
            controller.newIntent(again)
            runUntil { shows(row) }
            assertTrue(shows(row))
        } finally {
            DriverApi.orders.removeIf { it.id in 110L..121L } // the stand-in lives as long as the JVM
        }
    }

    @Test
    fun theTtnMemoIsDownloadedOnceReplacingTheOldOneAndOpenedThroughTheFileProvider() {
        val fragment = openOrders()
        // A memo already in the files directory that the download must replace.
        val old = File(app.filesDir, "7_old-memo.pdf").apply { writeText("old") }
        // Both taps open the same content URI through the file provider, yet the memo is fetched
        // from the server only once.
        repeat(2) {
            fragment.row(0, R.id.bt_show_ttn).performClick()
            runUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val viewer = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, viewer.action)
            assertEquals("content://ru.deliver.driver.FILE_PROVIDER/files/7_ttn-memo-7.pdf", viewer.data.toString())
        }
        assertEquals(1, backend.log.count { it == "GET /documents/company/ttn-memo-7" })
        assertFalse(old.exists())

        // the server refuses: the memo in storage is opened
        val account = CoreApi.accounts.remove("driver-token")!!
        // With the account removed the fetch fails and the stored memo opens instead.
        fragment.row(0, R.id.bt_show_ttn).performClick()
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        CoreApi.accounts["driver-token"] = account
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("/7_ttn-memo-7.pdf"))
    }

    @Test
    fun ttnPhotosUploadOneByOneAndOnlyASuccessReloadsTheList() {
        openOrders()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // The server refuses ttn2.jpg, so the first batch fails on its second file.
        DriverApi.refusedFiles += "ttn2.jpg"
        fun upload(vararg names: String): FileUploadDialogFragment {
            // 20_000 bytes each, written under the names Gallery maps the URIs to.
            names.forEach { File(app.cacheDir, it).writeBytes(ByteArray(20_000)) }
            lastOrders()!!.row(0, R.id.bt_load_ttn).performClick()
            runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            val images = ArrayList(names.map { Image(Uri.parse("content://media/$it")) })
            // Answers the picker with the chosen images under selectedImages, as its result would
            // carry them.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selectedImages", images))
            val ends = listOf(R.id.tv_error, R.id.tv_success)
            // Waits until an upload dialog shows either its error view or its success view.
            runUntil { host.childFragmentManager.fragments.any { f -> f is FileUploadDialogFragment && ends.any { f.view?.findViewById<View>(it)?.isShown == true } } }
            return shown()
        }

        val failed = upload("ttn1.jpg", "ttn2.jpg")
        // Files go one by one: ttn1 is uploaded, ttn2 is refused, and nothing after it is sent.
        assertEquals(listOf("ttn1.jpg"), DriverApi.uploads.map { it.fileName })
        assertEquals(View.VISIBLE, failed.requireDialog().findViewById<View>(R.id.tv_error).visibility)
        // over the transparent window the dialog draws an opaque background and says the upload failed
        assertEquals(PixelFormat.OPAQUE, failed.requireView().background?.opacity)
        assertTrue(failed.requireDialog().findViewById<TextView>(R.id.tv_error).text.isNotBlank())
        // turned while it shows, the dialog gets a new view but sends no file again
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }).visible()
        StartApp.showWindow(activity)
        runFor(2.0)
        assertEquals(listOf("ttn1.jpg"), DriverApi.uploads.map { it.fileName })
        // List loads are counted so the test can show that OK on a failure reloads nothing.
        val loads = backend.log.count { it == "GET /orders" }
        shown<FileUploadDialogFragment>().requireDialog().findViewById<View>(R.id.bt_ok).performClick()
        runFor(1.0)
        assertEquals(loads, backend.log.count { it == "GET /orders" })

        DriverApi.refusedFiles.clear()
        // With the refusals cleared the retry succeeds, and its OK reloads the list once, turning
        // the row's button into ТТН на проверке.
        val done = upload("ttn2.jpg")
        assertEquals(View.VISIBLE, done.requireDialog().findViewById<View>(R.id.tv_success).visibility)
        done.requireDialog().findViewById<View>(R.id.bt_ok).performClick()
        // runCatching because the row can be absent while the list reloads.
        runUntil { runCatching { (lastOrders()!!.row(0, R.id.bt_load_ttn) as TextView).text == "ТТН на проверке" }.getOrDefault(false) }
        assertEquals(loads + 1, backend.log.count { it == "GET /orders" })
        assertEquals("ТТН на проверке", (lastOrders()!!.row(0, R.id.bt_load_ttn) as TextView).text)
    }

    @Test
    fun aProblemReportEndsInAnAlertAndSoDoesTheServersRefusal() {
        val fragment = openOrders()
        // The help button sends a problem report for 101 and confirms it in an alert.
        fragment.row(0, R.id.bt_help).performClick()
        assertTrue(alertOk().startsWith("Сообщение о проблеме отправлено"))
        assertEquals(listOf(101L), DriverApi.problems)

        val order = DriverApi.orders.first { it.id == 101L }
        // With 101 gone from the server the report is refused and the refusal's text is shown; the
        // order is put back for later tests.
        DriverApi.orders.remove(order)
        fragment.row(0, R.id.bt_help).performClick()
        val refusal = alertOk()
        DriverApi.orders.add(order)
        assertEquals("Заказ не найден", refusal)
    }

    @Test
    fun theRouteToTheLoadingPointOpensANavigatorAfterTheCaution() {
        val fragment = openOrders()
        // The loading point's icon shows a caution first; its OK starts navigation to the point's
        // coordinates.
        fragment.row(0, R.id.icon_from).performClick()
        assertEquals(activity.getString(R.string.navi_caution), alertOk())
        assertEquals("google.navigation:q=55.751,37.617", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun theDrawerListsTheCabinetsAndItsExitClearsTheSessionAndTheOrders() {
        val fragment = openOrders()
        // The drawer is composed inside composeLayout; its first child gives access to the Compose
        // semantics tree.
        val root = fragment.binding.composeLayout.getChildAt(0) as ViewRootForTest
        val nodes = { root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        // The text of every merged semantics node, joined per node.
        val texts = { nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() } }
        runUntil { "Карта АЗС" in texts() } // the fuel card's state: no card
        // A driver's session lists the driver's cabinet and the exit, but not the carrier's
        // cabinet.
        assertTrue(texts().toString(), texts().containsAll(listOf("Кабинет водителя", "Выход")))
        assertFalse(texts().toString(), "Кабинет перевозчика" in texts())
        // the drawer hides the orders under it
        assertEquals(PixelFormat.OPAQUE, fragment.binding.composeLayout.background?.opacity)

        // Invokes the exit's click action directly, without a touch event.
        nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Выход" }
            .config[SemanticsActions.OnClick].action!!()
        // The exit ends in the login graph, with the token cleared and the order table emptied.
        runUntil { host.navController.currentDestination?.parent?.id == R.id.logingraph }
        assertEquals(R.id.logingraph, host.navController.currentDestination!!.parent!!.id)
        assertNull(session.getDriverToken())
        assertTrue(runBlocking(Dispatchers.IO) { GlobalContext.get().get<OrderDao>().getAll() }.isEmpty())
    }
}

/** The device's media store, as far as the picker's images go: the file path ("_data") of each, kept in the cache. */
class Gallery : ContentProvider() {
    /**
     * Projection and selection are ignored: every query returns one row whose _data is the cache
     * file named by the URI's last segment.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(File(context!!.cacheDir, uri.lastPathSegment!!).path)) }
    override fun onCreate() = true
    /**
     * No type, no inserted URI and no rows changed; this provider only answers queries.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/*
 * Shows the driver's orders under three filters (active, closed and TTN upload), drawing each view
 * state from OrderListViewModel into the list, a filter toggle, a badge of orders whose documents
 * are not approved, snackbars and geofence registration. onViewCreated wires the list,
 * pull-to-refresh, the adapter's click actions and the observers, then starts a delayed first
 * load. Intent events and the "load_ttn" fragment result call viewModel.loadOrders again. A state
 * that is not loading may also carry a PDF file, which is opened in a fixed external viewer or
 * else through the on-demand "pdf" module. The two result launchers work in sequence: permission
 * granted opens the image picker, and the picked images go as file paths to a file-list dialog
 * together with the view model's currentOrderId.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvirio.driver.base.delegate.FragmentViewBindingDelegate
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.base.presentation.viewmodel.Event
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.core.geofences.GeofencesManager
import com.norvirio.driver.core.location.DeliverLocationManager
import com.norvirio.driver.core.location.LocationWorker
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.driver.data.database.model.DocumentsApprovedStatusEntity
import com.norvirio.driver.driver.databinding.FragmentOrderListBinding
import com.norvirio.driver.driver.domain.enums.OrderFilterType
import com.norvirio.driver.driver.presentation.showcase.SnackBarType
import com.norvirio.driver.driver.presentation.orderlist.recyclerview.OrderListAdapter
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.features.createImagePickerIntent
import com.esafirm.imagepicker.model.Image
import com.google.android.gms.location.GeofencingRequest
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.inject
import com.norvirio.driver.driver.presentation.orderlist.OrderListViewModel.OrderListAction
import ru.deliver.driver.driver.R
import com.norvirio.driver.base.presentation.fragment.BaseFragment
import analytics.AnalyticsLogger
import permissions.isGranted
import livedata.observe
import fragmentresult.dismissDialog
import fragmentresult.clearDialogResult
import loading.LoadingHelper
import java.io.File

class OrderListFragment : BaseFragment(R.layout.fragment_order_list) {

    /**
     * Koin builds the view model with this fragment's navigation arguments; both delegates resolve
     * on first access, so navArgs being declared further down does not matter.
     */
    internal val viewModel: OrderListViewModel by viewModel { parametersOf(navArgs) }
    /**
     * The injected adapter outlives the views: it is detached in onPause and reattached in
     * onResume.
     */
    private val adapter: OrderListAdapter by inject()

    // Данные для диалога подтверждения после результата alertDialog
    internal var pendingDialog: Pair<String, String>? = null


    /**
     * Keeps the last snackbar shown together with its type, so an ERROR snackbar can be dismissed
     * once server data arrives without error, and so its anchor can be cleared before it is
     * replaced or the view is destroyed.
     */
    private var currentSnackbar: Pair<Snackbar, SnackBarType>? = null
    /**
     * Job of the delayed first load started in onViewCreated; the intent-event observer cancels
     * it.
     */
    private var firstLoad: Job? = null
    /**
     * Lazy because requireContext only works once the fragment is attached; it is used only on the
     * PDF fallback path.
     */
    private val splitInstallManager by lazy {
        SplitInstallManagerFactory.create(requireContext())
    }

    /**
     * An intent with an "order" extra marks that order, so the reload scrolls to it. That reload
     * stands for the first load, which would scroll back to the top.
     */
    private val intentEventObserver = Observer<Event<Intent>> { sharedEvent ->
        sharedEvent.getContentIfNotHandled()?.let { intent ->
            intent.extras?.getString("order")?.let { orderId ->
                viewModel.pendingOrderId = orderId.toLong()
            }

            // Cancelling a finished job or a null reference does nothing, so this is harmless
            // after the first second has passed.
            firstLoad?.cancel()
            viewModel.loadOrders()
        }
    }

    /**
     * The content block below runs only for states that are not loading; every state, loading or
     * not, updates the refresh indicator and the progress bar at the end.
     */
    private val viewStateObserver = Observer<OrderListViewModel.ViewState> { viewState ->
        val orders = viewState.orders
        val isFirstOn = viewState.isLoading.not()
        if (isFirstOn) {
            // Фильтр
            binding.toggleGroup.setOnCheckedChangeListener { _, _ -> }
            // Any filter other than TTN_LOAD and HISTORY, ACTIVE for example, selects the active
            // button.
            binding.toggleGroup.check(
                when (viewModel.filter) {
                    OrderFilterType.TTN_LOAD -> R.id.load_ttn
                    OrderFilterType.HISTORY -> R.id.closed
                    else -> R.id.active
                },
            )
            binding.toggleGroup.setOnCheckedChangeListener { _, checkedId ->
                val filter = when (checkedId) {
                    R.id.load_ttn -> OrderFilterType.TTN_LOAD
                    R.id.active -> OrderFilterType.ACTIVE
                    R.id.closed -> OrderFilterType.HISTORY
                    else -> OrderFilterType.ACTIVE
                }
                // TTN_LOAD opens a new instance of this screen with the filter as its argument
                // instead of reloading in place; the other filters show the refresh spinner and
                // reload here.
                if (filter == OrderFilterType.TTN_LOAD) {
                    viewModel.navigator.onNavigate?.invoke(
                        OrderListFragmentDirections
                            .actionOrderListFragmentSelf(
                                filter,
                            ),
                    )
                } else {
                    binding.swipeRefresh.isRefreshing = true
                    viewModel.filter = filter
                    viewModel.loadOrders()
                }
            }
            adapter.ordersStore = orders

            // Counts the view model's orders, not viewState.orders, whose documents are not
            // APPROVED. For example 0 hides the badge, 7 shows "7" and 12 shows "9+".
            val newTtnOrdersCount =
                viewModel.orders.filter {
                    it.documentsApprovedStatus != DocumentsApprovedStatusEntity.APPROVED
                }.size
            val txt = when {
                newTtnOrdersCount == 0 -> {
                    null
                }

                newTtnOrdersCount < 10 -> {
                    newTtnOrdersCount.toString()
                }

                else -> {
                    "9+"
                }
            }
            if (txt != null) {
                binding.tvTtnCounts.text = txt
                binding.tvTtnCounts.visibility = View.VISIBLE
            } else {
                binding.tvTtnCounts.visibility = View.GONE
            }
            // The index is -1 when no order matches pendingOrderId. With scrollToTop set, an index
            // of 3 scrolls to row 3, while -1 or 0 scrolls to the top.
            val pendingOrderIndex =
                adapter.ordersStore.indexOfFirst { it.id == viewModel.pendingOrderId }
            if (viewState.scrollToTop) {
                binding.recyclerView.scrollToPosition(if (pendingOrderIndex > 0) pendingOrderIndex else 0)
            }
            // Reset after each non-loading state, so later states do not jump back to the same
            // order.
            viewModel.pendingOrderId = 0

            // Онбординг
            if (viewModel.onboarding.shouldShowOnBoarding()) {
                showOnBoarding()
            }

            binding.tvEmptyOrders.visibility =
                if (orders.isEmpty()) View.VISIBLE else View.GONE

            // Снэкбары
            val dataSource = viewState.dataSource
            // Several of these checks can show a snackbar in one pass; currentSnackbar keeps only
            // the last one shown. The showcase snackbar needs server data and is marked as shown
            // right away, so it appears once.
            if (dataSource == DataSource.OFFLINE)
                showSnackbar(getString(R.string.snackbar_offline_data), SnackBarType.ERROR)
            if (dataSource == DataSource.SERVER && viewModel.onboarding.shouldShowShowcase()) {
                showSnackbar(getString(R.string.snackbar_showcase), SnackBarType.SHOWCASE)
                viewModel.onboarding.markShowcaseShown()
            }
            if (viewState.hasError)
                showSnackbar(getString(R.string.snackbar_error), SnackBarType.ERROR)
            // Dismisses only a leftover ERROR snackbar, and only after a successful server load;
            // the reference stays in currentSnackbar until the next showSnackbar call or
            // onDestroyView.
            if (!viewState.hasError && dataSource == DataSource.SERVER && currentSnackbar?.second == SnackBarType.ERROR) {
                currentSnackbar?.let { (snackbar, _) -> snackbar.dismiss() }

            }
            val geofences = viewState.geofences
            // An empty list leaves any earlier geofence registration untouched.
            if (geofences.isNotEmpty()) {
                GeofencesManager.getInstance(requireActivity().applicationContext).geofences = geofences

                val removingManager = GeofencesManager.getInstance(requireActivity().applicationContext)
                if (ContextCompat.checkSelfPermission(
                        removingManager.context,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Removing by pending intent drops every geofence registered with that intent,
                    // so the add below replaces the old set instead of adding to it. Both the
                    // removal and the add need fine location permission.
                    removingManager.geofencingClient.removeGeofences(removingManager.geofencePendingIntent)
                }

                val addingManager = GeofencesManager.getInstance(requireActivity().applicationContext)
                // Geofences are added only while the remote config flag "geofencing" is true; with
                // the flag off, the old ones are still removed above and nothing is added. DWELL
                // as the initial trigger fires for fences the device is already dwelling in.
                if (ContextCompat.checkSelfPermission(
                        addingManager.context,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED &&
                    Firebase.remoteConfig.getBoolean("geofencing")
                ) {
                    val request = GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                        .addGeofences(addingManager.geofences)
                        .build()
                    addingManager.geofencingClient.addGeofences(request, addingManager.geofencePendingIntent)
                }
            }

            val pdfFile = viewState.pdfFile
            if (pdfFile != null) {
                // openPdf names an explicit viewer component, so startActivity throws
                // ActivityNotFoundException when that app is missing; the fallback then goes
                // through the "pdf" dynamic module.
                try {
                    openPdf(pdfFile)
                } catch (e: ActivityNotFoundException) {
                    AnalyticsLogger.logEvent(AnalyticEvent.ERROR, mapOf("cause" to "No google Play"))

                    // есть ли модуль
                    val installed = splitInstallManager.installedModules.contains("pdf")
                    if (!installed) {
                        val request = SplitInstallRequest.newBuilder()
                            .addModule("pdf")
                            .build()
                        // Ignores sessions that do not include "pdf". INSTALLED navigates to the
                        // PDF graph; FAILED or CANCELED turns the loading indicator off. Both
                        // unregister the listener, and intermediate statuses such as downloading
                        // are ignored.
                        val installListener = object : SplitInstallStateUpdatedListener {
                            override fun onStateUpdate(state: SplitInstallSessionState) {
                                if (!state.moduleNames().contains("pdf")) return
                                when (state.status()) {
                                    SplitInstallSessionStatus.INSTALLED -> {
                                        splitInstallManager.unregisterListener(this)
                                        val action =
                                            OrderListFragmentDirections.actionGlobalPdfnavgraph(pdfFile)
                                        viewModel.navigator.onNavigate?.invoke(action)
                                    }
                                    SplitInstallSessionStatus.FAILED,
                                    SplitInstallSessionStatus.CANCELED -> {
                                        splitInstallManager.unregisterListener(this)
                                        context?.let { LoadingHelper.setLoading(it, false) }
                                    }
                                }
                            }
                        }
                        splitInstallManager.registerListener(installListener)
                        // A failure to start the install never reaches the listener, so this
                        // handler unregisters it and clears loading itself.
                        splitInstallManager.startInstall(request)
                            .addOnFailureListener {
                                splitInstallManager.unregisterListener(installListener)
                                context?.let { LoadingHelper.setLoading(it, false) }
                            }
                    } else {
                        // The module is already installed, so the fragment navigates at once
                        // without a download.
                        LoadingHelper.setLoading(requireContext(), false)
                        viewModel.navigator.onNavigate?.invoke(
                            OrderListFragmentDirections.actionGlobalPdfnavgraph(
                                pdfFile,
                            ),
                        )
                    }
                } catch (e: Exception) {
                    AnalyticsLogger.logEvent(
                        AnalyticEvent.ERROR,
                        mapOf("cause" to "No google Play and pdf lib"),
                    )

                    showSnackbar(getString(R.string.snackbar_no_pdf_viewer), SnackBarType.ERROR)
                }
            }
        }
        // Runs for every state, so the pull-to-refresh spinner started by a filter change stops
        // once loading ends.
        binding.swipeRefresh.isRefreshing = viewState.isLoading
        binding.swipeRefresh.apply {
            setProgressViewOffset(false, 80, 150)
        }
        binding.progressBar.visibility = if (viewState.isLoading) View.VISIBLE else View.GONE
    }

    internal val binding: FragmentOrderListBinding by FragmentViewBindingDelegate(
        FragmentOrderListBinding::class.java,
        this,
    )

    private val navArgs by navArgs<OrderListFragmentArgs>()

    /**
     * Logs the screen event, starts location updates if either fine or background location is
     * granted, schedules the periodic location worker and listens for the TTN upload result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsLogger.logEvent(AnalyticEvent.ORDER_SCREEN)

        val hasFine =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED

        if (hasFine || requireContext().isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            val locationManager =
                DeliverLocationManager.getInstance(requireActivity().applicationContext)
            locationManager.startLocationUpdates()
        }

        LocationWorker.Scheduler.schedulePeriodicWork(requireContext())

        // Registered in onCreate, so there is one listener per fragment instance. It reloads only
        // when "isLoaded" is true; a missing key reads as false.
        setFragmentResultListener("load_ttn") { _, bundle ->
            val isLoaded = bundle.getBoolean("isLoaded")
            if (isLoaded) {
                viewModel.loadOrders()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideKeyboard()

        // the toolbar opens the drawer; the drawer lists the cabinets and the exit
        binding.toolbar.setContent { SetupComposeContent(this)() }
        binding.composeLayout.setContent { SetupComposeDrawer(this)() }

        // Список

        val layoutManager = LinearLayoutManager(view.context)

        binding.recyclerView.apply {
            // A fixed size tells RecyclerView that item changes do not resize the list view
            // itself.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = this@OrderListFragment.adapter
        }
        // Takes the filter from the checked button, with any unknown id meaning ACTIVE. Here
        // TTN_LOAD is applied in place, with no navigation to a new screen instance.
        binding.swipeRefresh.setOnRefreshListener {
            AnalyticsLogger.log(AnalyticEvent.UPDATE_ACTION, null)
            viewModel.filter = when (binding.toggleGroup.checkedRadioButtonId) {
                R.id.load_ttn -> OrderFilterType.TTN_LOAD
                R.id.active -> OrderFilterType.ACTIVE
                R.id.closed -> OrderFilterType.HISTORY
                else -> OrderFilterType.ACTIVE // по умолчанию
            }
            viewModel.loadOrders()
        }
        // Адаптер
        adapter.apply {
            // Each click action is built with this fragment so it can reach its view model,
            // launchers and navigation.
            onShowTtnClick = ViewTtnAction(this@OrderListFragment)
            onLoadTtnClick = LoadTtnAction(this@OrderListFragment)
            onHelpClick = TroubleAction(this@OrderListFragment)
            onLocationClick = LocationAction(this@OrderListFragment)
        }

        // The "order" extra of the intent that started the activity is read the same way as in
        // intent events, so the first load scrolls to that order.
        requireActivity().intent.let { intent ->
            intent.extras?.getString("order")?.let { orderId ->
                viewModel.pendingOrderId = orderId.toLong()
            }
        }

        observe(viewModel.intentEvent, intentEventObserver)

        // Обновление UI
        observe(viewModel.liveState, viewStateObserver)
        // The first load starts one second after the view is created, unless a push's event has
        // loaded the list already.
        firstLoad = lifecycleScope.launch {
            delay(1000)
            viewModel.loadOrders()
        }
    }

    override fun onDestroyView() {
        // The anchor view belongs to the view being destroyed, so the snackbar drops it and the
        // reference is cleared.
        currentSnackbar?.first?.setAnchorView(null as View?)
        currentSnackbar = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Detaching on pause and reattaching in onResume keeps the long-lived injected adapter
        // bound only to a visible list.
        binding.recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()

        binding.recyclerView.adapter = adapter
    }

    /**
     * If the permission is granted the image picker opens; if it is denied, a message dialog
     * appears whose result opens this app's system settings page.
     */
    internal val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                launchImagePicker(this)
            } else {
                showDialog {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null),
                        ),
                    )
                }
            }
        }

    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result or extra gives an empty list, so the dialog receives no paths.
            val images = result.data?.getParcelableArrayListExtra<Image>("selectedImages")
            val imageUris = images?.map { image -> image.uri }.orEmpty()
            // Each URI is resolved to a file path through the provider's _data column; a null
            // cursor skips that image because of mapNotNull.
            val imagePaths = imageUris.mapNotNull { imageUri ->
                // Путь к файлу из колонки _data провайдера
                requireContext().contentResolver
                    .query(imageUri, null, null, null, null)
                    ?.let { cursor ->
                        val columnIndex = cursor.getColumnIndex("_data")
                        cursor.moveToFirst()
                        val imagePath = cursor.getString(columnIndex)
                        cursor.close()
                        imagePath
                    }
            }
            // Passes the paths together with the order the picker was opened for, taken from
            // currentOrderId in the view model.
            viewModel.navigator.onNavigate?.invoke(
                OrderListFragmentDirections.actionOrderListToFileListDialog(
                    imagePaths.toTypedArray(),
                    viewModel.currentOrderId,
                ),
            )
            result.data.toString()
        }
    }

    /**
     * The FileProvider authority is the package name plus ".FILE_PROVIDER" and has to match the
     * provider declared in the manifest, or getUriForFile throws. The flags grant the viewer read
     * and write access to that URI.
     */
    private fun openPdf(pdfFile: File) {
        val openIntent = Intent(Intent.ACTION_VIEW)
        openIntent.setDataAndType(
            FileProvider.getUriForFile(
                requireContext(),
                requireContext().applicationContext.packageName + ".FILE_PROVIDER",
                pdfFile,
            ),
            "application/pdf",
        )
        openIntent.component =
            ComponentName(
                "com.google.android.apps.docs",
                "com.google.android.apps.viewer.PdfViewerActivity",
            )
        openIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        startActivity(openIntent)
    }

    /**
     * The previous snackbar loses its anchor before the new one is made. LENGTH_INDEFINITE keeps
     * the new one on screen until its action is pressed or dismiss is called, and a null message
     * shows "Unknown error".
     */
    internal fun showSnackbar(message: String?, type: SnackBarType) {
        currentSnackbar?.let { (snackbar, _) -> snackbar.setAnchorView(null as View?) }
        val snackbar = Snackbar.make(binding.root, message ?: "Unknown error", Snackbar.LENGTH_INDEFINITE)
            .apply {
                setAnchorView(R.id.snackbar_anchor)
                // The empty action still closes the snackbar, because Snackbar dismisses itself
                // when its action is clicked.
                setAction("ЗАКРЫТЬ") {}
            }
        currentSnackbar = snackbar to type
        snackbar.show()
    }

    /**
     * Runs the suspending onboarding helper in the fragment's lifecycle scope, which cancels it
     * when the fragment is destroyed.
     */
    private fun showOnBoarding() {
        lifecycleScope.launch {
            showOnBoarding(this@OrderListFragment)
        }
    }

    /**
     * dismissDialog and clearDialogResult run before the new "alertDialog" listener is set, and
     * the listener is set before the message is dispatched. The new listener replaces any earlier
     * one registered for that key.
     */
    private fun showDialog(onResult: () -> Unit) {
        dismissDialog()
        clearDialogResult()
        setFragmentResultListener("alertDialog") { _, _ -> onResult() }
        viewModel.dispatch(OrderListAction.ShowMessage(getString(R.string.permission_final)))
    }

    companion object {
        /**
         * Takes the fragment as a parameter because it launches through that fragment's private
         * imagePickerLauncher; the picker allows choosing several images at once.
         */
        fun launchImagePicker(fragment: OrderListFragment) {
            val context = fragment.requireContext()
            val config = ImagePickerConfig {
                mode = ImagePickerMode.MULTIPLE
            }
            val intent = createImagePickerIntent(context, config)
            fragment.imagePickerLauncher.launch(intent)
        }
    }

    /**
     * Acts only on "alertDialog" results while pendingDialog is set; clearing pendingDialog
     * afterwards means a repeated result does nothing.
     */
    internal val alertDialogResultListener: (String, Bundle) -> Unit = { requestKey, _ ->
        if (requestKey == "alertDialog" && pendingDialog != null) {
            dismissDialog()
            clearDialogResult()

            NavFragmentResultAction(this)()
            pendingDialog = null
        }
    }

    /**
     * Instance shortcut to the companion function, for callers that hold only the fragment.
     */
    fun launchImagePicker() = launchImagePicker(this)
    /**
     * Delegates to the view model, which builds the action for an empty drawer.
     */
    fun createEmptyDrawerAction() = viewModel.createEmptyDrawerAction()
}

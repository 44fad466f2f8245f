/*
 * Hosts the app's navigation graph and wires the activity-wide services around it. On create it
 * tags analytics with the stored user id, handles any push intent that launched it, saves the FCM
 * token, starts Remote Config and asks Play whether an immediate update is due. On a new intent it
 * also picks a navigation action from the push topic. Push extras are logged, forwarded as an
 * Event through the view model's EventSource and then cleared. Navigation requests reach the
 * visible fragment through the Navigator's onNavigate callback, which is set in onCreate and
 * cleared in onDestroy. A refused or failed update finishes the activity.
 */
package com.norvirio.driver.app.presentation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.norvirio.driver.base.delegate.ActivityViewBindingDelegate
import com.norvirio.driver.base.extension.isCurrentDestination
import com.norvirio.driver.base.presentation.viewmodel.Event
import com.norvirio.driver.base.utils.PushTypes
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.databinding.ActivityNavHostBinding
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.lang.ref.WeakReference
import analytics.AnalyticsLogger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.AlertNavDirections
import ru.deliver.driver.R
import storage.TokenStorage
import base.BaseActivity
import navigation.Navigator

class NavHostActivity : BaseActivity() {

    private val viewBindingDelegate = ActivityViewBindingDelegate<ActivityNavHostBinding>()
    private val binding by viewBindingDelegate
    private val userSession: TokenStorage = get()
    private val navigationManager: Navigator = get()
    private val viewModel: HostViewModel by viewModel()

    /**
     * Stays null until onCreate unless it is set beforehand; the update listener and the update
     * request reach it only through safe calls.
     */
    var appUpdateManager: AppUpdateManager? = null

    fun findNavController(): NavController {
        return Navigation.findNavController(this, R.id.navHostFragment)
    }

    /**
     * With no enabled back callback the activity finishes with its exit transition instead of the
     * default back handling.
     */
    override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            finishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The analytics user id is the stored user's id, or the literal "None" when no user is
        // stored.
        AnalyticsLogger.setUserId(
            userSession.getUser()?.id?.toString() ?: "None"
        )
        // Runs before the layout is set, so a push that launched the activity is logged and
        // dispatched at once, and its extras are cleared afterwards.
        handlePushIntent(intent)
        setContentView(binding.root)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The listener runs on completion whether the token fetch succeeded or failed, and it
        // checks the result itself.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { fcmTokenListener?.invoke(it) }

        // The update manager is created once per process (a test may hand in a fake before onCreate)
        appUpdateManager = appUpdateManager ?: AppUpdateManagerFactory.create(applicationContext ?: this)

        // The success value is cast to AppUpdateInfo before it reaches the update listener; a
        // failed info request is not handled here.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(FunctionSuccessListener({ updateListener?.invoke(it as AppUpdateInfo) }))

        // Set up Remote Config
        with(Firebase.remoteConfig) {
            setDefaultsAsync(R.xml.remote_config_defaults)
            // Local defaults are registered, then fetched values are activated over them; the
            // remote config listener receives the completed task either way.
            fetchAndActivate()
                .addOnCompleteListener { remoteConfigListener?.invoke(it) }

        }

        // A navigation request goes to the first child fragment of the nav host, and only when
        // that fragment passes isCurrentDestination; with no nav host or no child fragment the
        // request is dropped. The action id and arguments are used with no nav options or extras.
        navigationManager.onNavigate = { dst ->
            val fr = supportFragmentManager.findFragmentById(R.id.navHostFragment)
            val currentDestination =
                fr?.childFragmentManager?.fragments?.firstOrNull()
            currentDestination?.let {
                if (it.isCurrentDestination()) {
                    it.findNavController().navigate(
                        dst.actionId,
                        dst.arguments,
                        null,
                        null
                    )
                }
            }
        }

        // Leaves the login graph before navigating; not registered anywhere
        val navigateFromLogin: (NavDirections) -> Unit = {
            findNavController().popBackStack(R.id.logingraph, true)
            findNavController().navigate(it)
        }
    }

    override fun onDestroy() {
        // Cleared so the Navigator no longer calls a lambda that uses this destroyed activity's
        // fragment manager.
        navigationManager.onNavigate = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            // Read before handlePushIntent clears the intent's extras.
            val topic = it.extras?.getString("topic")
            handlePushIntent(intent)
            viewModel.apply {

                val destination = findNavController().currentBackStackEntry?.destination
                // NewLoading opens the lot graph only when the current destination is known and
                // outside the carrier's lot graph.
                val action = when (topic) {
                    PushTypes.NewLoading.id -> {
                        if (destination != null && destination.hierarchy.none { it.id == R.id.lotnavgraph }) {
                            AlertNavDirections.lotNavGraphAction()
                        } else {
                            null
                        }
                    }

                    // An order list already open takes the push's event itself (reloads and
                    // scrolls to the order); elsewhere the driver's graph opens and its list does.
                    "order_update" -> {
                        // Example: an order_update push that arrives on a lot graph screen outside
                        // the driver graph navigates to the global main graph. With no current
                        // destination it navigates too, unlike NewLoading, which then does
                        // nothing.
                        if (destination?.hierarchy?.any { it.id == R.id.drivergraph } == true) {
                            null
                        } else {
                            ActionOnlyNavDirections(R.id.action_global_main_graph)
                        }
                    }

                    else -> null
                }
                // Sent through the view model's Navigator; when its onNavigate is null, the action
                // is dropped.
                action?.let { directions -> navigationEvents.onNavigate?.invoke(directions) }
            }
        }
    }

    fun handlePushIntent(intent: Intent?) {
        // Intents without extras are ignored entirely, so nothing is logged or dispatched for
        // them.
        intent?.extras?.let { extras ->

            val title = extras.getString(AnalyticEvent.KEY_PUSH_TITLE.event) ?: "none"
            val uuid = extras.getString(AnalyticEvent.KEY_PUSH_UUID.event) ?: "none"
            val receiveDate = extras.getString(AnalyticEvent.KEY_PUSH_RECEIVE_DATE.event) ?: "none"
            val isPush = extras.getString("push")
            // Only intents whose "push" extra equals "push" are logged as opened pushes; a missing
            // title, uuid or receive date is logged as "none".
            if (isPush == "push") {
                AnalyticsLogger.logEvent(
                    AnalyticEvent.PUSH_OPENED,
                    mapOf(
                        AnalyticEvent.KEY_PUSH_UUID.event to uuid,
                        AnalyticEvent.KEY_PUSH_TITLE.event to title,
                        AnalyticEvent.KEY_PUSH_RECEIVE_DATE.event to receiveDate
                    )
                )
            }
            // Dispatched for every intent that has extras, whether it came from a push or not; the
            // view models get a copy, as the intent's own extras are cleared once handled, so a
            // recreated activity neither logs the push nor sends its event again.
            viewModel.actionDispatcher.dispatchAction(Event(Intent(intent!!)))
            intent.replaceExtras(null as Bundle?)

        }
    }


    /**
     * get() is read at construction, before onCreate, and the field keeps the lambda it returns.
     * On failure the lambda logs a warning and stops; on success the token is set as a Crashlytics
     * key and saved to the token storage.
     */
    private val fcmTokenListener: ((Task<String>) -> Unit)? = WeakReference({ task: Task<String> ->
        if (!task.isSuccessful) {
            Log.w(
                ">>",
                "Fetching FCM registration token failed",
                task.exception
            )
            return@WeakReference
        }

        // Get new FCM registration token
        val token = task.result

        Firebase.crashlytics.setCustomKey(
            AnalyticEvent.KEY_FCM_TOKEN.event,
            token
        )
        userSession.saveFcmToken(token)
    }).get()

    /**
     * Starts the immediate update flow only when an update is available and the immediate type is
     * allowed; request code 12 is the one onActivityResult checks.
     */
    private val updateListener: ((AppUpdateInfo) -> Unit)? = WeakReference({ appUpdateInfo: AppUpdateInfo ->
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        ){
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                12
            )
        }
    }).get()

    /**
     * Logs the failure's cause, not the exception itself; an exception without a cause, or no
     * exception at all, is logged as a Throwable with the message "unknown". Success does nothing.
     */
    private val remoteConfigListener: ((Task<Boolean>) -> Unit)? = WeakReference({ task: Task<Boolean> ->
        if (!task.isSuccessful) {
            AnalyticsLogger.logError(
                task.exception?.cause ?: Throwable("unknown"),
                null
            )
        }
    }).get()



    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any result other than RESULT_OK for the update request, such as the user cancelling,
        // finishes the activity instead of going on without the update.
        if (requestCode == 12 && resultCode != RESULT_OK) {
            Log.e("MY_APP", "Update flow failed! Result code: $resultCode")
            finish()
        }
    }


}

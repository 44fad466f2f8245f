/*
 * Shows the splash screen: once the view is started and a second has passed, Glide loads the
 * splash GIF into the logo, plays it once, and registers a SplashLoadCallback for this fragment on
 * it. The view model's state and the fragment result key "alertDialog" drive what happens next.
 * finishListener either loads data for a logged-in session or first asks for policy consent. The
 * state observer routes through a selector screen to driver or carrier navigation, or shows a
 * connection error that closes the activity.
 */
package com.norvirio.driver.app.presentation.splash

import android.os.Bundle
import android.view.View
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norvirio.driver.base.delegate.FragmentViewBindingDelegate
import com.norvirio.driver.base.extension.isCurrentDestination
import com.norvirio.driver.base.presentation.fragment.BaseFragment
import com.norvirio.driver.databinding.SplashFragmentBinding
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.deliver.driver.R

class SplashFragment : BaseFragment(R.layout.splash_fragment) {
    private val viewModel: SplashViewModel by viewModel()
    internal val binding: SplashFragmentBinding by FragmentViewBindingDelegate(SplashFragmentBinding::class.java, this)

    /**
     * Assigned in onViewCreated before the coroutine that reads it is launched.
     */
    private lateinit var viewTarget: RequestBuilder<GifDrawable>

    fun showDialog(
        msg: String,
        onClose: () -> Unit
    ) {
        // Removes the previous listener and any stored result, so a leftover result cannot trigger
        // the new listener as soon as it is set.
        clearFragmentResultListener("alertDialog")
        clearFragmentResult("alertDialog")

        // The trailing Unit makes this lambda return Unit instead of the launched Job.
        val onLoadData = {
            lifecycleScope.launch {
                // Do not execute while not on fragment screen
                while (!isCurrentDestination()) delay(50)
                onClose.invoke()
            }
            Unit
        }

        setFragmentResultListener("alertDialog") { _, _ -> onLoadData() }
        viewModel.showAlert(msg, false)
    }

    /**
     * Declared as a public lambda value, so it can be handed to other objects as a function.
     */
    val finishListener: () -> Unit = {
        val onLoadData = {
            viewModel.onLoadData()
        }

        if (viewModel.session.isLoggedIn()) {
            onLoadData()
        } else {
            // HTML text containing a link; this consent dialog appears only when the session is
            // not logged in.
            val msg =
                "Продолжая использовать данное мобильное приложение, Вы подтверждаете," + " что ознакомились с " + "<a href=\"https://app.example/privacy_policy\">Политикой " + "конфиденциальности</a>" + " и подтверждаете свое согласие"
            showDialog(msg) {
                lifecycleScope.launch {
                    viewModel.session.acceptPolicy()
                    delay(300)
                    onLoadData.invoke()
                }
            }
        }
    }

    private val stateObserver = Observer<SplashViewModel.ViewState> {
        if (it.toSelector) {
            clearFragmentResultListener("alertDialog")
            clearFragmentResult("alertDialog")

            // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed. It
            // checks every 50 ms until this fragment is the current destination.
            val onLoadData = { type: String? ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Do not execute while not on fragment screen
                    while (!isCurrentDestination()) delay(50)

                    // Any other value, null included, navigates nowhere.
                    if (type == "driver") {
                        viewModel.navigateToDriver()
                    } else if (type == "carrier") {
                        viewModel.navigateToCarrier()
                    }
                }
            }

            // Results without a "nav" key are ignored.
            setFragmentResultListener("alertDialog") { _, result ->
                if (result.containsKey("nav")) {
                    onLoadData(result.getString("nav"))
                }
            }
            viewModel.navigateToSelector()
        }

        // The error dialog needs both flags; closing it finishes the whole activity.
        if (it.isError && it.isLogin) {
            showDialog("Нет связи с сервером, попробуйте позже") {
                requireActivity().finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.liveState.observe(viewLifecycleOwner, stateObserver)

        viewTarget = Glide.with(requireContext()).asGif()
            .load(R.drawable.splash_screen_logo).listener(object :
                RequestListener<GifDrawable?> {
                override fun onLoadFailed(
                    glideException: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable?>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: GifDrawable, model: Any,
                    target: Target<GifDrawable?>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    resource.registerAnimationCallback(SplashLoadCallback(this@SplashFragment))
                    // A loop count of 1 plays the animation once instead of repeating it.
                    resource.setLoopCount(1)
                    return false
                }
            })

        // launchWhenStarted suspends while the view lifecycle is below STARTED, so the one-second
        // wait and the load into the logo happen only while the view is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(1000)
            viewTarget.into(binding.logo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation to send any crash reports that are still stored.
        Firebase.crashlytics.sendUnsentReports()
    }
}

/*
 * Runs a two-step login screen: the user first enters a phone number so the view model can send a
 * code, then types that code into four one-digit fields. stateObserver applies each LoginState
 * from viewModel.liveState to the screen. It sets the progress bar, shows an alert for errors or
 * for the selector, and calls setCodeMode to switch between the phone layout and the code layout.
 * The code can also come from the SMS user-consent flow: verifyCode registers
 * SmsVerificationReceiver and starts consent, the receiver opens the consent activity with request
 * 3456, and onActivityResult pulls the digits out and calls checkCode. Dialog answers come back
 * under the "alertDialog" fragment result key, and the listener for that key is replaced before
 * each alert is shown.
 */
package com.norvirio.driver.login.presentation.login

import analytics.logEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.norvirio.driver.base.delegate.FragmentViewBindingDelegate
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.base.extension.isCurrentDestination
import com.norvirio.driver.base.extension.getNavigationResult
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.login.databinding.FragmentLoginBinding
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.navigation.AlertNavDirections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.observe
import ru.tinkoff.decoro.MaskImpl
import model.PhoneData
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import otp.OtpKeyListener
import otp.OtpTextWatcher
import ru.deliver.driver.login.R
import storage.TokenStorage
import com.norvirio.driver.base.presentation.fragment.BaseFragment
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    internal val binding by FragmentViewBindingDelegate(FragmentLoginBinding::class.java, this)

    /**
     * Holds the saved PhoneData: setCodeMode writes the current number here on every call, and
     * onViewCreated reads it back to fill in the phone field.
     */
    private val phoneRepository: TokenStorage = get()

    internal val viewModel: LoginViewModel by viewModel()

    /**
     * Created on first use in verifyCode. The same instance is later unregistered in both
     * onDestroyView and onDestroy.
     */
    private val smsReceiver: SmsVerificationReceiver by lazy { SmsVerificationReceiver(this) }

    /**
     * When prepareforSelector is set, it takes priority, and the error handling and setCodeMode
     * call in the else branch are skipped for that state.
     */
    private val stateObserver = Observer<LoginViewModel.LoginState> { state ->
        with(binding) {
            progressBar.run {
                visibility = if (state.isLoading) View.VISIBLE else View.GONE
            }
        }

        if (state.prepareforSelector) {
            // Clearing the old listener and any pending result first keeps an answer from an
            // earlier dialog from reaching this new handler.
            clearFragmentResultListener("alertDialog")
            clearFragmentResult("alertDialog")
            // The selector dialog returns its choice under "nav". "driver" and "carrier" each pick
            // a destination, and any other value, or a bundle without "nav", does nothing.
            setFragmentResultListener("alertDialog") { _, bundle ->
                if (bundle.containsKey("nav")) {
                    val nav = bundle.getString("nav")
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Navigate only once the login screen is the current destination again
                        while (!isCurrentDestination()) {
                            delay(50)
                        }
                        when (nav) {
                            "driver" -> viewModel.navigateToDriverGraph()
                            "carrier" -> viewModel.navigateToLotNav()
                        }
                    }
                }
            }
            viewModel.navigation.navigate(
                AlertNavDirections.ActionGlobalSelectorAlertFragment("Выберите кабинет")
            )
        } else {
            val isError = state.isError
            val codeSendSuccess = state.codeSendSuccess
            val errorMessage = state.errorMessage
            // If an error comes before a code was sent, a redirect alert is shown and its buttons
            // are handled below. If it comes after a code was sent, a plain alert is shown and no
            // result listener is set.
            if (isError) {
                hideKeyboard()

                if (!codeSendSuccess) {
                    clearFragmentResultListener("alertDialog")
                    clearFragmentResult("alertDialog")
                    // Button ids are turned into strings and used as boolean keys in the result
                    // bundle. The map button leads to gas, the registration button leads to
                    // registration, and any other dismissal is logged as a phone change.
                    setFragmentResultListener("alertDialog") { _, bundle ->
                        if (bundle.getBoolean(R.id.btnMap.toString())) {
                            // Polls every 30 ms until this screen is the current destination
                            // again, so the navigation starts from the login screen and not from
                            // the alert.
                            lifecycleScope.launch {
                                while (!isCurrentDestination()) {
                                    delay(30)
                                }
                                viewModel.navigateToGas()
                            }
                        } else if (bundle.getBoolean(R.id.btReg.toString())) {
                            lifecycleScope.launch {
                                while (!isCurrentDestination()) {
                                    delay(30)
                                }
                                viewModel.navigation.navigate(
                                    ActionOnlyNavDirections(R.id.action_LoginFragment_to_registrationFragment)
                                )
                            }
                        } else {
                            logEvent(AnalyticEvent.CHANGE_PHONE, null)
                        }
                    }
                    // Only this error key gets the alert with a second argument of true. Any other
                    // message, or the fallback text when it is null, passes false.
                    if (errorMessage == "error_user_does_not_exist") {
                        logEvent(AnalyticEvent.USER_NOT_EXIST, null)
                        viewModel.navigation.navigate(
                            AlertNavDirections.ActionGlobalRedirectAlertFragment(
                                "Для использования приложения необходима регистрация ",
                                true
                            )
                        )
                    } else {
                        viewModel.navigation.navigate(
                            AlertNavDirections.ActionGlobalRedirectAlertFragment(
                                errorMessage ?: "Неизвестная ошибка",
                                false
                            )
                        )
                    }
                } else {
                    viewModel.navigation.navigate(
                        AlertNavDirections.ActionGlobalAlertFragment(
                            errorMessage ?: "Unknown Error"
                        )
                    )
                }
            }
            // Runs for every state that is not a selector state, errors included, so setCodeMode
            // also saves the phone and clears the code fields each time.
            if (codeSendSuccess) {
                setCodeMode(true)
            } else {
                setCodeMode(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 3456 is the request code SmsVerificationReceiver uses to open the consent activity.
            3456 -> if (resultCode == Activity.RESULT_OK) {
                val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // Takes the first run of digits, e.g. "Code 1234, valid 5 min" gives "1234".
                val code = message?.let { Regex("\\d+").find(it)?.value ?: "" }
                // code is null only when the message is null. A message with no digits still calls
                // checkCode with an empty code.
                code?.let {
                    viewModel.checkCode(binding.etPhoneNumber.text.toString(), code)
                }
            }

            // 1010 answers the phone hint picker started in onViewCreated. If it is cancelled or
            // fails, retryCount goes back to 1, the value used for phone entry.
            1010 -> if (resultCode == Activity.RESULT_OK) {
                val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
                // Keeps the last 10 characters of the picked id ("+7" and 10 digits). A null
                // credential leaves the field empty.
                binding.etPhoneNumber.setText(credential?.id?.takeLast(10))
            } else {
                viewModel.retryCount = 1
            }
        }
    }

    /**
     * The receiver may already be unregistered by onDestroyView, or never registered if verifyCode
     * never sent a code. In both cases unregisterReceiver throws IllegalArgumentException, which
     * is ignored here and in onDestroyView.
     */
    override fun onDestroy() {
        try {
            requireContext().unregisterReceiver(smsReceiver)
        } catch (e: IllegalArgumentException) {

        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        try {
            requireContext().unregisterReceiver(smsReceiver)
        } catch (e: IllegalArgumentException) {
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(AnalyticEvent.LOGIN_SCREEN, null)
        with(binding) {
            // Attach the phone number mask to the phone input
            val mask = MaskImpl(ru.tinkoff.decoro.slots.PredefinedSlots.RUS_PHONE_NUMBER)
            // PhoneInputTextWatcher gets the edits as the mask callback. The watcher starts with
            // no mask, and refreshMask applies that state to the field.
            val formatWatcher: FormatWatcher = MaskFormatWatcher(mask)
            formatWatcher.callback = PhoneInputTextWatcher(this@LoginFragment)
            formatWatcher.textView = etPhoneNumber
            formatWatcher.initWithMask = false
            etPhoneNumber.removeTextChangedListener(formatWatcher)
            etPhoneNumber.addTextChangedListener(formatWatcher)
            formatWatcher.mask = null
            formatWatcher.refreshMask()
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            LoginBackPressedCallback(this)
        )

        with(binding) {
            btLogin.setOnClickListener(LoginActionClickListener(this@LoginFragment))

            btMap.setOnClickListener(NavigateToGasClickListener(this@LoginFragment))

            etPhoneNumber.setOnEditorActionListener(EditorDoneActionListener(this@LoginFragment))

            // Each watcher gets a field and the field after it. Only the fourth gets a callback,
            // which calls verifyCode once the last field changes.
            with(
                OtpTextWatcher(
                    otpEdittext1,
                    otpEdittext2,
                    null
                )
            ) {
                otpEdittext1.addTextChangedListener(this)
            }
            with(
                OtpTextWatcher(
                    otpEdittext2,
                    otpEdittext3,
                    null
                )
            ) {
                otpEdittext2.addTextChangedListener(this)
            }
            with(
                OtpTextWatcher(
                    otpEdittext3,
                    otpEdittext4,
                    null
                )
            ) {
                otpEdittext3.addTextChangedListener(this)
            }


            with(
                OtpTextWatcher(
                    otpEdittext4,
                    null
                ) { verifyCode() }
            ) {
                otpEdittext4.addTextChangedListener(this)
            }

            // Each key listener gets a field and the field before it. The first field has none.
            otpEdittext1.setOnKeyListener(OtpKeyListener(otpEdittext1, null))
            otpEdittext2.setOnKeyListener(OtpKeyListener(otpEdittext2, otpEdittext1))
            otpEdittext3.setOnKeyListener(OtpKeyListener(otpEdittext3, otpEdittext2))
            otpEdittext4.setOnKeyListener(OtpKeyListener(otpEdittext4, otpEdittext3))
        }

        // Pops every destination above LoginFragment and keeps the login screen itself on the
        // stack.
        findNavController().popBackStack(R.id.LoginFragment, false)

        // The callback given here clears the code fields.
        getNavigationResult { clearOtp() }

        observe(viewModel.liveState, stateObserver)

        // After one second, fills in the saved phone if there is one. Otherwise it opens the phone
        // hint picker, whose result comes back to onActivityResult with 1010. If the picker cannot
        // be started, the exception is swallowed and the field stays empty.
        lifecycleScope.launch {
            delay(1000)
            val data = phoneRepository.getPhoneData()
            if (data?.phone != null) {
                binding.etPhoneNumber.setText(data.phone)
            } else {
                try {
                    val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
                    val intent = Credentials.getClient(requireContext()).getHintPickerIntent(hintRequest)
                    @Suppress("DEPRECATION")
                    startIntentSenderForResult(intent.intentSender, 1010, null, 0, 0, 0, null)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Empties all four code fields. Focus moves to the first field only when retryCount is 2, the
     * value setCodeMode sets for code entry.
     */
    internal fun clearOtp() {
        binding.otpEdittext1.text?.clear()
        binding.otpEdittext2.text?.clear()
        binding.otpEdittext3.text?.clear()
        binding.otpEdittext4.text?.clear()
        if (viewModel.retryCount == 2) {
            binding.otpEdittext1.requestFocus()
        }
    }

    companion object {

        /**
         * Switches the screen between phone entry (false) and code entry (true). retryCount
         * becomes 1 or 2, the phone controls and the code input swap visibility, and the hint text
         * changes. Each call also saves the current phone text with an empty first PhoneData
         * field, then clears the code fields.
         */
        @SuppressLint("SetTextI18n")
        internal fun LoginFragment.setCodeMode(codeMode: Boolean) {
            viewModel.retryCount = if (codeMode) 2 else 1

            binding.btMap.visibility = if (!codeMode) View.VISIBLE else View.GONE
            binding.btLogin.isEnabled = !codeMode
            binding.btLogin.visibility = if (!codeMode) View.VISIBLE else View.GONE
            binding.ilPhone.visibility = if (!codeMode) View.VISIBLE else View.GONE
            binding.tvHint.text = getString(
                if (codeMode) R.string.hint_code else R.string.hint_phone
            )
            phoneRepository.savePhoneData(PhoneData("", binding.etPhoneNumber.text.toString()))
            binding.ilCode.visibility = if (codeMode) View.VISIBLE else View.GONE

            binding.tvSecondHint.visibility = if (codeMode) View.GONE else View.VISIBLE

            clearOtp()
        }
    }

    /**
     * If a code was already sent, it checks the code typed in. Otherwise it registers the SMS
     * receiver, starts user consent for the next incoming message and asks the view model to send
     * a code.
     */
    internal fun verifyCode() {
        val phone = binding.etPhoneNumber.text.toString()
        // If liveState holds no value or another type, state is null, and the call is treated as
        // if no code was sent.
        val state = viewModel.liveState.value as? LoginViewModel.LoginState

        if (state?.codeSendSuccess == true) {
            // The four fields are joined in order, so 1, 2, 3 and 4 give "1234". An empty field
            // adds nothing, which makes the code shorter.
            val code = "${binding.otpEdittext1.text}" +
                    "${binding.otpEdittext2.text}" +
                    "${binding.otpEdittext3.text}" +
                    "${binding.otpEdittext4.text}"

            viewModel.checkCode(phone, code)
        } else {
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Only Google Play services may deliver the SMS consent broadcast
            ContextCompat.registerReceiver(
                requireContext(), smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null,
                ContextCompat.RECEIVER_EXPORTED
            )

            val client = SmsRetriever.getClient(requireContext())
            @Suppress("DEPRECATION")
            client.startSmsUserConsent(null)

            viewModel.sendCode(phone)
        }
    }
}

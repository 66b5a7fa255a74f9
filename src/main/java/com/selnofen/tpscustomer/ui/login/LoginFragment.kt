/*
 * Login screen that binds a ProfileViewModel to its layout and turns the view model's one-shot
 * events into host listener calls, dialogs, keyboard hiding and a biometric prompt. newInstance
 * stores the launch flag in the arguments, and onViewCreated reads it before wiring every observer
 * to viewLifecycleOwner, so observers are dropped when the view is destroyed. A successful login
 * is logged with its method before the host is told, and most events require the host listener to
 * be set or they throw.
 */
package com.selnofen.tpscustomer.ui.login

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import auth.AuthCallback
import auth.ParkingSearchHost
import auth.ProfileViewModel
import base.BaseFragment
import com.selnofen.tpscustomer.R
import app.ui.binding.DetailHeaderBinding2
import app.airport.ui.InfoDialog
import app.event.EventObserver
import executor.LooperExecutor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.util.hideKeyboard
import app.util.setToolbarTitle

@AndroidEntryPoint(BaseFragment::class)
class LoginFragment : Hilt_LoginFragment<ParkingSearchHost>() {

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    private val loginViewModel: ProfileViewModel by viewModels()

    /**
     * Maps the flag to a label, so true logs a "login" event with method "fingerprint" and false
     * logs one with method "manual".
     */
    private fun trackLogin(fingerprint: Boolean) {
        with(analyticsHelper) {
            val loginLabel = if (fingerprint) "fingerprint" else "manual"

            logEvent(
                "login", bundleOf(
                    "method" to loginLabel
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DetailHeaderBinding2.inflate(inflater, container, false).apply {
            // Bound to viewLifecycleOwner, so LiveData in the layout follows the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(loginViewModel)
        }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs the screen view again.
        analyticsHelper.logScreen(getString(R.string.analytics_screen_log_in), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        // Set on each start, so the title comes back after another screen changes the toolbar.
        setToolbarTitle(this, R.string.log_in_button_text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Show the fingerprint prompt right away when the caller asked for it
        if (requireArguments().getBoolean(PROMPT_ON_LAUNCH_KEY)) {
            loginViewModel.promptFingerprint()
        }

        with(loginViewModel) {
            // The event's value is the fingerprint flag passed to trackLogin; the host then gets
            // true, while a manual login request below sends false.
            loginSucceeded().observe(viewLifecycleOwner, EventObserver {
                trackLogin(it)
                requireNotNull(listener).onLoginMethodSelected(true)
            })

            manualLoginRequested().observe(viewLifecycleOwner, EventObserver {
                requireNotNull(listener).onLoginMethodSelected(false)
            })

            navigateRequested().observe(viewLifecycleOwner, EventObserver {
                requireNotNull(listener).navigateBack()
            })

            // The dialog uses childFragmentManager, so it belongs to this fragment, with the
            // event's message as its body.
            errorMessage().observe(viewLifecycleOwner, EventObserver {
                InfoDialog.show(
                    childFragmentManager,
                    getString(R.string.got_something_to_tell_you),
                    it,
                    getString(R.string.ok)
                )
            })

            showLoading().observe(viewLifecycleOwner, EventObserver {
                requireNotNull(listener).showLoading()
            })

            hideLoading().observe(viewLifecycleOwner, EventObserver {
                requireNotNull(listener).hideLoading()
            })

            hideKeyboard().observe(viewLifecycleOwner, EventObserver {
                requireActivity().hideKeyboard()
            })

            forgotPasswordRequested().observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).showForgotPassword() })
            privacyPolicyRequested().observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).showPrivacyPolicy() })
            termsRequested().observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).showTermsAndConditions() })

            loginNavigation().observe(viewLifecycleOwner, EventObserver {
                requireNotNull(listener).onLoginNavigation()
            })

            alertRequested().observe(viewLifecycleOwner, EventObserver {
                // A new prompt is built for each event; callbacks run on the main looper, and
                // AuthCallback passes the result back to the view model.
                val biometricPrompt = BiometricPrompt(
                    this@LoginFragment,
                    LooperExecutor(Looper.getMainLooper()),
                    AuthCallback(loginViewModel)
                )

                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.log_in_button_text))
                    .setSubtitle(getString(R.string.authentication_required))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .build()

                biometricPrompt.authenticate(promptInfo)
            })
        }
    }

    companion object {
        /**
         * For example, newInstance(true) stores true under the key, which makes onViewCreated call
         * promptFingerprint.
         */
        fun newInstance(promptOnLaunch: Boolean) = LoginFragment().apply {
            arguments = bundleOf(
                PROMPT_ON_LAUNCH_KEY to promptOnLaunch
            )
        }
        /**
         * Private, so only newInstance writes this key and only onViewCreated reads it.
         */
        private const val PROMPT_ON_LAUNCH_KEY = "fingerprintPromptOnLaunchKey"
    }
}

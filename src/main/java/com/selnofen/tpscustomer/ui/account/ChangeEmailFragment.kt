/*
 * Shows the form for changing the login email. onCreateView reads the current email from the
 * fragment arguments, shows it as the title text, passes it to ChangeEmailViewModel and binds the
 * progress form layout to that view model. onActivityCreated listens to the view model's events:
 * Idle closes the screen through the back dispatcher, Error opens a one-button dialog with the
 * message, and any other state is ignored. onStart sets the action bar title and onResume logs the
 * account screen to analytics.
 */
package com.selnofen.tpscustomer.ui.account

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProgressFormBinding
import app.event.EventObserver
import app.airport.ui.InfoDialog
import app.util.setActionBarTitle
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ChangeEmailFragment : Hilt_ChangeEmailFragment() {
    @Inject
    internal lateinit var analyticsHelper: AnalyticsLogger
    private val viewModel: ChangeEmailViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fragment itself is the lifecycle owner here, so this observation is tied to the
        // fragment's lifecycle rather than to its view's lifecycle.
        viewModel.getEvents().observe(this, EventObserver {
            when (it) {
                is AccountOperationState.Idle -> {
                    // ChangeEmailViewModel posts Idle only after a successful update, so a
                    // successful submit leaves this screen.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                is AccountOperationState.Error -> {
                    InfoDialog.newInstance(
                        title = getString(R.string.general_error_title),
                        message = it.message,
                        buttonText = getString(R.string.general_error_dismiss)
                    ).show(childFragmentManager, "singleButtonDialog")
                }
                else -> {
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ProgressFormBinding.inflate(inflater, container, false).apply {
            viewModel = this@ChangeEmailFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Throws if the fragment was created without arguments or without the key that newInstance
        // writes.
        val currentEmail = requireNotNull(arguments!!.getString("currentEmailKey"))

        binding.titleText.text = currentEmail

        // Puts the current email into the view model's delegate so the form starts from it.
        viewModel.updateLoginEmail(currentEmail)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setActionBarTitle(R.string.account_change_email_title)
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.analytics_screen_account), requireActivity())
    }

    companion object {
        fun newInstance(currentEmail: String): ChangeEmailFragment {
            return ChangeEmailFragment()
                .apply {
                    // Writes the key that onCreateView reads back.
                    arguments = bundleOf("currentEmailKey" to currentEmail)
                }
        }
    }
}

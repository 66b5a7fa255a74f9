/*
 * Shows the form for changing the username, following the same flow as the email screen.
 * onCreateView reads the current username from the arguments, passes it to UpdatePasswordViewModel
 * through updateUsername and binds LoginFormBinding to that model. onActivityCreated observes
 * updateResult: Idle leaves the screen through the back dispatcher, Error shows a one-button
 * dialog with the message, and other states are ignored. onStart sets the title and onResume logs
 * the account screen.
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
import app.ui.binding.LoginFormBinding
import app.event.EventObserver
import app.airport.ui.InfoDialog
import app.util.setActionBarTitle
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ChangeUsernameFragment : Hilt_ChangeUsernameFragment() {
    @Inject
    internal lateinit var analyticsHelper: AnalyticsLogger

    private val viewModel: UpdatePasswordViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses the view's lifecycle, so the observer is removed when the view is destroyed. The
        // view already exists when onActivityCreated runs.
        viewModel.updateResult.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is AccountRequestState.Idle -> {
                    // Idle is treated as completion, so the screen pops itself.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                is AccountRequestState.Error -> {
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
        val binding = LoginFormBinding.inflate(inflater, container, false).apply {
            model = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // requireArguments throws IllegalStateException when there are no arguments, and
        // requireNotNull throws when the key from newInstance is absent.
        val currentUsername = requireNotNull(requireArguments().getString("currentUsernameKey"))
        viewModel.updateUsername(currentUsername)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setActionBarTitle(R.string.account_change_username_title)
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.analytics_screen_account), requireActivity())
    }

    companion object {
        fun newInstance(
            username: String
        ): ChangeUsernameFragment {
            return ChangeUsernameFragment().apply {
                // Stores the username under the key that onCreateView reads.
                arguments = bundleOf("currentUsernameKey" to username)
            }
        }
    }
}

/*
 * Shows an image-and-text layout bound to a fragment-scoped view model, logs an analytics screen
 * view on resume and sets the action bar title on start. The fragment observes two view model
 * events: success leaves the screen through a back press, and error opens an info dialog that
 * shows the event's message.
 */
package com.selnofen.tpscustomer.ui.account

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ImageTextBinding
import app.airport.ui.InfoDialog
import app.event.EventObserver
import javax.inject.Inject
import app.util.setActionBarTitle as setTitle
import app.di.MissingCreditsViewModel

@AndroidEntryPoint(androidx.fragment.app.Fragment::class)
class AccountFragment : Hilt_AccountFragment() {
    companion object {
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    /**
     * The viewModels() delegate scopes this view model to the fragment, so it outlives
     * configuration changes.
     */
    private val viewModel: MissingCreditsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ImageTextBinding.inflate(inflater, container, false)
            .apply {
                // Using the view lifecycle makes bound data stop updating once the view is
                // destroyed, even though the fragment may live on.
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@AccountFragment.viewModel
            }
            .root
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.analytics_screen_name_account), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        setTitle(R.string.screen_title_account)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with (viewModel) {
            // Observers use viewLifecycleOwner so they are removed with the view and are not added
            // twice when the view is recreated.
            successEvent.observe(viewLifecycleOwner, EventObserver {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            })
            errorEvent.observe(viewLifecycleOwner, EventObserver {
                // The error payload becomes the dialog body, and the dialog is tagged with its
                // class name in the parent fragment manager.
                InfoDialog.newInstance(
                    getString(R.string.invalid_charge_code_title),
                    it,
                    getString(R.string.btn_ok)
                ).show(parentFragmentManager, InfoDialog::class.java.simpleName)
            })
        }
    }
}

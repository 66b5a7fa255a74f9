/*
 * Shows the password-reset form backed by ResetPasswordViewModel and turns the view model's events
 * into dialogs. The view inflates InputFormBinding2 and hands it the view model as its model, so
 * form input reaches the view model through the binding. On start it sets up navigation and the
 * title, and on resume it logs the screen to analytics. An error event shows an info dialog with
 * the error text. A success event shows a dialog whose button dismisses it and then navigates
 * back.
 */
package app.airport.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.airport.R
import app.analytics.AnalyticsLogger
import app.ui.binding.InputFormBinding2
import app.event.EventObserver
import app.util.setTitle
import app.util.setupNavigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ResetPasswordFragment : Hilt_ResetPasswordFragment() {
    companion object {
        fun newInstance() = ResetPasswordFragment()
    }

    @Inject lateinit var analyticsHelper: AnalyticsLogger

    /**
     * Scoped to this fragment, so the same view model instance outlives configuration changes
     * while the fragment exists.
     */
    private val viewModel: ResetPasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = InputFormBinding2.inflate(inflater, container, false)
        // Ties the binding's LiveData observation to the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setModel(viewModel)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.a_screen_reset_password), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        setupNavigation()
        setTitle(R.string.forgot_password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver{ error ->
            InfoDialog.newInstance(getString(R.string.error), error, getString(R.string.ok))
                    .show(parentFragmentManager, InfoDialog::class.java.simpleName)
        })

        // The dialog callback runs only when the user presses the dialog's button.
        viewModel.successEvent.observe(viewLifecycleOwner, EventObserver {
            InfoDialog.newInstance(
                getString(R.string.success),
                getString(R.string.password_reset_success),
                getString(R.string.ok)
            ) { dialog ->
                dialog.dismiss()
                // Goes back through the dispatcher, so any registered back callbacks run before
                // this screen is left.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }.show(parentFragmentManager, InfoDialog::class.java.simpleName)
        })
    }
}

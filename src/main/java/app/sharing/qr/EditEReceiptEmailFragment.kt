/*
 * Shows a form for changing the e-receipt email. The current address arrives as a fragment
 * argument, is handed to the view model and shown in the title text. The inflated data-binding
 * layout is bound to the same view model. After that, the view model's one-shot events drive the
 * screen: a back event closes the screen through the activity's back dispatcher, and an error
 * event opens a warning dialog showing the message.
 */
package app.sharing.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.event.EventObserver
import app.airport.ui.InfoDialog
import app.analytics.AnalyticsLogger
import app.ui.binding.ProgressFormBinding
import javax.inject.Inject
import app.extensions.setToolbarTitle
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class EditEReceiptEmailFragment : Hilt_EditEReceiptEmailFragment() {

    /**
     * Requires the argument set by newInstance; a fragment created any other way throws here
     * because of the non-null assertion.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentEmail = requireArguments().getString(EXTRA_CURRENT_EMAIL_KEY)!!
        viewModel.saveEmail(currentEmail)
        binding.titleText.setText(currentEmail)
        // Observers use viewLifecycleOwner so they stop when the view is destroyed and are not
        // stacked again when the view is recreated.
        viewModel.navigateBackEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            val dialog = InfoDialog.newInstance(
                getString(R.string.label_warning), it, getString(R.string.label_ok)
            )
            dialog.show(parentFragmentManager, InfoDialog::class.java.simpleName)
        })
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.screen_edit_e_receipt_email), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitle(R.string.title_edit_airport)
    }

    private var _binding: ProgressFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    companion object {
        private const val EXTRA_CURRENT_EMAIL_KEY = "currentEmailKey"

        fun newInstance(currentEReceiptEmail: String) = EditEReceiptEmailFragment().apply {
            arguments = bundleOf(EXTRA_CURRENT_EMAIL_KEY to currentEReceiptEmail)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = ProgressFormBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is gone.
        _binding = null
    }

    /**
     * ViewModel.
     */
    private val viewModel: EditEReceiptEmailViewModel by viewModels()

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger
}

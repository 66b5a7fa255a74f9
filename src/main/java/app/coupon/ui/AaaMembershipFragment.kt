/*
 * Inflates the edit_aaa layout and binds a PartnerJoinViewModel to it. Taps on the action text
 * call submit(), and the action is enabled only while submitEnabledInput is true. The rest is
 * driven by the model's one-shot events: one closes the host activity, messages show as long
 * toasts, URLs open in an outside viewer, and infoEvent opens a confirmation dialog.
 */
package app.coupon.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.R
import app.event.EventObserver
import app.ui.binding.EditAaaBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The member's AAA membership (the site's account#/account/aaa-membership link): the number and
 * ZIP code saved on the account, checked with AAA before they are saved.
 */
@AndroidEntryPoint(Fragment::class)
class AaaMembershipFragment : Hilt_AaaMembershipFragment() {
    /**
     * Scoped to this fragment, so it lives as long as the fragment and not the activity.
     */
    private val viewModel: PartnerJoinViewModel by viewModels()

    companion object {
        fun create(): AaaMembershipFragment = AaaMembershipFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<EditAaaBinding>(inflater, R.layout.edit_aaa_fragment_content, container, false)
        binding.setViewModel(viewModel)
        // Lets the binding's LiveData expressions update the views, and stop doing so when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.actionText.setOnClickListener { viewModel.submit() }
        // A null value counts as false, so the action stays disabled until the model says
        // otherwise.
        viewModel.submitEnabledInput.observe(viewLifecycleOwner) { binding.actionText.isEnabled = it == true }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // facilities is the view model's name for the saved membership's event.
        viewModel.facilities.observe(viewLifecycleOwner, EventObserver { requireActivity().finish() })
        viewModel.message.observe(viewLifecycleOwner, EventObserver {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        })
        // The URL is parsed as is and handed to whichever app handles ACTION_VIEW.
        viewModel.url.observe(viewLifecycleOwner, EventObserver { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) })
        // The membership row's remove icon: a confirmation that removes it, or says why it could not.
        viewModel.infoEvent.observe(viewLifecycleOwner, EventObserver {
            // Shown in the child fragment manager, tagged with the class name. Every result
            // dismisses the dialog, and only an error result adds a toast with its message.
            ConfirmDialogFragment.create { dialog, result ->
                dialog.dismiss()
                if (result is DialogResult.Error) Toast.makeText(requireContext(), result.message, Toast.LENGTH_LONG).show()
            }.show(childFragmentManager, ConfirmDialogFragment::class.java.simpleName)
        })
    }
}

/*
 * Shows an upsell prompt as a dialog and reports the user's accept or decline back to the caller
 * as a fragment result. newInstance stores the message title and text in the arguments, and
 * onViewCreated passes them into UpsellViewModel. The view model's one-shot events then trigger
 * setFragmentResult under "upsellDialogRequestKey" with a boolean "userChoiceKey", and the dialog
 * is dismissed afterwards.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.event.EventObserver
import app.coupons2.UpsellMessage
import app.ui.binding.ProgressBinding
import base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class UpsellDialogFragment : Hilt_UpsellDialogFragment() {

    companion object {
        /**
         * The bundle keys here must match the ones read in onViewCreated. Arguments survive
         * fragment recreation, which constructor parameters would not.
         */
        fun newInstance(upsellMessage: UpsellMessage): UpsellDialogFragment {
            return UpsellDialogFragment().apply {
                arguments = bundleOf(
                    "bundleTitle" to upsellMessage.title,
                    "bundleMessage" to upsellMessage.message,
                )
            }
        }
    }

    private val viewModel: UpsellViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ProgressBinding.inflate(inflater, container, false).apply {
            progressModel = viewModel
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both strings are required, so a fragment created without newInstance fails here with
        // IllegalArgumentException.
        val args = requireNotNull(arguments)
        viewModel.updateTitle(requireNotNull(args.getString("bundleTitle")))
        viewModel.updateMessage(requireNotNull(args.getString("bundleMessage")))
        viewModel.declineEvents.observe(
            this,
            EventObserver {
                // False means the user declined. The result is set before dismissing so that the
                // listener on this request key receives it.
                setFragmentResult(
                    "upsellDialogRequestKey",
                    bundleOf("userChoiceKey" to false)
                )
                dismiss()
            },
        )

        viewModel.acceptEventsLiveData.observe(
            this,
            EventObserver {
                setFragmentResult(
                    "upsellDialogRequestKey",
                    bundleOf("userChoiceKey" to true),
                )
                dismiss()
            },
        )
    }
}

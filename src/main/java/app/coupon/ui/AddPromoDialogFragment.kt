/*
 * Shows a panel dialog that applies the promo code from its arguments as soon as its view exists,
 * then reacts to the view model's one-shot events. A right-button press dismisses it, a successful
 * apply hands the dialog and code to the caller's callback, and an error replaces the loading
 * view's subtitle. Callers go through show, which puts the code in arguments and the callback on
 * the instance before showing.
 */
package app.coupon.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.event.EventObserver
import panel.PanelFragment

class AddPromoDialogFragment :
    PanelFragment<PromoCodeViewModel>() {
    /**
     * Models
     */
    override val viewModel by viewModels<PromoCodeViewModel>()
    override val title by lazy { getString(R.string.promo_title) }
    override val subtitle: String = ""

    /**
     * Properties
     */
    private var onSuccess: ((Dialog, String) -> Unit)? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model's onLeftClicked throws, so only the right button may be reachable.
        binding.loadingView.leftButton.isGone = true
        // Throws if the key is absent; show always sets it.
        val promoCampaignCode = requireArguments().getString("promoCodeKey")!!
        viewModel.applyPromoCode(promoCampaignCode)
        viewModel.promoCodeLiveData.observe(viewLifecycleOwner, EventObserver {
            dismiss()
        })
        viewModel.promoAppliedLiveData.observe(viewLifecycleOwner, EventObserver {
            // onSuccess lives only in the fragment instance; after recreation it is null and the
            // dialog is simply dismissed.
            onSuccess?.invoke(requireDialog(), it) ?: dismiss()
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver {
            binding.loadingView.subtitleText.text = it
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onSuccess = null
    }

    companion object PromoDialogLauncher {
        fun show(
            fm: FragmentManager,
            promoCampaignCode: String,
            onSuccess: (Dialog, String) -> Unit
        ) {
            val dialogFragment = AddPromoDialogFragment()
            val args = bundleOf("promoCodeKey" to promoCampaignCode)
            dialogFragment.arguments = args
            // A lambda can't go into the arguments Bundle, so it is kept as a plain field on this
            // instance.
            dialogFragment.onSuccess = onSuccess
            dialogFragment.show(fm, "AddPromoDialogFragment")
        }
    }
}

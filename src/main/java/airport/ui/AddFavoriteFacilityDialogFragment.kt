/*
 * Drives a dialog about one facility, created only through Factory.show, which puts the facility
 * id and name into the arguments bundle and keeps the caller's callbacks in instance fields. Once
 * the view exists, the id goes to AddFavoriteViewModel, whose dismiss, confirm and error events
 * control the dialog. Confirm and error use the stored callbacks when present and otherwise just
 * dismiss.
 */
package airport.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.event.EventObserver
import panel.PanelFragment
import app.util.BundleBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(PanelFragment::class)
class AddFavoriteFacilityDialogFragment : Hilt_AddFavoriteFacilityDialogFragment<AddFavoriteViewModel>() {
    private val viewModelLazy: AddFavoriteViewModel by viewModels()
    private val titleLazy by lazy { getString(2131951716) }
    /**
     * Lazy, so the arguments set by show are read on first access, and the facility name is
     * formatted into the message then.
     */
    private val messageLazy by lazy { getString(2131951715, requireArguments().getString("facilityNameKey")) }

    /**
     * Set only by show and never saved in the arguments, so a recreated fragment has no callbacks.
     */
    private var onConfirmListener: ((android.app.Dialog) -> Unit)? = null
    private var onErrorListener: ((android.app.Dialog, String) -> Unit)? = null

    companion object Factory {
        fun show(
            fm: FragmentManager,
            facilityId: Int,
            facilityName: String,
            onError: (android.app.Dialog, String) -> Unit,
            onConfirm: ((android.app.Dialog) -> Unit)? = null
        ) {
            AddFavoriteFacilityDialogFragment().apply {
                arguments = BundleBuilder.build(
                    "facilityIdKey" to facilityId,
                    "facilityNameKey" to facilityName
                )
                onErrorListener = onError
                onConfirmListener = onConfirm
            }.show(fm, "AddFavoriteFacilityDialogFragment")
        }
    }

    override val viewModel: AddFavoriteViewModel
        get() = viewModelLazy

    override val title: String
        get() = titleLazy

    override val subtitle: String
        get() = messageLazy

    /**
     * Drops the caller's lambdas with the view, so any later confirm or error falls back to
     * dismiss.
     */
    override fun onDestroyView() {
        onErrorListener = null
        onConfirmListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.loadingView.rightButton.text = getString(2131952989)
        // Uses the id stored by show; Bundle.getInt gives 0 if the key is absent.
        viewModelLazy.setFacilityId(requireArguments().getInt("facilityIdKey"))

        viewModelLazy.dismissEvent.observe(viewLifecycleOwner, EventObserver {
            dismiss()
        })
        viewModelLazy.confirmEvent.observe(viewLifecycleOwner, EventObserver {
            // A confirm callback gets the dialog and decides itself whether to close it.
            onConfirmListener?.invoke(requireDialog()) ?: dismiss()
        })
        // With no error listener, as after recreation, an error just dismisses the dialog.
        viewModelLazy.errorEvent.observe(viewLifecycleOwner, EventObserver { error ->
            onErrorListener?.invoke(requireDialog(), error) ?: dismiss()
        })
    }
}

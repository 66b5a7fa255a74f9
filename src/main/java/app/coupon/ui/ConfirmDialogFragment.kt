package app.coupon.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.event.EventObserver
import app.ui.binding.ProgressIndicatorBinding
import base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Run when the dialog result is triggered. */
typealias DialogConfirmCallback = (dialog: Dialog, result: DialogResult) -> Unit

/**
 * Dialog that shows delete progress and hands the outcome to a caller callback, then dismisses
 * when the view model fires its delete event.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class ConfirmDialogFragment : Hilt_ConfirmDialogFragment() {

    companion object Factory {
        fun create(onComplete: DialogConfirmCallback): ConfirmDialogFragment {
            return ConfirmDialogFragment().apply { this.onComplete = onComplete }
        }
    }

    /**
     * Held only in memory, so it is null after the fragment is recreated from saved state; the
     * result observer then just dismisses the dialog.
     */
    private var onComplete: DialogConfirmCallback? = null
    private val viewModel: DeleteAaaViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.deleteEvent.observe(this, EventObserver { dismiss() })
        // Requires a live dialog when the result arrives; a fragment rebuilt without create() has
        // no callback and just dismisses.
        viewModel.resultState.observe(this, EventObserver { onComplete?.invoke(dialog!!, it) ?: dismiss() })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ProgressIndicatorBinding =
            ProgressIndicatorBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the fragment stops holding the caller's lambda once destroyed.
        onComplete = null
    }
}

package app.reservations

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.FragmentProgressBinding
import app.event.EventObserver
import base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * A [BaseDialogFragment] for cancelling a reservation. Once the view model
 * reports a result, the callback is invoked with this fragment's dialog.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class ReservationCancelDialog : Hilt_ReservationCancelDialog() {

    private val viewModel by viewModels<CancelReservationViewModel>()

    private var cancelCallback: ((dialog: Dialog) -> Unit)? = null

    companion object {
        const val RESERVATION_ID = "reservationIdKey"

        fun newInstance(reservationId: Long,
                        onCancel: (dialog: Dialog) -> Unit): ReservationCancelDialog {
            return ReservationCancelDialog().apply {
                arguments = Bundle().apply { putLong(RESERVATION_ID, reservationId) }
                // The callback is held only in this field, not in the arguments bundle, so a
                // fragment recreated by the system has a null callback and a result just
                // dismisses it.
                cancelCallback = onCancel
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // EventObserver makes each event act once, so a re-subscription after recreation does not
        // dismiss again.
        viewModel.cancelEvent.observe(this, EventObserver { dismiss() })
        viewModel.cancelResult.observe(
                this,
                EventObserver { cancelCallback?.invoke(requireDialog()) ?: dismiss() })
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = FragmentProgressBinding.inflate(inflater, container, false).apply {
            // A missing id key yields 0 rather than throwing; only missing arguments throw.
            setCountdown(requireNotNull(arguments).getLong(RESERVATION_ID))
            setReservation(viewModel)
            lifecycleOwner = this@ReservationCancelDialog
        }
        return binding.root
    }

    override fun onDestroy() {
        // Cleared so the fragment does not keep the caller's lambda, and whatever it captures,
        // after destruction.
        cancelCallback = null
        super.onDestroy()
    }
}

/*
 * Shows a confirmation for one valet ticket and reports how it ended to the host. show() packs the
 * ticket, facility id and facility name into the arguments, params reads them back lazily, and the
 * title and subtitle are built from them. Once the view exists, the ticket and facility id go to
 * the view model. Its dismiss events close the dialog, and its errorMessages events carry a sent
 * flag to the ConfirmListener that findListener returns.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.airport4.ShuttleFragmentBase
import app.airport4.ValetNotifyViewModel
import app.event.EventObserver
import com.selnofen.tpscustomer.R
import utils.findListener

/**
 * Confirms sending the valet ticket to the facility's valet ([ValetNotifyViewModel]); the outcome
 * goes to the host's [ConfirmListener].
 */
class NotifyValetDialogFragment : ShuttleFragmentBase<ValetNotifyViewModel>() {

    interface ConfirmListener {
        fun onConfirm(dialog: DialogInterface, sent: Boolean, params: NotifyValetDialogParams)
    }

    data class NotifyValetDialogParams(val transactionId: String, val facilityId: Int, val facilityName: String)

    override val viewModel: ValetNotifyViewModel by viewModels()
    /**
     * Valid only for an instance made by show(). Without those arguments, requireArguments() or
     * the !! on a missing string throws.
     */
    private val params by lazy {
        requireArguments().run { NotifyValetDialogParams(getString(TICKET_KEY)!!, getInt(FACILITY_ID_KEY), getString(FACILITY_NAME_KEY)!!) }
    }
    override val title by lazy { getString(R.string.shuttle_map_notify_valet_title) }
    override val subtitle by lazy { getString(R.string.shuttle_map_notify_valet_body, params.transactionId, params.facilityName) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.showLocationPanel(params.transactionId, params.facilityId)
        viewModel.dismissEvents.observe(viewLifecycleOwner, EventObserver { dismiss() })
        // requireNotNull throws when no ConfirmListener is found, so the host must provide one.
        viewModel.errorMessages.observe(viewLifecycleOwner, EventObserver { sent ->
            requireNotNull(findListener<ConfirmListener>()).onConfirm(requireDialog(), sent, params)
        })
    }

    companion object {
        private const val TICKET_KEY = "valetTicketKey"
        private const val FACILITY_ID_KEY = "facilityIdKey"
        private const val FACILITY_NAME_KEY = "facilityNameKey"

        fun show(fm: FragmentManager, valetTicket: String, facilityId: Int, facilityName: String) {
            NotifyValetDialogFragment().apply {
                arguments = bundleOf(TICKET_KEY to valetTicket, FACILITY_ID_KEY to facilityId, FACILITY_NAME_KEY to facilityName)
            }.show(fm, "NotifyValetDialogFragment")
        }
    }
}

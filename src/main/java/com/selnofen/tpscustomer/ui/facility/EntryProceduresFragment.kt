/*
 * Lists one facility's entry or exit procedure steps as checkboxes backed by ProceduresViewModel.
 * The facility id and the direction come from newInstance's arguments. The load is requested only
 * on first creation, while two observers redraw the status line and the list from the view model's
 * live data. Toggling a box reports the step, with its first and last flags, back to the view
 * model.
 */
package com.selnofen.tpscustomer.ui.facility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.extensions.setTitle
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import model.DataResult
import types.ProcedureType

/**
 * A facility's entry or exit procedure, step by step; the member ticks the steps done. While
 * nothing has arrived it shows the load's state, and after an error a retry.
 */
@AndroidEntryPoint(Fragment::class)
class EntryProceduresFragment : Hilt_EntryProceduresFragment() {

    private val viewModel: ProceduresViewModel by viewModels()

    /**
     * Read from the arguments on every access; it picks both the procedure type requested and the
     * screen title.
     */
    private val isEntry get() = requireArguments().getBoolean(IS_ENTRY_KEY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_entry_procedures, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val status = view.findViewById<TextView>(R.id.procedures_status)!!
        val retry = view.findViewById<View>(R.id.procedures_retry)!!
        val list = view.findViewById<LinearLayout>(R.id.procedures_list)!!
        retry.setOnClickListener { viewModel.onRefresh() }
        viewModel.getActionStatus().observe(viewLifecycleOwner) { result ->
            status.isVisible = result.status != DataResult.SUCCESS
            // The status line is hidden only on success. LOADING shows the loading text, and any
            // other status shows the result's error, or the generic error when that is null.
            status.text = when (result.status) {
                DataResult.LOADING -> getString(R.string.loading)
                else -> result.error ?: getString(R.string.error_generic)
            }
            // Retry appears only for ERROR, so a tap reruns the load through onRefresh.
            retry.isVisible = result.status == DataResult.ERROR
        }
        viewModel.getListItems().observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.forEach { item ->
                list.addView(CheckBox(requireContext()).apply {
                    text = "${item.procedure.title}\n${item.procedure.description}"
                    isChecked = item.isChecked
                    // The listener is attached after isChecked is set, so drawing a ticked step
                    // does not report a click back to the view model.
                    setOnCheckedChangeListener { _, checked ->
                        viewModel.onProcedureClick(item.procedure, checked, item.isFirst, item.isLast)
                    }
                })
            }
        }
        // On recreation the view model survives with its selection, so the procedures are
        // requested only when no saved state exists.
        if (savedInstanceState == null) {
            viewModel.selectFacilityProcedures(requireArguments().getInt(FACILITY_ID_KEY),
                if (isEntry) ProcedureType.ENTRY else ProcedureType.EXIT)
        }
    }

    override fun onStart() {
        super.onStart()
        setTitle(this, if (isEntry) R.string.facility_entry_procedures else R.string.facility_exit_procedures)
    }

    companion object {
        private const val FACILITY_ID_KEY = "facilityIdKey"
        private const val IS_ENTRY_KEY = "isEntryProceduresKey"

        fun newInstance(facilityId: Int, isEntry: Boolean) = EntryProceduresFragment().apply {
            arguments = bundleOf(FACILITY_ID_KEY to facilityId, IS_ENTRY_KEY to isEntry)
        }
    }
}

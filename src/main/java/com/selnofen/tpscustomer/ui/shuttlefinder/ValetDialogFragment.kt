/*
 * Shows a form dialog backed by a TextLengthViewModel and passes its results to a
 * ValetActionListener found when attached. The view model's done events reach the listener wrapped
 * in a DialogWrapper. Its confirmed text arrives in a TicketDialog that carries that text, and
 * both wrappers hold the current dialog. The binding exists only from onCreateView to
 * onDestroyView.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.airport4.DialogHolder
import app.airport4.DialogWrapper
import app.airport4.ShuttleFinderBaseView
import app.airport4.TextLengthViewModel
import app.airport4.TicketDialog
import app.ui.binding.ReservationFormBaseBinding
import app.event.EventObserver
import utils.findListener

class ValetDialogFragment : ShuttleFinderBaseView() {
    interface ValetActionListener {
        fun onAction(holder: DialogHolder)
    }

    private var binding: ReservationFormBaseBinding? = null
    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView clears
     * the field.
     */
    private fun getBinding() = binding!!

    private val viewModel by viewModels<TextLengthViewModel>()
    private var listener: ValetActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = findListener<ValetActionListener>()
    }

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View =
            ReservationFormBaseBinding.inflate(inflater, container, false).apply {
                setModel(viewModel)
                lifecycleOwner = viewLifecycleOwner
                binding = this
            }.root

    override fun onDestroyView() {
        // The listener is cleared here rather than on detach, so it stays null until the next
        // onAttach.
        listener = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBinding().submitButton.setOnClickListener(this::onDismissClick)
        getBinding().cancelButton.setOnClickListener(this::onPrimaryActionClick)
        viewModel.run {
            // Both observers follow the view's lifecycle and stop when it is destroyed.
            // requireNotNull throws IllegalArgumentException if onAttach found no listener.
            doneEvents.observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).onAction(DialogWrapper(requireDialog())) })
            confirmedText.observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).onAction(TicketDialog(requireDialog(), it)) })
        }
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onPrimaryActionClick(view: View) {
        viewModel.emitDone()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            ValetDialogFragment().show(fragmentManager, "ValetDialogFragment")
        }
    }
}

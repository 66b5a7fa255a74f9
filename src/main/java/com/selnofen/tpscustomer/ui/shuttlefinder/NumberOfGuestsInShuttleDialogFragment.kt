/*
 * Shows a spinner of guest counts, stores the chosen one in the view model's input state, and
 * tells the host through a fragment result when the view model navigates. Submit writes the
 * spinner's choice before calling onSubmitGuests, so the view model reads the new value; cancel
 * only calls showWarningAndEmit.
 */
package com.selnofen.tpscustomer.ui.shuttlefinder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.airport4.ShuttleDialogBase
import app.airport4.ShuttleViewModel
import com.selnofen.tpscustomer.R
import kotlinx.coroutines.launch

/**
 * Asks how many guests ride the shuttle ([ShuttleViewModel]); once it is given (or skipped) the
 * live shuttle map hears of it through the fragment result and starts its updates.
 */
class NumberOfGuestsInShuttleDialogFragment : ShuttleDialogBase() {

    private val viewModel: ShuttleViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_number_of_guests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A one-time snapshot of the UI state: the spinner's items are fixed when the view is
        // created and do not follow later changes.
        val state = viewModel.getUiStateFlow().value.inputState
        val spinner = view.requireViewById<Spinner>(R.id.guests_spinner)
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, state.items.value)
        view.requireViewById<Button>(R.id.guests_submit).setOnClickListener {
            state.value = spinner.selectedItem.toString()
            viewModel.onSubmitGuests()
        }
        view.requireViewById<Button>(R.id.guests_cancel).setOnClickListener { viewModel.showWarningAndEmit() }
        // Collection stops with the view. Every navigation emission sends an empty bundle under
        // this request key, so the listener, which must use the same key, learns only that the
        // dialog finished; then the dialog closes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getNavigationFlow().collect {
                setFragmentResult("numberOfGuestsInShuttleDialogFragmentRequestKey", bundleOf())
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance() = NumberOfGuestsInShuttleDialogFragment()
    }
}

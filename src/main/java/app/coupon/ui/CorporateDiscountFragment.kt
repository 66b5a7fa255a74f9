/*
 * Inflates the corporate discount form and binds it to the view model, forwarding every text edit
 * to it. It then renders one-shot events from the view model's state flow: an error dialog, a
 * success dialog and a keyboard hide. After acting on each event it asks the view model to clear
 * that event's flag. The binding is created in onCreateView, and the state is collected from
 * onViewCreated only while the view is at least STARTED.
 */
package app.coupon.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.airport.ui.InfoDialog
import app.R
import app.ui.binding.FormBinding2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import util.hideKeyboard
import util.trackScreen

@AndroidEntryPoint(Fragment::class)
class CorporateDiscountFragment : Hilt_CorporateDiscountFragment() {
    /**
     * Scoped to this fragment, so the same instance and its state survive configuration changes.
     */
    private val viewModel: CorporateDiscountViewModel by viewModels()

    companion object {
        fun create(): CorporateDiscountFragment = CorporateDiscountFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Gives the layout the view model as `state` and the view's lifecycle owner, so bound
        // values update only while this view exists.
        val formBinding = FormBinding2.inflate(inflater, container, false).apply {
            state = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
            .apply {
                inputField.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    // Runs after each edit with the whole current text, so the view model always
                    // holds the full code rather than a single change.
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.onDiscountCodeChanged(s)
                    }
                })
            }
        return formBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the background records the screen again.
        trackScreen(this, getString(R.string.pt_pi_corporate_account))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and the StateFlow then
            // replays its latest value; any flag left set would be acted on a second time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    render(it)
                }
            }
        }
    }

    private fun render(state: CorporateDiscountViewModel.UiState) {
        state.showErrorDialog?.let { e ->
            InfoDialog.newInstance(getString(R.string.Generic_Error_Title), e.message, getString(R.string.Generic_OK))
                .show(parentFragmentManager, "reservationsFragment")
            // Clearing the field right after showing the dialog keeps a replayed state from
            // opening the dialog again.
            viewModel.onErrorDialogDismissed()
        }

        state.showSuccessDialog?.let { s ->
            InfoDialog.newInstance(s.title, s.message, getString(R.string.Generic_OK)) {
                // The button first closes the dialog and then leaves this screen through the
                // activity's back dispatcher.
                it.dismiss()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }.show(parentFragmentManager, "singleButtonDialog")
            viewModel.onSuccessDialogDismissed()
        }

        if (state.dismissKeyboard) {
            hideKeyboard(requireActivity())
            // Resetting the flag means the keyboard is hidden once for each submit.
            viewModel.onKeyboardDismissed()
        }
    }
}

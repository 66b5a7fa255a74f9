/*
 * Shows a tip checkout screen for one employee. The user picks a preset tip, types a custom
 * amount, or pays through the wallet button, and each choice is forwarded to TipViewModel. From
 * onStart until onStop the fragment collects the view model's UI state and one-off actions: states
 * redraw the buttons, amount and title, and actions drive navigation, dialogs, cursor and keyboard
 * handling, and the payment-data request. Navigation goes through the parent fragment as a
 * TipListener, and the payment result comes back through resultLauncher to the view model.
 */
package app.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.airport.ui.InfoDialog
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding.CheckoutFragmentBinding
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.TaskResultContracts.GetPaymentDataResult as PaymentResultContract
import app.helpers.GooglePayConfig
import app.util.StringUtils.formatAmount
import app.util.hideKeyboard
import currency.CurrencyTextWatcher

@AndroidEntryPoint(Fragment::class)
class TipFragment : Hilt_TipFragment() {

    companion object Factory {
        /**
         * The employee id is stored under "bundle_employee_id", the same key onViewCreated reads,
         * so the two must stay in step.
         */
        fun newInstance(employeeId: Int) = TipFragment().apply {
            arguments = bundleOf("bundle_employee_id" to employeeId)
        }
    }

    /**
     * The cast runs on first use, so a null parent gives null and the listener calls are skipped.
     * A parent that is not a TipListener makes the cast throw.
     */
    private val parentListener by lazy { parentFragment as TipListener? }
    private val viewModel: TipViewModel by viewModels()
    /**
     * The callback hides the keyboard before passing wallet availability to the view model.
     */
    private val walletHelper = WalletHelper { isWalletAvailable ->
        activity?.hideKeyboard()
        viewModel.setGooglePayEnabled(isWalletAvailable)
    }
    private lateinit var binding: CheckoutFragmentBinding

    private val titleFormat by lazy { getString(R.string.tip_for) }

    /**
     * Maps the four preset ids to tip tiers, and any other id throws, so every view wired to it
     * must carry one of these ids.
     */
    private fun tipForId(id: Int): TipAmount {
        return when (id) {
            R.id.address_1_input -> TipAmount.OneDollar
            R.id.address_2_input -> TipAmount.TwoDollars
            R.id.city_input -> TipAmount.FiveDollars
            R.id.billing_heading -> TipAmount.TenDollars
            else -> throw IllegalArgumentException("Cannot find tip for id $id")
        }
    }

    private fun handleAction(action: TipViewModel.TipAction) {
        when (action) {
            is TipViewModel.TipAction.NavigateToAddPayment -> {
                parentListener?.navigateToAddPayment(
                    action.tipsAmount,
                    action.employeeId,
                    action.email
                )
            }

            TipViewModel.TipAction.NavigateToSuccess -> {
                parentListener?.navigateToSuccess()
            }

            is TipViewModel.TipAction.ShowWarning -> {
                walletHelper.showWarning(
                    requireActivity(),
                    action.tipsAmount,
                    action.isGooglePay
                )
            }

            is TipViewModel.TipAction.ShowError -> {
                showErrorDialog(action.message)
            }

            TipViewModel.TipAction.Finish -> {
                parentListener?.finish()
            }

            TipViewModel.TipAction.AdjustCursor -> {
                binding.checkoutInput.inputEdit.let { text ->
                    text.post {
                        placeCursorAfterPrefix(text)
                    }
                }
            }

            TipViewModel.TipAction.ClearFocusAndHideKeyboard -> {
                activity?.hideKeyboard()
                binding.checkoutInput.inputEdit.clearFocus()
            }

            is TipViewModel.TipAction.ResolveGooglePayRequest -> {
                @Suppress("UNCHECKED_CAST")
                resultLauncher.launch(action.task as Task<PaymentData>)
            }
        }
    }

    private fun placeCursorAfterPrefix(text: TextInputEditText) {
        // The prefix "$ " is 2 characters long, so the cursor lands at index 2, just after the
        // currency sign and space.
        val prefixLength = "$ "
        val cursorPosition = prefixLength.length
        text.setSelection(cursorPosition)
    }

    private fun renderState(state: TipViewModel.UiState) {
        // Exactly one preset button is selected when a tier matches. A null selectedTip clears all
        // four.
        binding.confirmButton.isSelected = state.selectedTip == TipAmount.OneDollar
        binding.backButton.isSelected = state.selectedTip == TipAmount.TwoDollars
        binding.retryButton.isSelected = state.selectedTip == TipAmount.FiveDollars
        binding.cancelButton.isSelected = state.selectedTip == TipAmount.TenDollars

        // The input is overwritten only when a preset is selected, which leaves a typed custom
        // amount alone.
        state.selectedTip?.let { tip ->
            binding.checkoutInput.inputEdit.setText(formatAmount(tip.amount))
        }

        state.employee?.name?.let { name ->
            binding.noteText.text = String.format(titleFormat, name)
        }
    }

    /**
     * A null message falls back to the alert_update_app text.
     */
    private fun showErrorDialog(message: String?) {
        InfoDialog.show(
            parentFragmentManager,
            getString(R.string.general_error_title),
            message ?: getString(R.string.alert_update_app),
            onPositiveClick = { dialog -> dialog.dismiss() }
        )
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Because of repeatOnLifecycle, collection stops at onStop and restarts at each onStart.
        // STARTED is reached only after onCreateView, so binding is always assigned when
        // renderState or handleAction runs.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops a render still in progress when a newer state arrives.
                    viewModel.uiStateFlow.collectLatest { uiState ->
                        renderState(uiState)
                    }
                }
                launch {
                    // A plain collect handles each action in order, so none is skipped.
                    viewModel.actions.collect { action ->
                        handleAction(action)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CheckoutFragmentBinding.inflate(inflater, container, false).apply {
            // Lets data-binding expressions in the layout observe LiveData with the view's
            // lifecycle.
            lifecycleOwner = viewLifecycleOwner
            // Gives the layout's binding expressions access to this fragment's view model.
            setViewModel(this@TipFragment.viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (listOf(
            binding.confirmButton,
            binding.backButton,
            binding.retryButton,
            binding.cancelButton
        )).forEach {
            it.setOnClickListener { view ->
                viewModel.selectTip(tipForId(view.id))
            }
        }

        binding.totalText.text = buildSpannedString {
            underline {
                append(getString(R.string.checkout_total_text))
            }
        }

        binding.checkoutInput.inputEdit.run {
            // The watcher formats typed text as US-dollar currency with a "$" symbol.
            addTextChangedListener(CurrencyTextWatcher(this, "$", Locale.US))
        }

        binding.googlePayButton.run {
            initialize(GooglePayConfig.buildButtonOptions())
            setOnClickListener {
                // The wallet button confirms the amount in the input, and the view model replies
                // with actions such as ShowWarning or ResolveGooglePayRequest.
                viewModel.confirmCustomTip()
            }
        }

        // requireArguments throws if the fragment was not built with arguments. A missing key
        // reads as 0.
        viewModel.setEmployeeId(requireArguments().getInt("bundle_employee_id"))
    }

    /**
     * The launcher is registered as a field initializer, so registration happens during
     * construction, before the fragment is created, which registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(PaymentResultContract()) { result ->
            viewModel.onGooglePayResult(result)
        }
}

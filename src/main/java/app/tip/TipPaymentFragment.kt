/*
 * Collects payment input for a tip, passes the tip amount, employee id and email from its
 * arguments to TipCheckoutViewModel, and turns the view model's events into navigation, dialogs or
 * a Google Pay request. newInstance stores the arguments, and onViewCreated reads them back and
 * calls selectTip. A pay click goes to the view model, which can answer with
 * ResolveGooglePayRequest; resultLauncher then sends the result back through handleResult. Each
 * new mask value from cardNumberMaskValue is applied to the card number field through cardToken by
 * formatDigits.
 */
package app.tip

import androidx.fragment.app.Fragment
import app.airport.ui.InfoDialog
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import app.ui.binding.CheckoutBinding3
import currency.CurrencyTextWatcher
import app.util.hideKeyboard
import app.util.StringUtils
import mask.PaymentToken
import app.helpers.CreditCardFormatter
import app.helpers.GooglePayConfig
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import com.google.android.gms.wallet.contract.TaskResultContracts
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class TipPaymentFragment : Hilt_TipPaymentFragment() {

    /**
     * Scoped to this fragment, so the view model survives view recreation but not removal of the
     * fragment.
     */
    private val viewModel: TipCheckoutViewModel by viewModels()
    /**
     * Evaluated once on first use and null when there is no parent fragment; a parent that is not
     * a TipListener makes the cast throw.
     */
    private val parentListener: TipListener? by lazy { parentFragment as TipListener? }
    /**
     * Lazy, so it is only built the first time showWarning is called; its callback hides the
     * keyboard before passing the launcher to onPayButtonClicked.
     */
    private val walletHelper: WalletHelper by lazy {
        WalletHelper(
            onLaunchPaymentSheet = { launchPaysheet ->
                activity?.let { it.hideKeyboard() }
                viewModel.onPayButtonClicked(launchPaysheet)
            },
        )
    }

    private lateinit var binding: CheckoutBinding3

    /**
     * Registered as a field initializer because the result API must be registered before the
     * fragment is created.
     */
    private val resultLauncher = registerForActivityResult(
        TaskResultContracts.GetPaymentDataResult(),
    ) { result ->
        handleResult(result)
    }

    /**
     * Handle returned by attachMask; it stays null until the launched coroutine assigns it, and
     * until then formatDigits skips the mask update.
     */
    private var cardToken: PaymentToken? = null

    companion object {
        /**
         * The bundle keys must match the ones read in onViewCreated.
         */
        fun newInstance(
            tipsAmount: Double,
            employeeId: Int,
            email: String,
        ): TipPaymentFragment {
            return TipPaymentFragment().apply {
                arguments = bundleOf(
                    "bundle_tips_amount" to tipsAmount,
                    "bundle_employee_id" to employeeId,
                    "bundle_customer_email" to email,
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CheckoutBinding3.inflate(inflater, container, false)
        // Lets bound observable values in the layout update with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.payButton.run {
            initialize(GooglePayConfig.buildButtonOptions())

            setOnClickListener(::onPayClicked)
        }

        // Formats this field's input with a "$" symbol and US locale rules.
        binding.cardExpiryText.inputEdit.addTextChangedListener(
            CurrencyTextWatcher(
                textInputEditText = binding.cardExpiryText.inputEdit,
                currencySymbol = "$",
                currentLocale = Locale.US,
            ),
        )

        with(CreditCardFormatter) {
            binding.totalText.inputEdit.attachMask("[00]/[00]")
        }

        // Collected in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cardNumberMaskValue.collect {
                formatDigits(it)
            }
        }

        // Every text change in the card number field is written to cardNumberFieldValue.
        viewModel.viewModelScope.launch {
            cardToken = with(CreditCardFormatter) {
                binding.paymentMethodsBlock.inputField.attachMask("[0000] [0000] [0000] [0000999999]") {
                    viewModel.cardNumberFieldValue.value = it
                }
            }
        }

        // requireArguments throws when no arguments were set; missing keys read as 0.0, 0 and
        // null, and the null email becomes "".
        with(requireArguments()) {
            val tipsAmount = getDouble("bundle_tips_amount")
            val employeeId = getInt("bundle_employee_id")
            val customerEmail = getString("bundle_customer_email")

            viewModel.selectTip(tipsAmount, employeeId, customerEmail.orEmpty())
        }
    }

    /**
     * Index 2 must not exceed the field's current text length, or setSelection throws.
     */
    private fun moveCursorAfterPrefix(textInputEditText: TextInputEditText) {
        textInputEditText.setSelection(2)
    }

    /**
     * The clicked view is ignored; the view model decides whether to emit ResolveGooglePayRequest.
     */
    private fun onPayClicked(view: View) {
        viewModel.onGooglePayClicked()
    }

    private fun handleResult(result: ApiTaskResult<PaymentData>) {
        viewModel.onGooglePayResult(result)
    }

    /**
     * Each event maps to one action; listener calls are skipped when there is no parent.
     */
    private fun handleState(state: TipCheckoutViewModel.CheckoutEvent) {
        when (state) {
            is TipCheckoutViewModel.CheckoutEvent.NavigateToSuccess -> {
                parentListener?.navigateToSuccess()
            }

            is TipCheckoutViewModel.CheckoutEvent.ShowWarning -> {
                walletHelper.showWarning(
                    activity = requireActivity(),
                    largeAmount = state.largeAmount,
                    googlePay = state.isGooglePay,
                )
            }

            is TipCheckoutViewModel.CheckoutEvent.ShowError -> {
                showErrorDialog(state.message)
            }

            is TipCheckoutViewModel.CheckoutEvent.ShowCreditCardError -> {
                showErrorResource(R.string.invalid_card_data)
            }

            is TipCheckoutViewModel.CheckoutEvent.ResolveGooglePayRequest -> {
                // The cast is unchecked, so a task of another result type would only fail later;
                // the result comes back through handleResult.
                @Suppress("UNCHECKED_CAST")
                resultLauncher.launch(state.task as Task<PaymentData>)
            }

            is TipCheckoutViewModel.CheckoutEvent.GoBack -> {
                parentListener?.goBack()
            }

            is TipCheckoutViewModel.CheckoutEvent.Finish -> {
                parentListener?.finish()
            }

            TipCheckoutViewModel.CheckoutEvent.AdjustCursor -> {
                val textInputEditText = binding.cardExpiryText.inputEdit

                // Posting lets pending text and layout changes finish before the cursor is placed.
                textInputEditText.post {
                    moveCursorAfterPrefix(textInputEditText)
                }
            }
        }
    }

    // Applies the new mask, then re-enters only the digits so the field is reformatted.
    private fun formatDigits(value: String) {
        cardToken?.updateMask(value)
        val editText = binding.paymentMethodsBlock.inputField

        // Keeping only digits removes the old separators, so "1234 5678" becomes "12345678" and is
        // entered again under the new mask.
        editText.setText(editText.text?.filter { it.isDigit() })
    }

    private fun showErrorResource(stringRes: Int) = showErrorDialog(getString(stringRes))

    /**
     * A null or blank message falls back to the default error text; the positive button only
     * dismisses the dialog.
     */
    private fun showErrorDialog(message: String?) {
        InfoDialog.show(
            parentFragmentManager,
            getString(R.string.error_dialog_title),
            StringUtils.nullIfBlank(message) ?: getString(R.string.default_error_message),
            onPositiveClick = { dialog ->
                dialog.dismiss()
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection follows the fragment's lifecycle rather than the view's: it starts at STARTED
        // and is cancelled below it, so events are not handled while the fragment is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect { handleState(it) }
                }
            }
        }
    }
}

package app.checkout

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.airport.ui.InfoDialog
import javax.inject.Inject
import kotlinx.coroutines.launch

class ReservationFragment : base.BaseFragment<MakeReservationNavigator>() {
    @Inject lateinit var analyticsHelper: AnalyticsLogger
    @Inject lateinit var viewModelFactory: PreferenceStorage

    private val viewModel: ReservationViewModel by viewModels()
    private lateinit var binding: ScrollFormBinding
    private var textWatcher: PaymentToken? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScrollFormBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.model = viewModel
        binding.model = viewModel
        // Both included rows use the same inputText view id, so each is given its own id here;
        // with duplicate ids view state restore could put one field's text into the other.
        binding.rightPanel.headerInclude.inputText.id = R.id.cardNumberEditText
        binding.rightPanel.rowTwo.inputText.id = R.id.dateEditText
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        setupCloseHeader(this)
        setTitle(R.string.bag_header)
    }

    override fun onStop() {
        super.onStop()
        viewModel.syncAnalyticsUserProperties()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created through newInstance; without KEY_PARAMS in the arguments
        // requireNotNull throws.
        val args = requireArguments()
        val params =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(KEY_PARAMS, ContactInfoParams::class.java)
                } else {
                    args.getParcelable<ContactInfoParams>(KEY_PARAMS)
                },
            )
        viewModel.initContactInfo(params)
        // When a login result comes back under this key, contact info is reloaded with the same
        // params and the extra true flag.
        setFragmentResultListener("loginCheckOutRequestKey") { _, _ ->
            viewModel.initContactInfo(params, true)
        }
        viewModel.navigationEvents.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is ReservationEvent.LoginActions -> listener?.onSignIn()
                    is ReservationEvent.ReservationAdapter -> listener?.onSignUp()
                    is ReservationEvent.CloseEvent -> listener?.onSkip()
                    is ReservationEvent.CouponsViewModel2 -> listener?.onCancel()
                    is SubmitResult -> showSubmitResultDialog(event)
                    is ReservationEvent.MessageDialog -> showMessageDialogWithText(event.text)
                    is ReservationEvent.BodyView -> hideKeyboard(requireActivity())
                    is AddEmail -> showConfirmationEmail(event.email, event.sendReceipts)
                    is AddVehicleEvent -> showAddVehicle(event.index)
                    is AddPaymentEvent -> showAddPayment(event.index)
                    is UpsellEvent -> showUpsell(event.message)
                    is ReservationEvent.ShowReceipt -> showConfirmationResult(event)
                    is ReservationEvent.LoginPrompt -> showConfirmDialogWithText(event.text)
                    is ReservationEvent.ErrorMessage -> {
                        showToast(event.text)
                        // After an error toast an empty result is sent under
                        // "confirmationRequestKey" so a listener waiting on that key is still
                        // notified.
                        setFragmentResult("confirmationRequestKey", BundleBuilder.empty())
                    }
                    is ReservationEvent.InvalidFieldEvent -> {
                        // Only scrolls when the invalid field has an anchor view; a null field or
                        // anchor is ignored.
                        event.field?.anchorView?.let { scrollToView(it) }
                    }
                    is ReservationEvent.AaaInvalidMessage -> scrollToFirstErrorView()
                }
            },
        )
        // Each collector runs on the fragment's lifecycleScope and reads the StateFlow's current
        // value once, so it keeps collecting the flow held at view creation even if that holder is
        // later replaced.
        lifecycleScope.launch {
            viewModel.parkingFormStateFlow.value.phoneNumberRequired.collect {
                showStatusAlert(it, R.string.loading_phone_number_required)
            }
        }
        lifecycleScope.launch {
            viewModel.extrasFormStateFlow.value.expanded.collect {
                showStatusAlert(it, R.string.loading_update_cart)
            }
        }
        lifecycleScope.launch {
            viewModel.reservationFormStateFlow.value.progress.collect {
                showStatusAlert(it, R.string.loading_reservation_prompt)
            }
        }
        lifecycleScope.launch {
            viewModel.contactInfoStateFlow.value.expanded.collect {
                showStatusAlert(it, R.string.loading_send_message)
            }
        }
        lifecycleScope.launch {
            viewModel.parkingFormStateFlow.value.joinSpotClubExpanded.collect {
                showErrorDialog(R.string.spot_club_alert)
            }
        }
        lifecycleScope.launch {
            // Each emitted card number is passed to the formatter first, then the field text is
            // reduced to digits only, dropping the spaces the mask inserts.
            viewModel.submitStateFlow.collect { creditCardNumber ->
                textWatcher?.onCardNumberChanged(creditCardNumber)
                val cardNumberEditText = binding.rightPanel.headerInclude.inputText
                // Keep only the digits of the entered card number
                cardNumberEditText.setText(
                    cardNumberEditText.text?.filterTo(StringBuilder()) { it.isDigit() },
                )
            }
        }
        // Launched in the view model's scope rather than the fragment's, so this job is not
        // cancelled when the fragment's lifecycle ends; the mask is attached once per
        // onViewCreated call.
        viewModel.viewModelScope.launch {
            val cardNumberEditText = binding.rightPanel.headerInclude.inputText
            // The mask groups the first twelve digits in blocks of four and allows four to ten
            // more in the last block, so a 16-digit number shows as "0000 0000 0000 0000" and up
            // to 22 digits are accepted.
            textWatcher =
                CreditCardFormatter.attachMask(
                    cardNumberEditText,
                    "[0000] [0000] [0000] [0000999999]",
                ) { number: String ->
                    viewModel.contactInfoStateFlow.value.newCardSection.value = number
                }
        }
        // Expiry field mask: two digits, a slash, two digits, as in "12/27".
        CreditCardFormatter.attachMask(
            binding.rightPanel.rowTwo.inputText,
            "[00]/[00]",
        )
        analyticsHelper.logScreen(getString(R.string.props_reservation_contact_info), requireActivity())
    }

    private fun showErrorDialog(message: Int) {
        analyticsHelper.logCustomEvent(
            getString(message),
            getString(R.string.button_start_purchase),
        )
    }

    private fun showStatusAlert(show: Boolean, message: Int) {
        // true logs the processing title and false the success title, each with the given message
        // as the props_message value.
        val title = if (show) R.string.checkout_processing else R.string.checkout_success
        analyticsHelper.logEvent(
            getString(title),
            BundleBuilder.of(getString(R.string.props_message) to getString(message)),
        )
    }

    private fun scrollToView(view: View) {
        binding.scrollView.smoothScrollTo(
            0,
            (view.parent as View).top + view.top,
        )
    }

    private fun scrollToFirstErrorView() {
        // Sets progress to true before scrolling to the header; the progress collector then logs
        // the processing status event.
        viewModel.reservationFormStateFlow.value.progress.value = true
        scrollToView(binding.headerView.root)
    }

    private fun showConfirmDialogWithText(receipt: String?) {
        TwoButtonDialogFragment.newInstance(
            getString(R.string.receipt_message_title),
            getString(R.string.receipt_message),
            getString(R.string.yes_continue),
            getString(R.string.button_not_now),
            {
                it.dismiss()
                // A null receipt is passed on as an empty string.
                requireNotNull(listener).showErrorMessage(receipt ?: "")
            },
            DialogInterface::dismiss,
        ).show(parentFragmentManager, TwoButtonDialogFragment::class.java.simpleName)
    }

    private fun showMessageDialogWithText(text: String?) {
        InfoDialog.show(
            childFragmentManager,
            getString(R.string.getaway_app_update_dialog_title),
            text ?: getString(R.string.getaway_app_update_dialog_body),
            getString(R.string.close),
        )
    }

    private fun showToast(text: String?) {
        // Skipped when the fragment is no longer attached and has no context.
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    private fun showConfirmationEmail(email: String?, sendReceipts: Boolean) {
        // The listener is registered before navigating so the result from the opened screen is
        // delivered; registering again under the same key replaces the earlier listener.
        setFragmentResultListener("confirmationAddEmailRequestKey") { _, bundle ->
            viewModel.applyCoupon(
                bundle.getString("confirmationBundleEmail"),
                bundle.getBoolean("confirmationBundleSendReceipts"),
            )
            analyticsHelper.logEvent(getString(R.string.props_apply_coupon), null)
        }
        listener?.setPromoApplied(email, sendReceipts)
    }

    private fun showAddVehicle(index: Int) {
        // The vehicle may be null here and is passed to selectVehicle as is, unlike the payment
        // result below which requires a card.
        setFragmentResultListener("addVehicleRequestKey") { _, bundle ->
            val item =
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable(
                        "vehicleIdKey",
                        AddedVehicle::class.java,
                    )
                } else {
                    bundle.getParcelable<AddedVehicle>("vehicleIdKey")
                }
            viewModel.selectVehicle(item)
        }
        listener?.showPointsBalance(index)
    }

    private fun showAddPayment(index: Int) {
        setFragmentResultListener("addPaymentRequestKey") { _, bundle ->
            val item =
                requireNotNull(
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("creditCardKey", AddedCreditCardData::class.java)
                    } else {
                        bundle.getParcelable<AddedCreditCardData>("creditCardKey")
                    },
                )
            viewModel.selectCreditCard(AddedCreditCardMapper.toCreditCard(item))
        }
        listener?.showAddCard(index)
    }

    private fun showUpsell(message: UpsellMessage) {
        setFragmentResultListener("upsellDialogRequestKey") { _, bundle ->
            if (bundle.getBoolean("userChoiceKey")) {
                viewModel.startCheckout()
            }
        }
        UpsellDialogFragment.newInstance(message).show(parentFragmentManager, "UpsellDialogFragment")
    }

    private fun showConfirmationResult(receipt: ReservationEvent.ShowReceipt) {
        listener?.showReservationSummary(
            receipt.receiptBody,
            receipt.facilityId,
            receipt.facilityName,
            receipt.facilityPinUrl,
            receipt.checkIn,
            receipt.checkOut,
        )
        analyticsHelper.logEvent(getString(R.string.props_confirmation), BundleBuilder.empty())
    }

    private fun showSubmitResultDialog(result: SubmitResult) {
        // Shared state is cleared before the result message is shown.
        BaseFragment.shared.clear()
        listener?.showMessageDialogWithText(result.message)
    }

    companion object {
        private const val KEY_PARAMS = "paramsKey"

        fun newInstance(params: ContactInfoParams): ReservationFragment {
            return ReservationFragment().apply {
                arguments = BundleBuilder.of(KEY_PARAMS to params)
            }
        }
    }
}

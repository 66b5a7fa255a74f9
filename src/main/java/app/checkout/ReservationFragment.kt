/*
 * Runs the checkout reservation screen: it reads the ContactInfoParams passed in its arguments,
 * initializes ReservationViewModel with them, and reacts to the view model's navigation events by
 * calling listener methods, opening dialogs or scrolling the form. Each navigation that expects an
 * answer first registers a fragment result listener under its own request key, and the result is
 * fed back into the view model. The section expansion flows are collected only to log analytics
 * events. The card number and expiry inputs get input masks. A successful reservation also
 * enqueues a WorkManager job for a check-in reminder.
 */
package app.checkout

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.airport.ui.InfoDialog
import app.booking.ContactInfoParams
import app.analytics.AnalyticsLogger
import app.coupons2.Reservation
import app.coupons2.UpsellMessage
import app.creditcard.AddedCreditCardData
import app.creditcard.toCreditCard
import app.event.EventObserver
import app.extensions.setToolbarTitle
import app.extensions.setupToolbar
import app.helpers.CreditCardFormatter
import app.helpers.DateFormatter
import app.session.PreferenceStorage
import app.ui.binding.ScrollFormBinding
import app.util.hideKeyboard
import app.vehicle.add.AddedVehicle
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationScreen
import com.selnofen.tpscustomer.ui.makereservation.ReservationResult
import com.selnofen.tpscustomer.workers.ReservationNotificationWorker
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import mask.PaymentToken
import model.ReservationNotification

/**
 * Create instances through newInstance, because onViewCreated calls requireNotNull on the params
 * stored under KEY_PARAMS and throws if the arguments lack them.
 */
@AndroidEntryPoint(MakeReservationScreen::class)
class ReservationFragment : Hilt_ReservationFragment() {
    @Inject lateinit var analyticsHelper: AnalyticsLogger
    @Inject lateinit var viewModelFactory: PreferenceStorage

    private val viewModel: ReservationViewModel by viewModels()
    private lateinit var binding: ScrollFormBinding
    /**
     * Holds the object returned by attachMask on the card field; it stays null until the coroutine
     * in onViewCreated assigns it, so card-number updates that arrive earlier reach no watcher.
     */
    private var textWatcher: PaymentToken? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with attachToParent false, because the fragment manager adds the returned root
        // to the container itself.
        binding = ScrollFormBinding.inflate(inflater, container, false)
        // Ties data-binding observation to the view lifecycle, so bound updates stop when the view
        // is destroyed, even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        binding.model = viewModel
        // Gives the two masked inputs fixed, distinct ids, which Android uses to save and restore
        // each EditText's state.
        binding.paymentSection.headerInclude.inputField.id = R.id.cardNumberEditText
        binding.paymentSection.rowTwo.inputEdit.id = R.id.dateEditText
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the toolbar and its title are set again when the user returns
        // from another screen.
        setupToolbar()
        setToolbarTitle(R.string.bag_header)
    }

    override fun onStop() {
        super.onStop()
        // Saves the form whenever the screen leaves the foreground, for example while the
        // add-vehicle or add-card screen is open.
        viewModel.saveFormData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // API 33 and later use the type-safe getParcelable overload, and older versions use the
        // untyped one; requireNotNull throws IllegalArgumentException if the key is absent.
        val params =
            requireNotNull(
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(KEY_PARAMS, ContactInfoParams::class.java)
                } else {
                    args.getParcelable<ContactInfoParams>(KEY_PARAMS)
                },
            )
        viewModel.initialize(params)
        // A login result reinitializes the view model with the same params and the extra flag set
        // to true.
        setFragmentResultListener("loginCheckOutRequestKey") { _, _ ->
            viewModel.initialize(params, true)
        }
        // Observes with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // while the fragment stays alive.
        viewModel.observableNavigationEvents.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is TermsConditionNavigation -> listener?.showTermsConditions()
                    is PrivacyPolicyNavigation -> listener?.showPrivacyPolicy()
                    is ReservationPolicyNavigation -> listener?.showReservationPolicy()
                    is SpotClubTermsNavigation -> listener?.showSpotClubTerms()
                    is ReservationCompleted -> showSubmitResultDialog(event)
                    is MessageDialog -> showMessageDialogWithText(event.text)
                    is CompleteReservationNavigation -> hideKeyboard(requireActivity())
                    is AddEmail -> showConfirmationEmail(event.email, event.sendReceipts)
                    is ParkingOptionSelected -> showAddVehicle(event.customerId)
                    is AddPaymentMethod -> showAddPayment(event.customerId)
                    is UpsellRecommendation -> showUpsell(event.message)
                    is ShowReceipt -> showConfirmationResult(event)
                    is MissingFieldMessage -> {
                        // If the event's field or its anchorView is null, nothing scrolls.
                        event.field?.anchorView?.let { scrollToView(it) }
                    }
                    is AaaInvalidMessage -> scrollToFirstErrorView()
                }
            },
        )
        // Each collector runs on the view lifecycle's lifecycleScope and reads the StateFlow's current
        // value once, so it keeps collecting the flow held at view creation even if that holder is
        // later replaced.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.contactSection.value.expanded.collect {
                // For example, true logs an event titled with checkout_processing carrying
                // loading_phone_number_required, and false logs one titled with checkout_success.
                showStatusAlert(it, R.string.loading_phone_number_required)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.vehicleSection.value.expanded.collect {
                showStatusAlert(it, R.string.loading_update_cart)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.reservationForm.value.expanded.collect {
                showStatusAlert(it, R.string.loading_reservation_prompt)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.paymentSection.value.expanded.collect {
                showStatusAlert(it, R.string.loading_send_message)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is ignored: every emission, true or false, logs the
            // spot_club_alert content entry.
            viewModel.contactSection.value.joinSpotClubExpanded.collect {
                showErrorDialog(R.string.spot_club_alert)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each formatted number is passed to the mask watcher, if one is attached, before the
            // field's text is replaced.
            viewModel.cardNumberFormat.collect { creditCardNumber ->
                textWatcher?.onCardNumberChanged(creditCardNumber)
                val cardNumberEditText = binding.paymentSection.headerInclude.inputField
                // Keep only the digits of the entered card number
                cardNumberEditText.setText(
                    cardNumberEditText.text?.filterTo(StringBuilder()) { it.isDigit() },
                )
            }
        }
        viewModel.viewModelScope.launch {
            val cardNumberEditText = binding.paymentSection.headerInclude.inputField
            // The mask callback writes each number it reports into the payment section's
            // newCardSection value.
            textWatcher =
                with(CreditCardFormatter) {
                    cardNumberEditText.attachMask(
                        "[0000] [0000] [0000] [0000999999]",
                    ) { number: String ->
                        viewModel.paymentSection.value.newCardSection.value = number
                    }
                }
        }
        with(CreditCardFormatter) {
            // The expiry field gets a mask with no callback, and the returned object is not kept.
            binding.paymentSection.rowTwo.inputEdit.attachMask(
                "[00]/[00]",
            )
        }
        analyticsHelper.logScreen(getString(R.string.props_reservation_contact_info), requireActivity())
    }

    /**
     * Only records an analytics content entry that pairs the start-purchase button label with the
     * text of the given message resource.
     */
    private fun showErrorDialog(message: Int) {
        analyticsHelper.logContent(
            getString(R.string.button_start_purchase),
            getString(message),
        )
    }

    /**
     * The title depends on show, and the message travels in a bundle under props_message, so the
     * expanded and collapsed states of one section log different event names.
     */
    private fun showStatusAlert(show: Boolean, message: Int) {
        val title = if (show) R.string.checkout_processing else R.string.checkout_success
        analyticsHelper.logEvent(
            getString(title),
            bundleOf(getString(R.string.props_message) to getString(message)),
        )
    }

    /**
     * The target y is the parent's top plus the view's top, for example 400 + 30 scrolls to 430,
     * with x kept at 0. The view's parent must be a View, or the cast throws ClassCastException.
     */
    private fun scrollToView(view: View) {
        binding.scrollView.smoothScrollTo(
            0,
            (view.parent as View).top + view.top,
        )
    }

    private fun scrollToFirstErrorView() {
        // Sets the reservation form's expanded flag to true, which also makes the collector in
        // onViewCreated log an analytics event, before scrolling to the aaa section.
        viewModel.reservationForm.value.expanded.value = true
        scrollToView(binding.aaaSection.root)
    }

    private fun showMessageDialogWithText(text: String?) {
        // A null text falls back to the default dialog body.
        InfoDialog.show(
            childFragmentManager,
            getString(R.string.getaway_app_update_dialog_title),
            text ?: getString(R.string.getaway_app_update_dialog_body),
            getString(R.string.close),
        )
    }

    private fun showConfirmationEmail(email: String?, sendReceipts: Boolean) {
        // The listener is registered before navigating, so the answer is delivered. Registering
        // again under the same key replaces the previous listener. A missing email is read as
        // null, and a missing flag as false.
        setFragmentResultListener("confirmationAddEmailRequestKey") { _, bundle ->
            viewModel.addEmail(
                bundle.getString("confirmationBundleEmail"),
                bundle.getBoolean("confirmationBundleSendReceipts"),
            )
            analyticsHelper.logEvent(getString(R.string.props_apply_coupon), null)
        }
        listener?.setPromoApplied(email, sendReceipts)
    }

    private fun showAddVehicle(index: Int) {
        setFragmentResultListener("addVehicleRequestKey") { _, bundle ->
            val item =
                if (Build.VERSION.SDK_INT >= 33) {
                    // The vehicle may come back null, and it is passed to selectVehicle unchanged.
                    bundle.getParcelable(
                        "vehicleIdKey",
                        AddedVehicle::class.java,
                    )
                } else {
                    bundle.getParcelable<AddedVehicle>("vehicleIdKey")
                }
            viewModel.selectVehicle(item)
        }
        listener?.showAddVehicle(index)
    }

    private fun showAddPayment(index: Int) {
        setFragmentResultListener("addPaymentRequestKey") { _, bundle ->
            val item =
                requireNotNull(
                    if (Build.VERSION.SDK_INT >= 33) {
                        // Unlike the vehicle result, a card result without creditCardKey throws
                        // here instead of reaching the view model.
                        bundle.getParcelable("creditCardKey", AddedCreditCardData::class.java)
                    } else {
                        bundle.getParcelable<AddedCreditCardData>("creditCardKey")
                    },
                )
            viewModel.selectCreditCard(item.toCreditCard())
        }
        listener?.showAddCard(index)
    }

    private fun showUpsell(message: UpsellMessage) {
        // Only a true userChoiceKey accepts the upsell; false or a missing key (read as false)
        // leaves the order unchanged. The result listener and the dialog both use
        // parentFragmentManager.
        setFragmentResultListener("upsellDialogRequestKey") { _, bundle ->
            if (bundle.getBoolean("userChoiceKey")) {
                viewModel.acceptUpsell()
            }
        }
        UpsellDialogFragment.newInstance(message).show(parentFragmentManager, "UpsellDialogFragment")
    }

    private fun showConfirmationResult(receipt: ShowReceipt) {
        // Forwards six receipt fields in this order, then logs the confirmation event with an
        // empty bundle.
        listener?.showReservationSummary(
            receipt.receiptBody,
            receipt.facilityId,
            receipt.facilityName,
            receipt.facilityPinUrl,
            receipt.checkIn,
            receipt.checkOut,
        )
        analyticsHelper.logEvent(getString(R.string.props_confirmation), Bundle())
    }

    private fun showSubmitResultDialog(result: ReservationCompleted) {
        // Clears the held form data before anything else, for failed and successful results alike.
        MakeReservationDataHolder.clear()
        (result.result as? ReservationResult.Success)?.let { scheduleStayReminder(it.reservation) }
        // Every completed result shows the confirmation number dialog, whether or not a reminder
        // was scheduled.
        listener?.showMessageDialogWithText(getString(R.string.confirmation_number, result.result.reservationId.toString()))
    }

    // Enqueues the upcoming-stay reminder (workers/ReservationNotificationWorker) of a member's new
    // reservation for its check-in time: the code gives the reminder no earlier lead time.
    private fun scheduleStayReminder(reservation: Reservation) {
        // The check-in time is parsed with the given pattern. The delay is the check-in time minus
        // now, for example a check-in three hours away gives 10,800,000 ms.
        val checkIn = DateFormatter.parseMillis(reservation.checkin, "yyyy-MM-dd'T'HH:mm:ss")
        val notification = ReservationNotification(
            reservation.id, reservation.facilityID, reservation.facilityName, reservation.parkingCertificateHash, checkIn,
        )
        // The worker receives the reservation fields through the input data built by
        // ReservationNotificationWorker.createInputData.
        val request = OneTimeWorkRequest.Builder(ReservationNotificationWorker::class.java)
            .setInputData(ReservationNotificationWorker.createInputData(notification))
            .setInitialDelay(checkIn - DateFormatter.currentMillis(), TimeUnit.MILLISECONDS)
            .build()
        // One per reservation: an edit or an extension, which completes here too, moves it.
        WorkManager.getInstance(requireContext())
            .enqueueUniqueWork("reservationNotification-${reservation.id}", ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        /**
         * The same key is used to write the params in newInstance and to read them in
         * onViewCreated.
         */
        private const val KEY_PARAMS = "paramsKey"

        /**
         * Stores the params in the fragment's arguments, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(params: ContactInfoParams): ReservationFragment {
            return ReservationFragment().apply {
                arguments = bundleOf(KEY_PARAMS to params)
            }
        }
    }
}

/*
 * A Hilt-injected fragment shows the add-vehicle form bound to AddVehicleViewModel and puts a
 * submit action in the toolbar that follows the model's submitEnabled flag. On start it reads the
 * step values from its arguments to log checkout progress. When its view is created it picks a
 * customer id and then observes the model's error, save and success events. A saved vehicle goes
 * back by one of three routes, set by the factory that built the argument bundle: a fragment
 * result, the navigator's onVehicleAdded, or the reservation navigator's time-slot screen.
 */
package app.vehicle.add

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.airport.ui.InfoDialog
import app.analytics.AnalyticsLogger
import app.booking.CheckoutParams
import app.event.EventObserver
import app.helpers.ProgressHelper
import app.reservation.PriceEstimateParams
import app.session.PreferenceStorage
import app.ui.binding.HeaderBinding
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationNavigator
import app.util.hideKeyboard
import app.util.setToolbarTitle
import app.util.setupToolbar
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class CheckoutStepFragment : Hilt_CheckoutStepFragment<AddVehicleNavigator>() {

    private val model by viewModels<AddVehicleViewModel>()

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    private val navigator
        get() = listener

    /**
     * A null flag returns early and leaves the item as it is; otherwise the one flag sets both
     * enabled and visible, so a disabled submit action is also hidden.
     */
    private fun setMenuItemEnabled(menu: Menu, enabled: Boolean?) {
        val enabledValue = enabled ?: return

        menu.findItem(R.id.action_add_vehicle)?.apply {
            isEnabled = enabledValue
            isVisible = enabledValue
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_vehicle, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return HeaderBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = model
        }.root
    }

    /**
     * Only the add-vehicle item is consumed; the result of submitVehicle arrives later through the
     * vehicleSaveResult or errorEvent observers set up in onViewCreated.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val consume = when (item.itemId) {
            R.id.action_add_vehicle -> {
                model.submitVehicle()
                true
            }
            else -> false
        }
        return consume
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The submit item's state follows submitEnabled as the view model changes it, using the
        // menu reference captured here.
        model.submitEnabled.observe(this) { setMenuItemEnabled(menu, it) }
    }

    override fun onResume() {
        super.onResume()

        analyticsHelper.logScreen(getString(R.string.analytics_screen_name), requireActivity())
    }

    override fun onStart() {
        super.onStart()

        setupToolbar()
        setToolbarTitle(R.string.title_add_vehicle)

        setHasOptionsMenu(true)

        // Resize mode lets the window shrink above the soft keyboard so the form fields stay
        // reachable.
        @Suppress("DEPRECATION")
        (requireActivity())
            .window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Progress is logged only when both values are positive; bundles from newInstance lack
        // these keys, so getInt returns -1 and nothing is tracked, while newInstanceWithPrice
        // gives step 2 of 3 or 4.
        arguments?.let { bundle ->
            val checkOutStep = bundle.getInt(KEY_CHECK_OUT_STEP, -1)
            val totalSteps = bundle.getInt(KEY_TOTAL_STEPS, -1)

            if (checkOutStep > 0 && totalSteps > 0) {

                val checkoutTilte =
                    getString(R.string.scope_chekout)
                val progressBundle =
                    ProgressHelper.progressBundle(checkOutStep, totalSteps, checkoutTilte)
                model.trackCheckoutProgress(progressBundle)
            }


        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // API 33 and later use the typed getParcelable; earlier versions use the untyped form.
        val priceEstimateParams: PriceEstimateParams? = (arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_PRICE_ESTIMATE_PARAMS, PriceEstimateParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(KEY_PRICE_ESTIMATE_PARAMS)
            }
        })

        // Precedence is the price params' customerId, then the stored customerId unless it is -1,
        // then the guest-id argument. For example, newInstance(42, …) with stored id 7 yields 7,
        // and with stored id -1 yields 42.
        var customerId = requireArguments().getInt(KEY_GUEST_ID_STEP)
        if (priceEstimateParams != null) {
            customerId = priceEstimateParams.customerId
        } else {
            if (preferenceStorage.customerId != -1) {
                customerId = preferenceStorage.customerId
            }
        }
        model.setVehicleId(customerId)

        model.errorEvent.observe(viewLifecycleOwner, EventObserver { errorMessage ->
            InfoDialog.show(
                childFragmentManager,
                getString(R.string.error_title_system),
                errorMessage,
                getString(R.string.action_ok))
        })

        // Every save result logs the checkout analytics event before routing the vehicle.
        model.vehicleSaveResult.observe(viewLifecycleOwner, EventObserver { vehicle ->
            // analytics event for a vehicle added during checkout
            val eventName=   getString(R.string.analytics_eventName_addedNewCarFromCheckOut)
            analyticsHelper.logEvent(eventName, null)
            val args = arguments

            val checkoutParams: CheckoutParams? = (args?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(
                        KEY_CHECKOUT_PARAMS,
                        CheckoutParams::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable(KEY_CHECKOUT_PARAMS)
                }
            })

            // In result mode the vehicle is wrapped in AddedVehicle so it can be put into the
            // Bundle, and a listener must be registered for "addVehicleRequestKey" to receive it;
            // the back press then leaves this fragment.
            if (args?.getBoolean(KEY_USE_FRAGMENT_RESULT_API) == true) {
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(KEY_VEHICLE_ID to AddedVehicle(vehicle))
                )

                // Back button should exit this fragment.
                activity?.onBackPressedDispatcher?.onBackPressed()
            } else {

                // With no checkout params the vehicle goes straight to the navigator;
                // requireNotNull throws if no listener is attached.
                if (checkoutParams == null) {
                    requireNotNull(navigator).onVehicleAdded(vehicle)
                } else {
                    // The checkout path needs price params in the arguments or the !! throws, and
                    // the host navigator must implement MakeReservationNavigator or the cast
                    // throws.
                    val nullableArguments: Bundle? = requireArguments()
                    val bundle = nullableArguments!!
                    val priceEstimateParams: PriceEstimateParams = (bundle.run {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            getParcelable(
                                KEY_PRICE_ESTIMATE_PARAMS,
                                PriceEstimateParams::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            getParcelable(KEY_PRICE_ESTIMATE_PARAMS)
                        }
                    })!!
                    val payInfoNeeded = bundle.getBoolean(KEY_PAY_INFO_NEEDED)
                    // Read without a default, so a missing key gives 0; newInstanceWithPrice
                    // always sets it.
                    val totalSteps = bundle.getInt(KEY_TOTAL_STEPS)
                    (requireNotNull(navigator) as MakeReservationNavigator).showTimeSlots(
                        checkoutParams, priceEstimateParams, false, payInfoNeeded, totalSteps)
                }
            }
        })

        // This observer is tied to the fragment's own lifecycle rather than to the view's.
        model.successEvent.observe(this, EventObserver { requireActivity().hideKeyboard() })
    }

    companion object {
        private const val REQUEST_KEY = "addVehicleRequestKey"
        private const val KEY_VEHICLE_ID = "vehicleIdKey"

        private const val KEY_USE_FRAGMENT_RESULT_API = "useFragmentResultApiKey"
        private const val KEY_GUEST_ID_STEP = "guestIdKey"
        private const val KEY_CHECK_OUT_STEP = "checkOutStepKey"
        private const val KEY_TOTAL_STEPS = "totalStepsKey"
        private const val KEY_PRICE_ESTIMATE_PARAMS = "priceEstimateParamsKey"
        private const val KEY_CHECKOUT_PARAMS = "checkoutParamsKey"
        private const val KEY_PAY_INFO_NEEDED = "payInfoNeededKey"

        /**
         * The total of checkout steps depends on whether payment information is needed, and this
         * screen is always reported as step 2.
         */
        private const val TOTAL_STEPS_WITH_PAYMENT = 4
        private const val TOTAL_STEPS_NO_PAYMENT = 3

        /**
         * The bundle has no checkout params, so a saved vehicle goes out as a fragment result if
         * useFragmentResultApi is true and through onVehicleAdded otherwise.
         */
        fun newInstance(
            guestId: Int,
            useFragmentResultApi: Boolean
        ): CheckoutStepFragment {
            return CheckoutStepFragment().apply {
                arguments = bundleOf(
                    KEY_GUEST_ID_STEP to guestId,
                    KEY_USE_FRAGMENT_RESULT_API to useFragmentResultApi
                )
            }
        }

        /**
         * The bundle has no result-API flag, so getBoolean gives false and a saved vehicle leads
         * to showTimeSlots. For example, payInfoNeeded = true gives totalSteps 4, and progress is
         * logged as step 2 of 4.
         */
        fun newInstanceWithPrice(
            checkoutParams: CheckoutParams,
            priceParams: PriceEstimateParams,
            payInfoNeeded: Boolean
        ): CheckoutStepFragment {
            val totalSteps = if (payInfoNeeded) TOTAL_STEPS_WITH_PAYMENT else TOTAL_STEPS_NO_PAYMENT

            return CheckoutStepFragment().apply {
                arguments = bundleOf(
                    KEY_CHECKOUT_PARAMS to checkoutParams,
                    KEY_PRICE_ESTIMATE_PARAMS to priceParams,
                    KEY_PAY_INFO_NEEDED to payInfoNeeded,
                    KEY_CHECK_OUT_STEP to 2,//car is 2
                    KEY_TOTAL_STEPS to totalSteps
                )
            }
        }
    }
}

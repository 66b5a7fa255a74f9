/*
 * Builds the home screen: a drawer layout with a toolbar, a list of home actions, a navigation
 * drawer list and a bottom banner sheet. Clicks are forwarded to HomeFragmentViewModel. While the
 * view is at least STARTED, the fragment collects that view model's UI state and navigation
 * events, plus the drawer view model's items and events. One-shot flags in the UI state are acted
 * on and then cleared through the view model so the next emission doesn't repeat them. Navigation
 * goes to the host through listener, and the call is skipped when listener is null.
 */
package com.selnofen.tpscustomer.ui.home

import app.analytics.AnalyticsLogger
import android.graphics.Color
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.underline
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.airport.BottomSheetController
import base.TransactionEventListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.selnofen.tpscustomer.R
import app.ui.binding.DrawerMainBinding
import app.airport.SpacingItemDecoration
import app.airport.ui.InfoDialog
import kotlinx.coroutines.launch
import app.helpers.LocationGateway
import app.menu.NavDrawerAdapter
import app.menu.NavDrawerViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_HomeFragment as a subclass of BaseFragment and injects fields such as
 * analyticsHelper through it, so they are ready before any lifecycle callback below uses them.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment: Hilt_HomeFragment<TransactionEventListener>() {

    /**
     * Scoped to this fragment; owns the UI state and emits the NavEvent values that handleEvent
     * turns into host calls.
     */
    private val viewModel: HomeFragmentViewModel by viewModels()

    /**
     * Also fragment-scoped; supplies the drawer entries and the actions chosen from them.
     */
    private val navDrawerViewModel: NavDrawerViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; every view access goes through
     * getBinding.
     */
    private var binding: DrawerMainBinding? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    /**
     * Created on first use, which is the bind call at the end of onViewCreated. Its callbacks
     * reach the binding, so they must only fire while the view exists. The measured sheet height
     * becomes the scroll view's bottom padding, and expanding the sheet logs a screen.
     */
    private val alertController by lazy {
        BottomSheetController(
            onHeightMeasured = { padding ->
                getBinding().mainContent.scrollView.updatePadding(bottom = padding)
            },
            onExpand = {
                analyticsHelper.logScreen(R.string.screen_date_alert)
            }
        )
    }

    /**
     * Assigned in onCreate, before onViewCreated calls requestLastLocation; the safe calls there
     * cover the nullable type.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * One shared instance, so setupToolbar can remove and re-add it on every onStart without
     * registering it twice.
     */
    private val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            analyticsHelper.logScreen(R.string.screen_date_menu)
        }

        override fun onDrawerClosed(drawerView: View) {
            analyticsHelper.logScreen(R.string.screen_date_home)
        }
    }

    /**
     * Throws NullPointerException if called outside the view's lifetime, for example from a
     * callback that runs after onDestroyView.
     */
    private fun getBinding(): DrawerMainBinding {
        return binding!!
    }

    /**
     * Maps each NavEvent to exactly one listener call. Redeem and car care are tagged with the
     * source "Main Menu", and the car care airportId is converted with toInt.
     */
    private fun handleEvent(event: HomeFragmentViewModel.NavEvent) {
        when (event) {
            HomeFragmentViewModel.NavEvent.NavToSignUp -> listener?.openSignUp()
            is HomeFragmentViewModel.NavEvent.OpenLink -> listener?.openLink(event.url)
            is HomeFragmentViewModel.NavEvent.Reserve -> listener?.redeem(
                promoCode = event.promoCode,
                source = "Main Menu"
            )

            HomeFragmentViewModel.NavEvent.NavToMyAccount -> listener?.openMyAccount()
            HomeFragmentViewModel.NavEvent.NavToSignIn -> listener?.openSignIn()

            is HomeFragmentViewModel.NavEvent.NavToReservation -> listener?.openReservation(
                reservationId = event.reservationId,
                customerId = event.customerId
            )

            HomeFragmentViewModel.NavEvent.NavToMyTrips -> listener?.openMyTrips()
            HomeFragmentViewModel.NavEvent.NavToMobileCheckout -> listener?.openMobileCheckout()
            HomeFragmentViewModel.NavEvent.NavToMySubscriptions -> listener?.openMySubscriptions()
            is HomeFragmentViewModel.NavEvent.NavToSubscription -> listener?.openSubscription(event.id)
            is HomeFragmentViewModel.NavEvent.NavToTripDetails -> listener?.openTripDetails(
                reservationId = event.reservationId,
                transactionId = event.transactionId
            )

            is HomeFragmentViewModel.NavEvent.NavToShuttleFinder -> listener?.injectPosition(
                event.gpsId
            )

            is HomeFragmentViewModel.NavEvent.NavToCarCare -> listener?.openCarCare(
                airportId = event.airportId.toInt(),
                airportCode = event.airportCode,
                checkIn = event.checkIn,
                checkOut = event.checkOut,
                facilityId = event.facilityId,
                parkingId = event.parkingId,
                isPrepaid = event.isPrepaid,
                source = "Main Menu"
            )

            HomeFragmentViewModel.NavEvent.NavToPrivacyPolicy -> listener?.openPrivacyPolicy()
            HomeFragmentViewModel.NavEvent.NavToTermsConditions -> listener?.openTermsConditions()
        }
    }

    /**
     * Runs on every onStart. It sets the support action bar and makes the navigation icon open the
     * drawer. The last step closes the drawer without animation, so returning to the screen always
     * shows it shut.
     */
    private fun setupToolbar() {
        val toolbar = getBinding().footer.toolbar
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            getBinding().drawerLayout.openDrawer(getBinding().navigationView)
        }
        getBinding().drawerLayout.apply {
            removeDrawerListener(drawerListener)
            addDrawerListener(drawerListener)
            closeDrawer(GravityCompat.START, false)
        }
    }

    /**
     * Returns silently when the permission is missing and never asks for it. Only the cached last
     * location is read, and it can be null when none is cached; failures are ignored because only
     * a success listener is attached.
     */
    private fun requestLastLocation() {
        if (!LocationGateway.hasLocationPermission(requireContext())) return
        fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
            viewModel.setUserLocation(location)
        }
    }

    /**
     * Shown through the parent fragment manager under a fixed tag.
     */
    private fun showRateAppSheet() {
        RateAppBottomSheet.createInstance()
            .show(parentFragmentManager, "RateAppBottomSheetFragment")
    }

    /**
     * Single-button dialog under the home title; used for the start-app alert text.
     */
    private fun showMessageDialog(message: String) {
        InfoDialog.newInstance(
            getString(R.string.home_title),
            message,
            getString(R.string.ok_label)
        )
            .show(parentFragmentManager, "SingleButtonDialogFragment")
    }

    /**
     * Shows the tracking notice. Its two links call the view model, which answers with
     * NavToMobileCheckout or NavToTermsConditions events that handleEvent routes to the host.
     */
    private fun showLinkDialog() {

        val title = getString(R.string.home_title)

        // Notice text followed by two underlined, clickable links
        val message = buildSpannedString {
            append(getString(R.string.show_tracking_notice_message))
            append(" ")
            underline {
                color(Color.BLACK) {
                    inSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            viewModel.onMobileCheckoutClick()
                        }
                    }) {
                        append(getString(R.string.mobile_deposit_slip))
                    }
                }
            }
            append(getString(R.string.and))
            underline {
                color(Color.BLACK) {
                    inSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            viewModel.onTermsConditionsClick()
                        }
                    }) {
                        append(getString(R.string.terms_conditions))
                    }
                }
            }
        }

        val message2 = getString(R.string.ok_lable_msg)
        // The OK callback dismisses the dialog and records the rate-app timestamp, so accepting
        // the notice also feeds the rate-prompt timing kept by the view model.
        val reduce = InfoDialog.newInstance(title, message, message2, false, false) { dialog ->
            dialog.dismiss()
            viewModel.saveRateAppTimestamp()
        }
        val tag = "SingleButtonDialogFragment"
        reduce.show(parentFragmentManager, tag)
    }

    /**
     * The bottom banner content is the only part of the state the sheet uses.
     */
    private fun updateMessages(state: HomeFragmentViewModel.UiState) {
        alertController.bindFacility(state.bottomBanner)
    }
    /**
     * Exactly one of the two toolbar views is visible: the account icon when logged in, the
     * sign-in logo otherwise.
     */
    private fun updateSignInVisibility(state: HomeFragmentViewModel.UiState) {
        getBinding().footer.navIcon.isVisible = state.isLoggedIn
        getBinding().footer.logoTitleView.isVisible = !state.isLoggedIn
    }


    /**
     * A missing arguments bundle or a missing key both yield false for the destination flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        viewModel.setDestinationHome(arguments?.getBoolean("isDestinationHomeKey") == true)
    }

    /**
     * Public entry point for the host. Any resulting prompt arrives later as showRateAppDialog in
     * uiState.
     */
    fun checkRateAppPrompt() {
        viewModel.checkRateAppPrompt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent leaves adding the view to the fragment manager.
        binding = DrawerMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The controller is unbound before the binding is cleared, while its views still exist.
     */
    override fun onDestroyView() {
        alertController.unbind()
        super.onDestroyView()
        binding = null
    }

    /**
     * Called on every resume, not only the first display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onHomeShown()
    }

    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestLastLocation()

        getBinding().mainContent.actionButton.setOnClickListener {
            viewModel.onReserveClick()
        }

        getBinding().footer.logoTitleView.setOnClickListener {
            viewModel.onSignInClick()
        }

        getBinding().footer.navIcon.setOnClickListener {
            viewModel.onMyAccountClick()
        }

        // Filled from state.items in the uiState collector.
        val adapter = HomeActions(

        )
        getBinding().mainContent.recyclerView.adapter = adapter

        getBinding().mainContent.recyclerView.addItemDecoration(SpacingItemDecoration(8, RecyclerView.VERTICAL))

        // The drawer's entries, built for a guest or a member by NavDrawerViewModel.
        val navAdapter = NavDrawerAdapter()
        // requireViewById throws if navigationView has no view with this id.
        getBinding().navigationView.requireViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = navAdapter
        }



        // repeatOnLifecycle cancels these collectors when the view drops below STARTED and
        // restarts them on the next start. Each stream gets its own launch so one suspended
        // collector doesn't block the others.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        adapter.submitList(state.items)
                        updateMessages(state)
                        updateSignInVisibility(state)

                        // Each one-shot flag is cleared right after it is handled; otherwise every
                        // later state emission, or a restart of the collector, would show the
                        // dialog again.
                        if (state.showStartAppAlert != null) {
                            showMessageDialog(state.showStartAppAlert.text)
                            viewModel.clearStartAppAlert()
                        }

                        if (state.showTrackingNoticeDialog) {
                            showLinkDialog()
                            viewModel.dismissTrackingNoticeDialog()
                        }

                        if (state.showRateAppDialog) {
                            showRateAppSheet()
                            viewModel.dismissRateAppDialog() }
                        // The screen name comes from a string resource carried in the state and is
                        // logged with the activity.
                        if (state.trackScreen != null) {
                            analyticsHelper.logScreen(getString(state.trackScreen.nameResId), requireActivity())
                            viewModel.clearTrackScreen()
                        }

                    }
                }

                launch {
                    viewModel.navigationEvents.collect { event ->
                        handleEvent(event)
                    }
                }

                launch { navDrawerViewModel.navItems.collect { navAdapter.submitList(it) } }

                // A chosen entry closes the drawer and goes to the host.
                launch {
                    // Closing here animates, unlike the immediate close in setupToolbar.
                    navDrawerViewModel.events.collect { action ->
                        getBinding().drawerLayout.closeDrawer(GravityCompat.START)
                        listener?.onMenuAction(action)
                    }
                }
            }
        }
        // Runs synchronously, before the view reaches STARTED and the collectors first emit, so
        // bind always precedes bindFacility in updateMessages.
        alertController.bind(getBinding().headerLayout)
    }

    companion object {
        /*
        * [isDestinationHome] is stored in the arguments and passed to the
        * view model in onCreate.
        * */
        fun newInstance(isDestinationHome: Boolean) = HomeFragment().apply {
            // The key must match the one read in onCreate.
            arguments = bundleOf(
                "isDestinationHomeKey" to isDestinationHome
            )
        }
    }
}

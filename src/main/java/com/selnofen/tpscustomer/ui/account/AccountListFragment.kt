/*
 * Shows the member's account list and turns the view model's events into navigation. onCreateView
 * binds a RecyclerBinding to AccountViewModel and feeds myAccountItems into MyAccountAdapter. It
 * then observes each event source with EventObserver and forwards the event to the host navigator
 * (listener), which may be null, so every call uses ?. when no navigator is attached. A few events
 * act on their own: the trip view starts ReservationsActivity directly, the facility points open
 * as a fragment, and the legal pages open as web fragments.
 */
package com.selnofen.tpscustomer.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AccountMenuItem
import app.di.AccountViewModel
import app.di.MyAccountItem
import app.di.MyAccountAdapter
import app.event.EventObserver
import app.ui.binding.RecyclerBinding
import app.util.setActionBarTitle
import base.BaseActivity
import base.BaseFragment
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import dagger.hilt.android.AndroidEntryPoint
import fragments.WebViewFragment

/**
 * My account: the member's card and QR code, tier, subscriptions, recent reservations and
 * transactions, and the account menu; each choice goes to the host's [AccountNavigator].
 */
@AndroidEntryPoint(BaseFragment::class)
class AccountListFragment : Hilt_AccountListFragment<AccountNavigator>() {

    /**
     * viewModels() scopes AccountViewModel to this fragment, so it outlives view recreation and
     * configuration changes.
     */
    private val viewModel: AccountViewModel by viewModels()

    /** The menu sections' rows share one pool. */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerBinding.inflate(inflater, container, false)
        // Needed for the binding's LiveData expressions to update. It uses the view's lifecycle,
        // so updates stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // The pool is a field rather than a local, so a recreated view's adapter reuses the same
        // pool.
        val adapter = MyAccountAdapter(viewLifecycleOwner, viewModel, viewPool)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, so
        // recreating the view does not stack observers.
        viewModel.myAccountItems.observe(viewLifecycleOwner) { adapter.submitList(it) }

        viewModel.accountNavItemSource.observe(viewLifecycleOwner, EventObserver { openMenuItem(it) })
        viewModel.viewAllReservationsEvent.observe(viewLifecycleOwner, EventObserver { listener?.openReservationHistory() })
        viewModel.viewAllTransactionsEvent.observe(viewLifecycleOwner, EventObserver { listener?.openTransactionHistory() })
        // A transaction without a ppaTransactionNumber opens nothing.
        viewModel.parkingTransactionSource.observe(viewLifecycleOwner, EventObserver { transaction ->
            transaction.ppaTransactionNumber?.let { listener?.openTransaction(it) }
        })
        viewModel.reservationDetailsEvent.observe(viewLifecycleOwner, EventObserver {
            // Opens the reservation screen for this one reservation: facilityId as the lot id,
            // booking type 0, active bookings, the reservation id as text for the booking number,
            // and listing allowed.
            listener?.openReservations(it.facilityId.toLong(), 0, true, it.reservationId.toString(), true)
        })
        viewModel.tripToShowEvent.observe(viewLifecycleOwner, EventObserver {
            // Starts the activity directly rather than through the navigator, so it still works
            // when no listener is attached.
            startActivity(ReservationsActivity.createTripIntent(requireContext(), it.reservationId, null))
        })
        // A subscription error leads to that subscription's screen, found by its id.
        viewModel.subscriptionErrorSource.observe(viewLifecycleOwner, EventObserver { listener?.openSubscription(it.id) })
        viewModel.tierSelectedSource.observe(viewLifecycleOwner, EventObserver { listener?.openAwards() })
        // The points balance and favourite location come from the first Awards row already in the
        // list. If no Awards row has loaded yet, the event does nothing.
        viewModel.viewAllFacilitiesEvent.observe(viewLifecycleOwner, EventObserver {
            viewModel.myAccountItems.value?.filterIsInstance<MyAccountItem.Awards>()?.firstOrNull()?.let {
                FacilityPointsFragment.show(parentFragmentManager, it.tierStatus.pointsBalance, it.member.favoriteLocationId)
            }
        })
        // Selecting the member opens the vehicles screen, the same target as the Vehicles menu
        // entry.
        viewModel.memberSelectedSource.observe(viewLifecycleOwner, EventObserver { listener?.openVehicle() })
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so the title returns when coming back from another screen.
        setActionBarTitle(R.string.my_account)
    }

    private fun openMenuItem(item: AccountMenuItem) {
        // Without a host navigator every choice is ignored, the three web pages included.
        val navigator = listener ?: return
        // The terms, privacy and data-request entries open here as web pages over this screen;
        // every other entry goes to the navigator.
        when (item) {
            AccountMenuItem.SETTINGS -> navigator.showSettingsFragment()
            AccountMenuItem.DISCOUNTS -> navigator.openDiscounts()
            AccountMenuItem.VEHICLES -> navigator.openVehicle()
            AccountMenuItem.PAYMENT_METHODS -> navigator.openPayment()
            AccountMenuItem.EXPENSE_PROVIDERS -> navigator.openExpenseProvider()
            AccountMenuItem.REQUEST_MISSING_CREDITS -> navigator.openMissingCredits()
            AccountMenuItem.CONTACT_US -> navigator.openContactUs()
            AccountMenuItem.LOG_OUT -> navigator.logOut()
            // showPage casts the activity to BaseActivity, so these three entries need a
            // BaseActivity host or the cast throws.
            AccountMenuItem.TERMS_OF_SERVICE -> showPage("https://selnofen.com/terms-and-conditions", R.string.tps_terms)
            AccountMenuItem.PRIVACY_POLICY -> showPage("https://selnofen.com/privacy-policy", R.string.tps_privacy)
            AccountMenuItem.CCPA -> showPage("https://selnofen.com/personal-data-request", R.string.ccpa)
        }
    }

    /** One of the app's web pages over the account screen, as the sign-in and the drawer show them. */
    private fun showPage(url: String, title: Int) =
        (requireActivity() as BaseActivity).showFragment(WebViewFragment.newInstance(url, getString(title)), "WebViewFragment")

    companion object {
        // Takes no arguments; everything the screen shows comes from the view model.
        fun newInstance() = AccountListFragment()
    }
}

/*
 * Routes a start request to one destination and has no screen of its own. onCreate reads a
 * destination id from a supported deep link or from the extra set by createIntent. openDestination
 * then either starts another activity and finishes, or puts one fragment over android.R.id.content
 * and stays open as that fragment's host. Routing happens only on a fresh start
 * (savedInstanceState is null); after a recreation the restored fragment is kept and nothing is
 * routed again. An id that openDestination does not list finishes the activity.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.coupon.ui.AaaMembershipFragment
import app.coupon.ui.CorporateDiscountFragment
import app.helpers.DeepLinkHelper
import app.member.MemberUseCase
import app.session.PreferenceStorage
import app.transactions.detail.ExpenseProvidersFragment
import app.tip.TipBaseFragment
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.awards.AwardsActivity
import com.selnofen.tpscustomer.ui.facility.ChoosePrimaryFacilityFragment
import com.selnofen.tpscustomer.ui.facility.FacilityActivity
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import com.selnofen.tpscustomer.ui.login.LoginActivity
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationActivity
import com.selnofen.tpscustomer.ui.payment.PaymentActivity
import com.selnofen.tpscustomer.ui.reservations.ReservationsActivity
import com.selnofen.tpscustomer.ui.transaction.TransactionListFragment
import com.selnofen.tpscustomer.ui.vehicle.VehicleActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Opens one destination of the app: the one [createIntent] names, or the one a link to the web
 * site leads to (app/helpers/DeepLinkHelper reads the link).
 */
class FeaturesActivity : HiltAccountActivity() {
    /**
     * Injected before onCreate runs; it supplies the customer id for the booking search.
     */
    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * Loads the member for the change-email destination.
     */
    @Inject
    lateinit var memberUseCase: MemberUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before destinationOf, because the locations page starts its own activity instead
        // of resolving to a destination id.
        if (savedInstanceState == null && isLocationsLink(intent)) {
            // The site's locations page: the airports and their facilities.
            startActivity(FacilityActivity.Companion(null).newIntent(this))
            // Finishing keeps this screen-less activity off the back stack.
            finish()
        } else if (savedInstanceState == null) {
            // A recreation (non-null state) skips this, so the fragment restored by the fragment
            // manager is not replaced.
            openDestination(destinationOf(intent))
        }
    }

    /**
     * A link's path keeps its '#' part (e.g. "/account#/my-vehicles"), which DeepLinkHelper reads
     * for the account pages.
     */
    private fun destinationOf(intent: Intent): Int {
        val link = intent.data
        // Any intent without a supported link falls back to the extra.
        if (link == null || !DeepLinkHelper.isSupportedDeepLink(intent)) {
            // No extra means the home screen, so a plain launch ends up there.
            return intent.getIntExtra(DESTINATION_KEY, R.id.dest_home_screen)
        }
        // A link with no '#' part keeps its path alone; for example, /tips/42 stays /tips/42.
        val path = link.path.orEmpty() + (link.fragment?.let { "#$it" } ?: "")
        // Any id that openDestination does not list leads it to finish the activity.
        return DeepLinkHelper.getRouteIconRes(path)
    }

    private fun isLocationsLink(intent: Intent): Boolean {
        val link = intent.data ?: return false
        // Requires at least one path segment, so a link with an empty path is never taken as the
        // locations page.
        return DeepLinkHelper.isSupportedDeepLink(intent) && link.pathSegments.isNotEmpty() && DeepLinkHelper.isLocationsPath(link)
    }

    private fun openDestination(destinationId: Int) {
        when (destinationId) {
            R.id.dest_home_screen -> {
                // putExtras copies this intent's extras, the destination key included, onto the
                // home screen's intent.
                startActivity(HomeScreenActivity.createHomeIntent(this, destinationId).putExtras(intent))
                finish()
            }
            // Fragment destinations replace the content view with no back-stack entry, so Back
            // closes the activity along with the fragment.
            R.id.dest_corporate_discount -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, CorporateDiscountFragment.create())
                .commit()
            R.id.dest_aaa_membership -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AaaMembershipFragment.create())
                .commit()
            R.id.dest_transaction_history -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TransactionListFragment.newInstance())
                .commit()
            R.id.dest_expense_providers -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ExpenseProvidersFragment.newInstance())
                .commit()
            // The site's account page, its missing-credits form and its awards.
            R.id.dest_my_account -> {
                startActivity(Intent(this, MyAccountActivity::class.java))
                finish()
            }
            R.id.dest_missing_credits -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AccountFragment.newInstance())
                .commit()
            // The site's account settings and mailing address.
            R.id.dest_settings -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment.newInstance())
                .commit()
            R.id.dest_my_awards -> {
                startActivity(AwardsActivity.Companion(null).newIntent(this))
                finish()
            }
            R.id.dest_choose_primary_facility -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ChoosePrimaryFacilityFragment())
                .commit()
            // A link to the site's reservations ("/account#/my-reservations"), or to one of them.
            R.id.dest_my_reservations -> {
                startActivity(ReservationsActivity.createIntent(this, activeBookings = true))
                finish()
            }
            R.id.dest_my_reservation -> {
                // The reservation id is taken by DeepLinkHelper.parseIdFromUrl from the full link
                // text and the "/my-reservations/" prefix.
                startActivity(ReservationsActivity.createReservationIntent(this, DeepLinkHelper.parseIdFromUrl(intent.data.toString(), "/my-reservations/")))
                finish()
            }
            // A link to tip a driver or valet ("/tips/<employee id>").
            R.id.dest_tips -> intent.data?.lastPathSegment?.toIntOrNull()?.let {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, TipBaseFragment.newInstance(it))
                    .commit()
            } ?: finish()
            // The site's vehicles and cards (each with its add or edit form), booking search and club sign-up.
            R.id.dest_my_vehicles, R.id.dest_add_vehicle, R.id.dest_edit_vehicle, R.id.dest_payment_methods,
            R.id.dest_add_credit_card, R.id.dest_reserve, R.id.dest_spot_club -> {
                // One start-and-finish branch shared by seven destinations; the inner when picks
                // the intent. Both card destinations fall to PaymentActivity, whose flag is true
                // only for dest_add_credit_card.
                startActivity(when (destinationId) {
                    R.id.dest_my_vehicles -> VehicleActivity.Companion(null).createIntent(this)
                    // Passing 0 as the vehicle id is what separates the add form from the edit
                    // form.
                    R.id.dest_add_vehicle -> VehicleActivity.Companion(null).createIntent(this, 0L)
                    R.id.dest_edit_vehicle -> VehicleActivity.Companion(null).createIntent(this, DeepLinkHelper.parseIdFromUrl(intent.data.toString(), "/my-vehicles/edit/"))
                    // The booking search opens for the stored customer id, with points not
                    // redeemed.
                    R.id.dest_reserve -> MakeReservationActivity.createIntent(this, arePointsRedeemed = false, customerId = preferenceStorage.customerId)
                    R.id.dest_spot_club -> LoginActivity.createRegisterIntent(this)
                    else -> PaymentActivity.Companion(null).createIntent(this, destinationId == R.id.dest_add_credit_card)
                })
                finish()
            }
            // The change-email form shows the member's login email; with no member the link closes.
            R.id.dest_change_email -> lifecycleScope.launch {
                // Runs in lifecycleScope, so the load is cancelled if the activity is destroyed
                // first.
                memberUseCase.load(false).data?.let {
                    supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, ChangeEmailFragment.newInstance(it.email))
                        .commit()
                } ?: finish()
            }
            else -> finish()
        }
    }

    companion object {
        /**
         * Written only by createIntent and read by destinationOf.
         */
        private const val DESTINATION_KEY = "destinationIdKey"

        /**
         * Callers should pass one of the R.id.dest_* ids that openDestination lists; any other id
         * makes the activity finish at once.
         */
        fun createIntent(context: Context, destinationId: Int): Intent =
            Intent(context, FeaturesActivity::class.java)
                .putExtra(DESTINATION_KEY, destinationId)
    }
}

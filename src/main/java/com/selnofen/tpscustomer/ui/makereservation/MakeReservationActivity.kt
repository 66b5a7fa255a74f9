/*
 * Hosts the booking flow as a stack of screens in one container. onCreate puts the parking search
 * first, filled in from the intent. Each screen then calls the MakeReservationNavigator methods
 * here, which swap in the next fragment through showFragment, tagged by class name. Several
 * navigator entries lead to the same screen as another: the policies to the terms page, the
 * service price to the parking choice. The summary, promo and final confirmation appear as
 * dialogs, and dismissing the final one finishes the activity. Every companion factory funnels
 * into createIntent(context, params), which writes the one extra onCreate reads.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.text.HtmlCompat
import app.airport.ui.InfoDialog
import app.airport3.SearchParkingFragment
import app.airport3.SearchParkingParameters
import app.booking.CarCareParams
import app.booking.CheckoutParams
import app.booking.ContactInfoParams
import app.booking.SelectParkingFragment
import app.booking.SelectProductParams
import app.checkout.ConfirmationAddEmailDialogFragment
import app.checkout.ReservationFragment
import app.creditcard.AddCreditCardFragment
import app.reservation.PriceEstimateParams
import app.vehicle.add.CheckoutStepFragment
import com.selnofen.tpscustomer.R
import fragments.WebViewFragment

/**
 * The reservation flow: the search, the choice of a parking product, the checkout and the
 * screens the checkout opens (add a vehicle, add a card, the policies).
 */
class MakeReservationActivity : MakeReservationHiltActivity(), MakeReservationNavigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a rotation or restore the fragment manager brings back the
        // open screens itself, and replacing here would throw the user back to the search.
        if (savedInstanceState == null) {
            // An intent without the extra starts from SearchParkingParameters.DEFAULT instead of
            // failing.
            val params = intent.getParcelableExtra<SearchParkingParameters>(KEY_PARAMS)
                ?: SearchParkingParameters.DEFAULT
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerId(), SearchParkingFragment.newInstance(params))
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like Back, so it pops the current flow screen, or leaves the flow when the
        // search is the only screen.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * The terms and the privacy page share WEB_VIEW_TAG, so either one is found under that single
     * tag.
     */
    override fun showTermsConditions() =
        showFragment(WebViewFragment.newInstance(TERMS_URL, getString(R.string.tps_terms)), WEB_VIEW_TAG)

    override fun showPrivacyPolicy() =
        showFragment(WebViewFragment.newInstance(PRIVACY_URL, getString(R.string.tps_privacy)), WEB_VIEW_TAG)

    /**
     * The reservation policy and the club terms show the same page as showTermsConditions.
     */
    override fun showReservationPolicy() = showTermsConditions()

    override fun showSpotClubTerms() = showTermsConditions()

    /** The car-care services of the chosen parking product, before the checkout. */
    override fun showServiceList(carCareParams: CarCareParams) =
        showFragment(CarCareFragment.newInstance(carCareParams), CarCareFragment::class.java.simpleName)

    /**
     * Opens the parking choice for the given product parameters; showServicePrice leads here too.
     */
    override fun showCarInfo(address: SelectProductParams) =
        showFragment(SelectParkingFragment.newInstance(address), SelectParkingFragment::class.java.simpleName)

    override fun showServicePrice(address: SelectProductParams) = showCarInfo(address)

    override fun showAddVehicle(customerId: Int) =
        showFragment(CheckoutStepFragment.newInstance(customerId, true), CheckoutStepFragment::class.java.simpleName)

    /** The add-card form, in checkout; the card it saves comes back to the checkout as a fragment result. */
    override fun showAddCard(customerId: Int) =
        showFragment(AddCreditCardFragment.newInstance(customerId, true, true), AddCreditCardFragment::class.java.simpleName)

    override fun showTimeSlots(
        checkoutParams: CheckoutParams,
        priceEstimateParams: PriceEstimateParams,
        isIn: Boolean,
        isOut: Boolean,
        oversizedSlotId: Int
    ) = Unit

    /**
     * s becomes the dialog's title and `in` its body, parsed as compact HTML; a null `in` gives an
     * empty body rather than an exception.
     */
    override fun showReservationSummary(
        `in`: String?,
        out: Int,
        s: String?,
        entryDate: String?,
        roughCarCarePriceEstimate: Long,
        carCareTotalPoints: Long
    ) = InfoDialog.show(supportFragmentManager, s, HtmlCompat.fromHtml(`in`.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT))

    override fun navigateToConfirmation(contactInfoParams: ContactInfoParams, fullLotParking: Boolean) =
        showFragment(ReservationFragment.newInstance(contactInfoParams), ReservationFragment::class.java.simpleName)

    /**
     * Shown as a dialog fragment over the current screen rather than replacing it, so the screen
     * under it stays.
     */
    override fun setPromoApplied(`in`: String?, isTaxChecked: Boolean) =
        ConfirmationAddEmailDialogFragment.newInstance(`in`, isTaxChecked)
            .show(supportFragmentManager, ConfirmationAddEmailDialogFragment::class.java.simpleName)

    /** The reservation is made: its confirmation is shown, and closing it ends the flow. */
    override fun showMessageDialogWithText(text: String?) =
        InfoDialog.show(supportFragmentManager, getString(R.string.reservation_confirmed), text, cancelable = false) {
            // The dialog is not cancelable, so this button is the only way out: it dismisses the
            // dialog and finishes the activity, closing the whole flow at once.
            it.dismiss()
            finish()
        }

    companion object {
        /**
         * The one extra shared by createIntent and onCreate; changing it on one side alone makes
         * every launch fall back to DEFAULT.
         */
        private const val KEY_PARAMS = "searchParkingParamsKey"
        private const val WEB_VIEW_TAG = "WebViewFragment"
        private const val TERMS_URL = "https://selnofen.com/terms-and-conditions"
        private const val PRIVACY_URL = "https://selnofen.com/privacy-policy"

        /** Starts the flow at the search, filled in from [params]. */
        fun createIntent(context: Context, params: SearchParkingParameters): Intent =
            Intent(context, MakeReservationActivity::class.java).putExtra(KEY_PARAMS, params)

        /** Starts a search at a facility, for the given customer. */
        fun newIntent(context: Context, facilityId: Int, arePointsRedeemed: Boolean, reservationId: Long = -1L, customerId: Int): Intent =
            createIntent(context, SearchParkingParameters(facilityId = facilityId.toLong(), arePointsRedeemed = arePointsRedeemed,
                reservationId = reservationId, customerId = customerId))

        /** Starts a search at an airport, for the given customer. */
        fun createIntent(context: Context, airportId: Int = -1, arePointsRedeemed: Boolean, reservationId: Long = -1L, customerId: Int): Intent =
            createIntent(context, SearchParkingParameters(airportId = airportId, arePointsRedeemed = arePointsRedeemed,
                reservationId = reservationId, customerId = customerId))
    }
}

/*
 * Lets reservation screens ask their host to open policy pages, service, vehicle and card screens,
 * time slots, a summary, the confirmation step or a text dialog, without knowing how each is
 * shown. DefaultImpls gives callers that omit fullLotParking a static entry point that supplies
 * its default.
 */
package com.selnofen.tpscustomer.ui.makereservation;

import app.booking.CarCareParams;
import app.booking.CheckoutParams;
import app.booking.ContactInfoParams;
import app.booking.SelectProductParams;

import app.reservation.PriceEstimateParams;

import fragments.FragmentNavigator;

/**
 * Navigation callbacks for the reservation flow: the policies, the reservation screens and the
 * checkout's own screens.
 */
public interface MakeReservationNavigator extends FragmentNavigator {

    void showTermsConditions();

    void showPrivacyPolicy();

    void showReservationPolicy();

    void showSpotClubTerms();

    void showServiceList(CarCareParams carCareParams);

    void showCarInfo(SelectProductParams address);

    void showServicePrice(SelectProductParams address);

    /**
     * The customer id is passed as a plain int; no range is checked at this level.
     */
    void showAddVehicle(int customerId);

    void showAddCard(int customerId);

    void showTimeSlots(CheckoutParams checkoutParams, PriceEstimateParams priceEstimateParams, boolean isIn, boolean isOut, int oversizedSlotId);

    void showReservationSummary(String in, int out, String s, String entryDate, long roughCarCarePriceEstimate, long carCareTotalPoints);

    void navigateToConfirmation(ContactInfoParams contactInfoParams, boolean fullLotParking);

    void setPromoApplied(String in, boolean isTaxChecked);

    void showMessageDialogWithText(String text);

    abstract class DefaultImpls {
        // Applies the default value of fullLotParking when its bit is set in mask.
        public static void navigateToConfirmation$default(MakeReservationNavigator navigator, ContactInfoParams contactInfoParams, boolean fullLotParking, int mask, Object handler) {
            // A non-null handler is rejected with UnsupportedOperationException, so this helper
            // serves direct calls with defaults only, not super calls.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToConfirmation");
            }
            // Only bit value 2 matters: mask 2 or 3 with fullLotParking true passes false, while
            // mask 0 or 1 passes the caller's true unchanged.
            navigator.navigateToConfirmation(contactInfoParams, (mask & 2) != 0 ? false : fullLotParking);
        }
    }

}

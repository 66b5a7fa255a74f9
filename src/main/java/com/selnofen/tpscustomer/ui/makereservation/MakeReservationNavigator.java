package com.selnofen.tpscustomer.ui.makereservation;

import app.airport.ui.CouponsHost;

import widgets.AutocompleteInputBinding;
import airport.ui.PagerListener;

import booking.CheckoutData;
import booking.AddressItem;
import app.booking.CarCareParams;
import app.booking.CheckoutParams;
import app.booking.ContactInfoParams;

import creditcard.BodyView;

import register.RegisterNavigator;

import app.reservation.PriceEstimateParams;

import reservations.ConfirmationEvent;

import fragments.FragmentNavigator;

import auth.LoginNavigator;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Navigation callbacks for the reservation flow, combining the login, register, coupon, pager and
 * confirmation contracts with reservation screens.
 */
public interface MakeReservationNavigator extends
        FragmentNavigator,
        LoginNavigator,
        RegisterNavigator,
        BodyView,
        ConfirmationEvent,
        CouponsHost,
        PagerListener{





    void showServiceList(CarCareParams carCareParams);

    void showCarInfo(AddressItem address);

    void showTaxSummary(AddressItem address);

    void showPriceDetails(AddressItem address);

    void showServicePrice(AddressItem address);

    void setSelectedService(int originalServiceId, long totalPoints);

    void showPointsBalance(int totalPoints);

    void showPaymentOptions(CheckoutData checkoutData);

    void showTimeSlots(CheckoutParams checkoutParams, PriceEstimateParams priceEstimateParams, boolean isIn, boolean isOut, int oversizedSlotId);

    void showReservationSummary(String in, int out, String s, String entryDate, long roughCarCarePriceEstimate, long carCareTotalPoints);

    void showCarInfoForm(CarInfoFormArgs carInfoFormArgs);

    void navigateToConfirmation(ContactInfoParams contactInfoParams, boolean fullLotParking);

    void showConfirmationDialog(List summaryLines, Function0 onConfirmed);

    void showPromoApplied(String in, boolean isTaxChecked);

    void showErrorMessage(String s);

    void showSelectionError(AutocompleteInputBinding binding);

    /**
     * Reports whether the user has made a selection.
     */
    boolean hasSelection();

    abstract class DefaultImpls {
        // Applies the default value of fullLotParking when its bit is set in mask.
        public static void navigateToConfirmation$default(MakeReservationNavigator navigator, ContactInfoParams contactInfoParams, boolean fullLotParking, int mask, Object handler) {
            // A non-null handler means a super call with defaults, which this form cannot support,
            // so it fails at once.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToConfirmation");
            }
            // Bit 2 marks fullLotParking as omitted, and it then defaults to false; for example
            // mask 2 passes false whatever value was given, and mask 0 passes it through.
            navigator.navigateToConfirmation(contactInfoParams, (mask & 2) != 0 ? false : fullLotParking);
        }
    }

}

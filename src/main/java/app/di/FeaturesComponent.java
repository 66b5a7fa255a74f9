package app.di;

import airport.ui.PagerListener;

import profile.ProfileActions;
import profile.ProfileListener;
import profile.ProfileNavigator;

import reservations.ReservationsListener;

import vehicle.VehicleListener;

import java.util.List;

import app.airport.ui.CouponsHost;
import coupons.CouponsViewModel2;
import app.airport.CouponsNavigator;
import parking.ParkingSearchHost;
import membership.MembershipListener;
import app.coupons2.Airport;
import app.coupons2.MonthlySubscription;

/**
 * Aggregates many listener and navigator contracts into one type, so an implementer must satisfy
 * every parent interface as well as the methods below.
 */
public interface FeaturesComponent extends ProfileActions, CouponsNavigator, MembershipListener, ProfileNavigator, VehicleListener, CouponsHost, ParkingSearchHost, PagerListener, ProfileListener, CouponsViewModel2, ReservationsListener {
	void showMessage(String str);

	void hideLoading();

	void navigateTo(String str);

	void showToast(String str);

	/**
	 * The list is raw; callers and implementers must agree on its element type.
	 */
	void showDiscounts(long reservationId, List vehicles);

	void navigateBack();

	void selectVehicle(long vehicleId);

	void selectTab(int position);

	void showDialog(MonthlySubscription transaction);

	void onRetry();

	void clearCache();

	void showMessageRes(int resourceId);

	void refreshData();

	void onLogout();

	void reloadAccount();

	void setPaymentMethod(Airport selectedPaymentMethod);

	void dismissDialog();

	void showTitle(String title);

	void pauseUpdates();

	void resumeUpdates();

	void openUrl(String termsOfServiceUrl);

	/** Fast Exit's card on file: change it. */
	void enableShare();

	/** Fast Exit without a card: add one for the customer. */
	void showShareDisabled(int customerId);
}

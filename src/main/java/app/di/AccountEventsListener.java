package app.di;

import app.coupons2.Member;
import app.coupons2.ReservationItem;
import app.coupons2.ParkingTransaction;
import app.coupons2.MonthlySubscription;
import app.coupons2.TierStatusDetails;

/**
 * Callbacks from account screens back to their host; each screen action maps to one method.
 */
public interface AccountEventsListener {
	void onSettingsClicked();

	void onMenuItemClicked(AccountMenuItem menuItem);

	void onVehicleSelected(Member selectedVehicle);

	void setLoading(boolean loading);

	void onTierStatusDetails(TierStatusDetails details);

	void onDiscountSelected(ReservationItem reservationItem);

	void onExpenseSelected(ParkingTransaction selectedExpenseProvider);

	void onDialogResult(MonthlySubscription selectedPaymentMethod);

	void onResumeRequested();

	void onPauseRequested();

	void onSessionStart();
}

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
	void onViewAllFacilitiesClicked();

	void onMenuItemClicked(AccountMenuItem menuItem);

	void onVehicleSelected(Member selectedVehicle);

	void onSectionExpandedChanged(boolean expanded);

	void onTierStatusSelected(TierStatusDetails tierStatus);

	void onDiscountSelected(ReservationItem reservationItem);

	void onExpenseSelected(ParkingTransaction selectedExpenseProvider);

	void onSubscriptionClicked(MonthlySubscription subscription);

	void onViewAllReservationsClicked();

	void onViewAllTransactionsClicked();

	void onViewAllSubscriptionsClicked();
}

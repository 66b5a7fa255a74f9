package app.airport4;

import coupons.CouponsViewModel2;

/**
 * Combines position, result-code and coupon callbacks, so an implementer must provide all three
 * contracts.
 */
public interface ShuttleFinderInjector extends PositionInjector, TpsRepository, CouponsViewModel2 {
  /** Opens the dialer on [phoneNumber] (the facility's on-call number). */
  void callPhoneNumber(String phoneNumber);
}

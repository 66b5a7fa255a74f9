package app.airport4;

import app.airport.ui.CouponsViewModel2;

/**
 * Combines position, result-code and coupon callbacks, so an implementer must provide all three
 * contracts.
 */
public interface ShuttleFinderInjector extends PositionInjector, TpsRepository, CouponsViewModel2 {
}

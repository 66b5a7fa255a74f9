package app.booking.remote

import app.coupons2.Airport

/** Airports are listed by name. */
val Airport.sortKey: String get() = name

package parking

/** One of the contracts FeaturesActivity's screens reach their host through (app.di.FeaturesComponent); no screen calls a member of its own on it. */
interface ParkingSearchHost

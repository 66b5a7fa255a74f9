/*
 * RateLimiter keeps, for each key, the last time a fetch was allowed. Each RateLimiters field is
 * its own limiter with its own table, so keys of one kind of data never block another.
 */
package app.util

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Tells whether data fetched for a key is old enough to be fetched again: the first check for a
 * key, and the first after [timeout] has passed since, say yes; [reset] makes the next one say yes.
 */
class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timestamps = HashMap<KEY, Long>()
    /**
     * The timeout is kept in milliseconds: 10 minutes become 600000.
     */
    private val timeout = timeUnit.toMillis(timeout.toLong())

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        // uptimeMillis does not count time the device spends in deep sleep, so the window
        // stretches across sleep.
        val now = SystemClock.uptimeMillis()
        // The comparison is strictly greater. Checks at 0 (yes, stamp 0), 300000 (no), 600000 (no)
        // and 600001 (yes, new stamp) show this; a no never moves the stamp.
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps[key] = now
            return true
        }
        return false
    }

    /**
     * Each of these is shouldFetch under another name: true means a fetch is due, and the key is
     * stamped.
     */
    fun tryAcquire(key: KEY) = shouldFetch(key)

    fun isLimited(key: KEY) = shouldFetch(key)

    fun isRateLimited(key: KEY) = shouldFetch(key)

    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }

    /**
     * record clears the key just as reset does, so the next check says yes.
     */
    fun record(key: KEY) = reset(key)
}

/** The rate limiters of the repositories, one per kind of data; each keeps data for ten minutes. */
class RateLimiters {
    /**
     * Each call builds a new limiter, so no two fields share timestamps.
     */
    private fun limiter10() = RateLimiter<Any>(10, TimeUnit.MINUTES)

    val creditCardLimiter = limiter10()
    private val cars = limiter10()
    private val expenseProviders = limiter10()
    private val lookups = limiter10()
    private val facilityList = limiter10()
    private val facility = limiter10()
    private val points = limiter10()
    private val airport = limiter10()
    private val pickUpAreas = limiter10()
    private val geoFences = limiter10()
    private val gpsFacilities = limiter10()
    private val coupons = limiter10()
    private val member = limiter10()
    private val benefits = limiter10()
    private val reservations = limiter10()
    private val upcomingReservations = limiter10()
    private val corporateDiscounts = limiter10()

    fun carsLimiter() = cars
    fun expenseProviders() = expenseProviders
    fun limiter() = lookups
    fun facilityList() = facilityList
    fun facility() = facility
    fun points() = points
    fun airport() = airport
    fun pickUpAreas() = pickUpAreas
    fun geoFences() = geoFences
    fun gpsFacilities() = gpsFacilities
    fun coupons() = coupons
    fun member() = member
    fun benefits() = benefits
    fun reservations() = reservations
    fun upcomingReservations() = upcomingReservations
    fun corporateDiscounts() = corporateDiscounts
}

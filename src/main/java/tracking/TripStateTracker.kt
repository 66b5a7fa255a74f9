/*
 * A marker interface with a nested marker type for trip status listeners.
 */
package tracking

/** Follows the member's current trip; [TripStatus] hears where the trip stands. */
interface TripStateTracker {
    interface TripStatus
}

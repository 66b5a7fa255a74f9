/*
 * A single holder for the whole process; only clear() replaces data, swapping in a fresh empty
 * MakeReservationData.
 */
package app.checkout

/**
 * What the user entered and chose during checkout, kept while the checkout's screens come and go
 * (adding a vehicle or a card, signing in) and cleared once the reservation is made.
 */
object MakeReservationDataHolder {
    var data = MakeReservationData()
        private set

    fun clear() {
        data = MakeReservationData()
    }
}

package app.airport2

import android.location.Location
import app.coupons2.Airport

/**
 * Inputs for building airport rows; location may be null when unavailable.
 */
data class AirportListItemParams(
    val airports: List<Airport>,
    val makingReservation: Boolean,
    val location: Location?,
    val reservationFacilityId: Int, // per ottenere la prenotazione selezionata
    val favLocationId: Int, // per ottenere l'aeroporto già preferito
    val transactionsFacilityIds: Set<Int>, // per ottenere le prenotazioni attive
)

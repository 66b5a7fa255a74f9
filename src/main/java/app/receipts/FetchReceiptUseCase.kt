/*
 * Passes a transaction id straight to the reservation repository's receipt call and returns its
 * answer, which may be null.
 */
package app.receipts

import app.booking.remote.ReservationRepository
import javax.inject.Inject

/** Fetches the receipt text of a past stay, by the stay's transaction id. */
class FetchReceiptUseCase @Inject constructor(
    private val reservationRepository: ReservationRepository
) {
    suspend fun execute(transactionId: String): String? = reservationRepository.fetchReceipt(transactionId)
}

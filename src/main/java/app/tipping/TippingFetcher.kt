package app.tipping

import app.booking.remote.TippingRepository

class TippingFetcher(
    private val tippingRepo: TippingRepository
) {
    /**
     * Passes the repository's result and any failure straight through unchanged.
     */
    suspend fun loadTipping(employeeId: Int): PaymentResponse = tippingRepo.loadTipping(employeeId)
}

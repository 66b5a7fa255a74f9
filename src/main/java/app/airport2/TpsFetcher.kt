package app.airport2

import app.booking.remote.TpsRepository

class TpsFetcher(
    private val tpsRepo: TpsRepository) {

    suspend fun fetch(facilityId: Int,
                      fromDate: Long,
                      toDate: Long,
                      expiryMillis: Long,
                      customerId: String?,
                      prioritize: Boolean,
                      token: String?): TpsResponse {
        // Non-positive expiry means none, so 0 or -5 is sent as null while 3600000 passes
        // unchanged.
        val expiry: Long? = expiryMillis.let { if (it <= 0) null else it }
        return tpsRepo.fetch(facilityId,
            fromDate, toDate, expiry,
            customerId = customerId, prioritize = prioritize, token = token)
    }

}

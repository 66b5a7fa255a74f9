package app.airport2

import app.booking.remote.FacilityRepository2

class FacilityRefreshUseCase (
    private val repo:FacilityRepository2
){
    /**
     * Returns whatever the repository's fetch yields, untyped.
     */
    suspend fun refreshFacilities(): Any? {
        return repo.fetchFacilities()
    }
}

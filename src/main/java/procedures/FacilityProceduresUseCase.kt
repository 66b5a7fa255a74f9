/*
 * Fetches a facility's page contents, keeps only the entry and exit steps, and caches them in
 * memory per facility id for the life of this instance. One MediatorLiveData is exposed, and each
 * load swaps its source, so only the newest request writes to it.
 */
package procedures

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.booking.remote.TpsRepository
import app.booking.remote.createNetworkResource
import app.coupons2.Resource
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.responses.FacilityPageContentsResponse
import model.DataResult
import model.Procedure
import model.ProceduresData
import javax.inject.Inject

/**
 * A facility's entry and exit procedures, from its page contents (GET content/facility): [procedures]
 * follows the latest [load]. A facility loaded before is answered from memory unless the request
 * asks the server again.
 */
class FacilityProceduresUseCase @Inject constructor(
    private val tpsServiceCoreAgent: TpsServiceCoreAgent,
    private val tpsRepo: TpsRepository
) {
    private val result = MediatorLiveData<DataResult<ProceduresData>>()
    private var source: LiveData<Resource<ProceduresData>>? = null
    private val loaded = mutableMapOf<Int, ProceduresData>()

    val procedures: LiveData<DataResult<ProceduresData>> get() = result

    fun load(request: ProceduresRequest) {
        // Dropping the previous source first keeps a slower, older request from overwriting the
        // newer answer. Must run on the main thread, since it sets LiveData values and adds
        // sources.
        source?.let { result.removeSource(it) }
        val known = loaded[request.facilityId]
        if (known != null && !request.forceRefresh) {
            result.value = DataResult.success(known)
            return
        }
        val call = createNetworkResource(tpsRepo, { response: FacilityPageContentsResponse -> toData(request.facilityId, response) },
            { tpsServiceCoreAgent.getFacilityPageContents(tpsRepo.selectedAirport(), request.facilityId) })
        source = call
        result.addSource(call) { resource ->
            result.value = when {
                // Loading and error keep the cached data, or null if there is none: a forced
                // refresh of facility 7 after a first load shows the old steps while it waits.
                resource == null || resource.isLoading -> DataResult.loading(known)
                // Only non-null data enters the cache.
                resource.isSuccess -> DataResult.success(resource.data?.also { loaded[request.facilityId] = it })
                else -> DataResult.error(known, resource.message)
            }
        }
    }

    private fun toData(facilityId: Int, response: FacilityPageContentsResponse) =
        ProceduresData(facilityId, response.facilityEntryExitInstructions.map {
            // The match ignores case, so "Entry" and "ENTRY" both mark entry steps; the list keeps
            // the response's order.
            Procedure(it.id, it.title, it.description, it.sortOrder, it.category.equals(ENTRY, ignoreCase = true))
        })

    private companion object {
        /** The category of an entry step; the others are exit steps. */
        const val ENTRY = "entry"
    }
}

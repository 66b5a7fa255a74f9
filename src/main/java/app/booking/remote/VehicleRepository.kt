/*
 * Handles a customer's vehicles by combining TpsServiceCoreAgent network calls, resource helpers
 * built with AppExecutors, and a ParkingDao cache. Adding, updating or deleting a vehicle resets
 * the cars rate limiter after a response is processed. That lets the next getCustomerCars2 call go
 * to the network instead of serving possibly stale cached rows.
 */
package app.booking.remote

import androidx.lifecycle.LiveData
import app.coupons2.Resource
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.coupons2.Vehicle
import app.executors.AppExecutors
import app.session.PreferenceStorage
import app.util.RateLimiters
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.api.requestbodies.VehicleRequestBody
import com.selnofen.tpscustomer.db.ParkingDao
import com.selnofen.tpscustomer.db.TpsDb
import com.selnofen.tpscustomer.api.responses.CarResponseModel
import javax.inject.Inject

class VehicleRepository @Inject constructor(
		private val appExecutors: AppExecutors,
		private val tpsRepo: TpsRepository,
		private val tpsServiceCoreAgent: TpsServiceCoreAgent,
		private val rateLimiters: RateLimiters,
		private val preferenceStorage: PreferenceStorage,
		private val dao: ParkingDao,
		private val db: TpsDb
) {
	// Resets the cars rate limiter so the next load fetches from the network
	private fun refreshRateLimits() {
		rateLimiters.carsLimiter().reset(preferenceStorage.customerId)
	}

	fun addVehicle2(body: VehicleRequestBody): LiveData<AddVehicleResult?> {
		// The helper supplies createCall's argument, whereas deleteVehicle2 reads
		// tpsRepo.agentToken() itself. processResponse resets the limiter before yielding the
		// returned id.
		return createExecutorNetworkResource(
				tpsRepo = tpsRepo,
				createCall = { tpsServiceCoreAgent.addVehicle(it, body) },
				processResponse = { refreshRateLimits(); it.id }
		)
	}

	fun deleteVehicle2(id: Long): LiveData<Resource<Unit>> {
		return tpsRepo.createExecutorNetworkResource(
				appExecutors,
				createCall = { tpsServiceCoreAgent.deleteVehicle(tpsRepo.agentToken(), id) },
				processResponse = { refreshRateLimits() }
		)
	}

	fun getCustomerCars2(id: Int): LiveData<Resource<List<Vehicle>>> {
		// Positional lambdas: store the response, decide whether to fetch, observe the cache, and
		// issue the network request. A fetch happens when the limiter allows one for
		// tpsRepo.customerKey() or when no cached data exists.
		return createBoundResource<List<CarResponseModel>, List<Vehicle>>(
				appExecutors,
				tpsRepo,
				{ response ->
					db.runInTransaction {
						// deleteAll clears every cached vehicle, not only those for this id,
						// before the mapped response is written in the same transaction.
						dao.deleteAll()
						dao.insertAll(response.map { Vehicle(it) })
					}
				},
				{ data -> rateLimiters.carsLimiter().shouldFetch(tpsRepo.customerKey()) || data == null },
				{ dao.observeAll() },
				{ tpsServiceCoreAgent.getCustomerCars(tpsRepo.agentToken(), id) })
	}

	fun updateVehicle2(
			id: Long,
			body: VehicleRequestBody
	): LiveData<AddVehicleResult?> {
		// Same flow as addVehicle2, but it targets an existing vehicle id.
		return createExecutorNetworkResource(
				tpsRepo = tpsRepo,
				createCall = { tpsServiceCoreAgent.updateVehicle(it, id, body) },
				processResponse = { refreshRateLimits(); it.id }
		)
	}
}

/*
 * Loads a receipt through a LiveData chain. dispatch stores the number in request, and switchMap
 * starts a network resource for that number, dropping the previous one. The resource's states then
 * become Success, Loading or ErrorResult. The work runs only while resultLiveData is observed.
 */
package usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.booking.remote.TpsRepository
import app.executors.AppExecutors
import com.selnofen.tpscustomer.api.TpsServiceCoreAgent
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject
import model.TransactionReceipt

/**
 * The receipt of one parking transaction, found by its transaction (receipt) number
 * (GET payment/receiptByNumber): [resultLiveData] follows the latest [dispatch].
 */
class TransactionReceiptUseCase @Inject constructor(
    private val service: TpsServiceCoreAgent,
    private val tpsRepository: TpsRepository,
    private val appExecutors: AppExecutors
) {
    private val request = MutableLiveData<String>()

    /**
     * A null receiptText becomes an empty string. Success is tested before loading, so a resource
     * flagged as both counts as a success.
     */
    val resultLiveData: LiveData<AddVehicleResult> = request.switchMap { number ->
        tpsRepository.createExecutorNetworkResource(appExecutors, {
            service.getTransactionReceipt(tpsRepository.authToken(), number)
        }) { TransactionReceipt(it.receiptText.orEmpty()) }.map { resource ->
            when {
                resource.isSuccess -> AddVehicleResult.Success(resource.data)
                resource.isLoading -> AddVehicleResult.Loading(resource.data)
                else -> AddVehicleResult.ErrorResult(Exception(resource.message))
            }
        }
    }

    fun dispatch(transactionNumber: String) {
        // The value must be assigned on the main thread. Sending the same number again still
        // starts a new load.
        request.value = transactionNumber
    }
}

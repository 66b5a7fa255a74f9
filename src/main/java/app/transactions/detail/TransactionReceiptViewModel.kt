/*
 * Turns the receipt use case's results into screen state: a loading flag, error visibility and
 * message, and the receipt text, each exposed as read-only LiveData. The init block subscribes the
 * receipt mediator to the use case's result stream, and each emission updates all of these values.
 * setTransactionNumber should run before performAction, because a retry re-sends the stored
 * number, which starts out empty.
 */
package app.transactions.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.airport.ui.BenefitsViewModelContract
import model.TransactionReceipt
import com.selnofen.tpscustomer.result.AddVehicleResult
import usecase.TransactionReceiptUseCase
import app.util.LiveDataUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * This is the backing ViewModel for the TransactionReceiptFragment.
 */
@HiltViewModel
class TransactionReceiptViewModel @Inject constructor(transactionReceiptUseCase: TransactionReceiptUseCase) : ViewModel(),
    BenefitsViewModelContract {

    private val useCase = transactionReceiptUseCase
    private var transactionNumber = ""

    // Loading LiveData
    private val loadingLiveData = MutableLiveData<Boolean>()
    override val enabledLiveData: LiveData<Boolean>
        get() = loadingLiveData

    // Error Visibility LiveData
    private val errorVisibilityLiveData = MutableLiveData<Boolean>()
    override val visibleLiveData: LiveData<Boolean>
        get() = errorVisibilityLiveData

    // Error Message LiveData
    private val errorMessageLiveData = MutableLiveData<String>()
    override val textLiveData: LiveData<String>
        get() = errorMessageLiveData

    // Receipt LiveData
    private val receiptLiveData = MediatorLiveData<String>()
    val receipt: LiveData<String>
        get() = receiptLiveData

    /**
     * The mediator forwards results only while receipt has an active observer, so the loading and
     * error values also change only then.
     */
    init {
        val result = transactionReceiptUseCase.resultLiveData
        // set all the liveData in this ViewModel
        receiptLiveData.addSource(result) {
            // A null result is skipped and leaves every value as it was.
            it ?: return@addSource

            // set loading and error status, if applicable
            LiveDataUtils.setValue(loadingLiveData, it is AddVehicleResult.Loading)
            // Loading is true only for a Loading result, so any other result clears it.
            val isError = it is AddVehicleResult.ErrorResult
            LiveDataUtils.setValue(errorVisibilityLiveData, isError) // error status
            // The message is replaced only on errors; after a later non-error result the old text
            // stays but is hidden.
            if (isError) {
                val resultErrorMessage =
                    (it as AddVehicleResult.ErrorResult).exception.message ?: ""
                LiveDataUtils.setValue(
                    errorMessageLiveData,
                    resultErrorMessage
                ) // error message
            }

            if (it is AddVehicleResult.Success) {
                // The success data is read as a TransactionReceipt, and its content becomes the
                // string that the fragment loads.
                receiptLiveData.value = (it.data as TransactionReceipt).content.toString()
            }
        }
    }

    fun setTransactionNumber(transactionNumber: String) {
        // The number is kept so that performAction can request the same receipt again.
        this.transactionNumber = transactionNumber
        useCase.dispatch(transactionNumber)
    }

    /**
     * if an error occurred, retry the call
     */
    override fun performAction() {
        useCase.dispatch(transactionNumber)
    }

}

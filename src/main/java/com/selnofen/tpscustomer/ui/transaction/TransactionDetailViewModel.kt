/*
 * Shows the receipt text for one transaction, fetched through TransactionReceiptUseCase.
 * loadReceipt records the transaction number and starts a fetch; reload repeats the fetch for the
 * recorded number, which is an empty string until loadReceipt has run. Every observed Result
 * updates the loading and error flags, while receiptText changes only on Success, so an error
 * keeps any text already shown.
 */
package com.selnofen.tpscustomer.ui.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ec.Result
import lc.FacilityPointsDelegate
import ub.TransactionReceiptUseCase
import app.util.updateValue

class TransactionDetailViewModel(private val transactionReceiptUseCase: TransactionReceiptUseCase) : ViewModel(), FacilityPointsDelegate {

    private var transactionNumber: String = ""
    private val _loading = MutableLiveData<Boolean>()
    override val loading: LiveData<Boolean> get() = _loading
    private val _hasError = MutableLiveData<Boolean>()
    override val hasError: LiveData<Boolean> get() = _hasError
    private val _errorMessage = MutableLiveData<CharSequence>()
    override val errorMessage: LiveData<CharSequence> get() = _errorMessage
    private val _receiptText = MediatorLiveData<String>()
    val receiptText: LiveData<String> get() = _receiptText

    init {
        _receiptText.addSource(transactionReceiptUseCase.observeReceipt()) {
            it?.let {
                _loading.updateValue(it is Result.Loading)
                _hasError.updateValue(it is Result.Error)

                if (it is Result.Error) {
                    // An exception without a message gives an empty error message.
                    _errorMessage.updateValue(it.exception.message ?: "")
                } else if (it is Result.Success) {
                    _receiptText.value = it.data.text.toString()
                }
            }
        }
    }

    fun loadReceipt(transactionNumber: String) {
        // Stored first so that reload can fetch the same transaction again.
        this.transactionNumber = transactionNumber
        transactionReceiptUseCase.fetch(transactionNumber)
    }

    override fun reload() {
        transactionReceiptUseCase.fetch(transactionNumber)
    }
}

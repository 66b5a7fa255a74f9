/*
 * Drives a form that links a corporate account. The company name and terms checkbox feed a
 * MediatorLiveData that enables submit only when both are set. submit hands the name to the use
 * case, whose observed state is mapped to loading, accountResult and accountError. The use case's
 * LiveData is subscribed once in init, so the results of every submit arrive through that one
 * source, and submit emits closeEvent at once, before any result.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import app.event.Event
import corporate.AddCorporateAccountUseCase
import app.util.update
import model.CorporateAccount

class CorporateDiscountViewModel(
    private val addCorporateAccountUseCase: AddCorporateAccountUseCase,
    context: Context
) : ViewModel() {

    private val companyName = MutableLiveData<String>()

    private val _accountResult = MediatorLiveData<Event<CorporateAccount>>()
    private val _accountError = MutableLiveData<Event<String>?>()
    private val _loading = MutableLiveData<Boolean>()
    private val _closeEvent = MutableLiveData<Event<Unit>>()
    private val _submitEnabled = MediatorLiveData<Boolean>()

    private val termsAccepted = MutableLiveData<Boolean>()

    init {
        _loading.value = false
        // Null means there is no error to show; it is also reset on success and at each submit.
        _accountError.value = null

        _accountResult.addSource(addCorporateAccountUseCase.observe()) { data ->
            _loading.update(data?.isLoading() == true)
            // Status 1 is a success, 2 an error
            when {
                data?.status() == 1 -> {
                    _accountError.value = null
                    _accountResult.value = Event(data.data()!!)
                }
                data?.status() == 2 ->
                    _accountError.value = Event(data.message() ?: context.getString(R.string.error_generic))
            }
        }

        // Both sources run the same check with the other input's current value, so a change to
        // either input recomputes the flag; e.g. a blank name with terms accepted gives false, and
        // typing any non-blank name then gives true.
        _submitEnabled.addSource(companyName) { text ->
            updateSubmitEnabled(text, termsAccepted.value)
        }
        _submitEnabled.addSource(termsAccepted) { accepted ->
            updateSubmitEnabled(companyName.value, accepted)
        }
    }

    fun setTermsAccepted(isAccepted: Boolean) {
        termsAccepted.value = isAccepted
    }

    fun setCompanyName(name: CharSequence?) {
        // A null text is stored as an empty string, which updateSubmitEnabled treats as blank.
        companyName.update(name?.toString() ?: "")
    }

    fun submit() {
        _accountError.value = null
        _closeEvent.value = Event(Unit)

        // An unset name is sent as an empty string.
        addCorporateAccountUseCase.execute(companyName.value ?: "", true)
    }

    private fun updateSubmitEnabled(companyName: String?, termsAccepted: Boolean?) {
        _submitEnabled.update(!companyName.isNullOrBlank() && termsAccepted == true)
    }

    val loading: LiveData<Boolean>
        get() = _loading

    val submitEnabled: LiveData<Boolean>
        get() = _submitEnabled

    val closeEvent: LiveData<Event<Unit>>
        get() = _closeEvent

    val accountResult: LiveData<Event<CorporateAccount>>
        get() = _accountResult

    val accountError: LiveData<Event<String>?>
        get() = _accountError
}

/*
 * Validates a promo code entered in a dialog and reports the outcome through one-shot Event
 * LiveData. submitPromoCode logs an analytics selection, awaits the use case inside
 * viewModelScope, and then either emits the accepted code on appliedCode or clears loading and
 * emits a message on errorMessage. The right button only emits closeEvent, and the left button is
 * treated as never shown. Error strings are read from resources once, at construction, so the
 * Context is not kept.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons

import analytics.AnalyticsHelper
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import app.event.Event
import common.Result
import dialog.DialogViewModel
import kotlinx.coroutines.launch
import app.util.awaitResult
import app.discount.PromoCodeUseCase

class AddPromoCodeDialogViewModel(
    private val promoCodeUseCase: PromoCodeUseCase,
    private val analyticsHelper: AnalyticsHelper,
    context: Context
) : ViewModel(), DialogViewModel {

    private val _closeEvent = MutableLiveData<Event<Unit>>()
    /**
     * Starts true from init and is set false only on the two failure paths, so a valid code leaves
     * it unchanged.
     */
    private val _loading = MediatorLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<Event<String>>()
    private val _appliedCode = MutableLiveData<Event<String>>()

    private val genericError: String = context.getString(R.string.error_generic)
    private val promoCodeAnalyticsName: String = context.getString(R.string.an_ct_promo_code)

    init {
        _loading.value = true
    }

    fun submitPromoCode(promoCampaignCode: String) {
        analyticsHelper.logSelectContent(promoCampaignCode, promoCodeAnalyticsName)
        viewModelScope.launch {
            val validationResult = promoCodeUseCase.checkPromoCode(promoCampaignCode).awaitResult()

            when (validationResult) {
                is Result.Error -> {
                    _loading.value = false
                    // Falls back to the generic text when the exception has no message, so a null
                    // message shows R.string.error_generic.
                    _errorMessage.value = Event(validationResult.exception().message ?: genericError)
                }
                is Result.Success -> {
                    val response = validationResult.data()
                    // A successful call can still reject the code, and only isValid() decides
                    // whether it is applied.
                    if (response.isValid()) {
                        _appliedCode.value = Event(promoCampaignCode)
                    } else {
                        _loading.value = false
                        _errorMessage.value = Event(response.message() ?: genericError)
                    }
                }
                is Result.Loading -> {
                    // Do nothing while loading
                }
            }
        }
    }

    val closeEvent: LiveData<Event<Unit>>
        get() = _closeEvent

    override val loading: LiveData<Boolean>
        get() = _loading

    val appliedCode: LiveData<Event<String>>
        get() = _appliedCode

    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    override fun onLeftButtonClick() {
        // error() throws IllegalStateException, so this dialog must be shown with only its right
        // button.
        error("Only right button should be visible")
    }

    override fun onRightButtonClick() {
        _closeEvent.value = Event(Unit)
    }
}

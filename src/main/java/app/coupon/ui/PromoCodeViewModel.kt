/*
 * Drives the promo panel: it logs an analytics event, asks the use case to apply a code and turns
 * the awaited result into LiveData for the dialog. Loading is true from construction and is
 * cleared only on failure, so a successful apply leaves the panel loading while the dialog reacts
 * to promoAppliedLiveData. Each outgoing value is wrapped in Event for the dialog's EventObserver.
 */
package app.coupon.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.coupons2.PromoCodeValidationResult
import app.discount.PromoCodeUseCase
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import kotlinx.coroutines.launch
import app.util.awaitValue
import panel.PanelViewModel

class PromoCodeViewModel(
    private val promoCodeUseCase: PromoCodeUseCase,
    private val analyticsHelper: AnalyticsLogger,
    context: Context
) :
    ViewModel(),
    PanelViewModel {
    override fun onLeftClicked() {
        // The dialog hides the left button, so reaching this throws IllegalStateException.
        error("Only right button should be visible")
    }

    override fun onRightClicked() {
        // The dialog dismisses itself on this event.
        _promoCodeLiveData.value = Event(Unit)
    }

    private val _promoCodeLiveData = MutableLiveData<Event<Unit>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val _errorLiveData = MutableLiveData<Event<String>>()
    private val _promoAppliedLiveData = MutableLiveData<Event<String>>()

    val promoCodeLiveData: LiveData<Event<Unit>> get() = _promoCodeLiveData
    val errorLiveData: LiveData<Event<String>> get() = _errorLiveData
    val promoAppliedLiveData: LiveData<Event<String>> get() = _promoAppliedLiveData

    override val loading: LiveData<Boolean> get() = loadingLiveData
    /**
     * Both strings are resolved once here, so the Context is not kept as a field.
     */
    private val defaultErrorMessage = context.getString(R.string.promo_error)
    private val analyticsScreenName = context.getString(R.string.analytics_promo_campaign_screen)

    init {
        loadingLiveData.value = true
    }

    fun applyPromoCode(promoCampaignCode: String) {
        // Logged before the request starts, so it is recorded whether or not the code turns out
        // valid.
        analyticsHelper.logCustomEvent(promoCampaignCode, analyticsScreenName)
        viewModelScope.launch {
            val resource = promoCodeUseCase.applyPromoCode(promoCampaignCode)
            // The awaited result picks the branch; Loading and null change nothing, so loading
            // stays true and no event is sent.
            when (val result = resource.awaitValue()) {
                is AddVehicleResult.ErrorResult -> {
                    loadingLiveData.value = false
                    // A null exception message falls back to the generic promo error text.
                    _errorLiveData.value = Event(result.exception.message ?: defaultErrorMessage)
                }

                is AddVehicleResult.Loading, null -> {
                }

                is AddVehicleResult.Success -> {
                    // The cast throws ClassCastException if the use case returns success data of
                    // another type.
                    val data = result.data as PromoCodeValidationResult
                    if (data.isValid) {
                        _promoAppliedLiveData.value = Event(promoCampaignCode)
                    } else {
                        loadingLiveData.value = false
                        // An invalid code without its own errorMessage shows the default text.
                        _errorLiveData.value = Event(data.errorMessage ?: defaultErrorMessage)
                    }
                }
            }
        }
    }
}

/*
 * Backs a screen that shows one monthly subscription's details and lets the user cancel it.
 * Selecting an id resets the state and starts a fetch. When data comes back, the fetch renders a
 * QR bitmap if there is a code, builds the detail rows and writes both into the state flow.
 * Cancelling runs a separate request and reports the outcome once through the event flow. The
 * contract's LiveData values are derived from the same state flow.
 */
package app.billing.payments

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.R
import app.airport.ui.BenefitsViewModelContract
import app.qrcode.QrBitmapParams
import app.qrcode.QrBitmapUseCase
import app.billing.usecases.CancelSubscriptionUseCase
import app.billing.usecases.SubscriptionDetailsUiItemsUseCase
import app.subscriptions.FetchSubscriptionsUseCase
import app.util.await
import app.coupons2.MonthlySubscription
import app.helpers.DateFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionDetailsViewModel @Inject constructor(
    private val fetchSubscriptionsUseCase: FetchSubscriptionsUseCase,
    private val subscriptionDetailsUiItemsUseCase: SubscriptionDetailsUiItemsUseCase,
    private val qrBitmapUseCase: QrBitmapUseCase,
    private val cancelSubscriptionUseCase: CancelSubscriptionUseCase,
    @ApplicationContext private val context: Context
) : ViewModel(), BenefitsViewModelContract {
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState : StateFlow<UiState> = mutableUiState

    /**
     * With no replay, an event emitted while nothing collects is dropped rather than kept for a
     * later collector.
     */
    private val mutableEventFlow =
        MutableSharedFlow<SubscriptionEvent>()
    val events : Flow<SubscriptionEvent> = mutableEventFlow

    /**
     * enabled is true while a fetch is in flight, because it follows isLoading; visible follows
     * isError.
     */
    override val enabledLiveData : LiveData<Boolean> = uiState.map { it.isLoading }.asLiveData()
    override val visibleLiveData : LiveData<Boolean> = uiState.map { it.isError }.asLiveData()

    override val textLiveData : LiveData<String> = MutableLiveData<String>(context.getString(R.string.club_payment_history_monthly_title))

    data class UiState(
        val id: Long? = null,
        val subscription: MonthlySubscription? = null,
        val items: List<DetailRow> = emptyList(),
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isCancelingLoading: Boolean = false
    )

    sealed interface SubscriptionEvent {
        data class SubscriptionCancelled(val lastDate: String) : SubscriptionEvent
        object SubscriptionCancelledNoDate : SubscriptionEvent
    }


    fun selectSubscription(id: Long) {
        // Replacing the whole state clears any earlier subscription so the already-loaded guard in
        // loadSubscription lets the new id through; isLoading starts true by default.
        mutableUiState.value = UiState(id = id)
        loadSubscription()
    }

    fun cancelSubscription() {
        // Without a selected id the call does nothing and the cancel spinner never turns on.
        val id = uiState.value.id ?: return
        mutableUiState.update { it.copy(isCancelingLoading = true) }

        viewModelScope.launch {
            val subscription = cancelSubscriptionUseCase.execute(id).await().data
            // The spinner is cleared before either event is emitted, whatever the outcome.
            mutableUiState.update { it.copy(isCancelingLoading = false) }
            // SubscriptionCancelledNoDate is sent only when the cancel response has no data; a
            // returned subscription with no end date still sends SubscriptionCancelled, with an
            // empty lastDate.
            if (subscription != null) {
                // The API end date is shown to the user as a calendar date
                val date = subscription.additionalInfo.endDate?.let { original ->
                    DateFormatter.convert(original,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "MM/dd/yyyy")
                } ?: ""
                mutableEventFlow.emit(SubscriptionEvent.SubscriptionCancelled(lastDate = date))
            } else {
                mutableEventFlow.emit(SubscriptionEvent.SubscriptionCancelledNoDate)
            }
        }
    }

    override fun performAction() {
        loadSubscription()
    }

    private fun loadSubscription() {
        val id = uiState.value.id ?: return
        // Nothing to do once the subscription has been loaded
        if (uiState.value.subscription != null) return
        // Clearing isError here lets a retry through performAction hide the error while the new
        // fetch runs.
        mutableUiState.update { it.copy(isLoading = true, isError = false) }

        viewModelScope.launch {
            val subscription = fetchSubscriptionsUseCase.execute(id).await().data
            var items : List<DetailRow>? = null
            if (subscription != null) {
                var bitmap: Bitmap? = null
                // Without a code the bitmap stays null and the items use case gets null for it.
                if (subscription.qrCode != null) {
                    bitmap = qrBitmapUseCase.execute(
                        QrBitmapParams(
                            width = 200, height = 200, data = subscription.qrCode
                        )
                    ).await().data
                }
                items = subscriptionDetailsUiItemsUseCase.execute(SubscriptionDetailsUiItemsUseCase.Input(subscription, bitmap)).await().data
            }
            // If another id was selected while this fetch ran, its result is dropped so it cannot
            // overwrite the newer selection. A missing subscription sets isError; missing rows
            // with a found subscription just leave items empty.
            mutableUiState.update {
                if (it.id != id) it
                else it.copy(subscription = subscription, items = items ?: emptyList(), isLoading = false, isError = subscription == null)
            }
        }
    }
}

/*
 * Backs a card replacement screen that loads the member, lets the user pick one of three reasons
 * and submits the card for disabling. Construction starts a member refresh, and chained
 * MediatorLiveData pass its state along: the member resource feeds the busy, member, can-replace
 * and notes values, the member feeds card info, and card info feeds a has-card flag. Submitting
 * sends the card number and chosen reason, and the request's resource becomes either a
 * submit-result event or an error-message event. The other actions only emit close or complete
 * events or start another member refresh.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import app.util.LiveDataUtils
import ib.MessageUtils
import jc.CardInfo
import jc.MemberResult
import app.event.Event
import app.coupons2.Resource
import ub.ComparisonListener
import vc.UnitValue
import ya.DisableCustomerCardUseCase
import app.member.MemberUseCase
import app.snackbar.SnackbarMessage
import zb.SnackbarMessageManager

class ReplaceCardViewModel(
    private val memberUseCase: MemberUseCase,
    private val disableCustomerCardUseCase: DisableCustomerCardUseCase,
    snackbarMessageManager: SnackbarMessageManager,
    context: Context
) : ViewModel(), ReplaceCardActions, ComparisonListener {
    override fun onDismiss() {
        closeEvent.value = Event(UnitValue.value)
    }

    override val isBusy = MutableLiveData<Boolean>()
    override val canReplace = MutableLiveData<Boolean>()
    override val notesText = MutableLiveData<CharSequence>()
    private val closeEvent = MutableLiveData<Event<UnitValue>>()
    private val notes = MutableLiveData<String>()
    /**
     * Derived from cardInfo below: false while no card information has been received, true
     * afterwards.
     */
    private val hasCard = MediatorLiveData<Boolean>()
    private val cardInfo = MediatorLiveData<CardInfo?>()
    private val reasonItems = MutableLiveData<List<ReasonItem>>()
    private val memberResult = MediatorLiveData<MemberResult>()
    private val submitResult = MediatorLiveData<Event<UnitValue>>()
    private val completeEvent = MutableLiveData<Event<UnitValue>>()
    private val errorMessage = MutableLiveData<Event<String>>()
    private val message: LiveData<Event<SnackbarMessage>> = snackbarMessageManager.messages()
    /**
     * Resolved once at construction and used when an error's text yields no user message.
     */
    private val genericMessage = context.getString(R.string.error_generic)

    val cardInfoObject: LiveData<CardInfo?> = cardInfo
    val errorMessageObject: LiveData<Event<String>> = errorMessage
    val snackbarMessageObject: LiveData<Event<SnackbarMessage>> = message
    val closeEventObject: LiveData<Event<UnitValue>> = closeEvent
    val reasonItemsObject: LiveData<List<ReasonItem>> = reasonItems
    val memberResultObject: LiveData<MemberResult> = memberResult
    val submitResultObject: LiveData<Event<UnitValue>> = submitResult
    val completeEventObject: LiveData<Event<UnitValue>> = completeEvent
    val hasCardObject: LiveData<Boolean> = hasCard

    init {
        hasCard.value = false
        // Busy starts true and is cleared by the first member emission that is not loading.
        isBusy.value = true
        val lost = context.getString(R.string.lost)
        // The default reason is the lost text, matching the item preselected below, so a reason
        // exists even if the user never picks one.
        notes.value = lost
        cardInfo.value = null
        reasonItems.value =
            listOf(
                ReasonItem.UnselectedReasonItem(context.getString(R.string.damaged)),
                ReasonItem.SelectedReasonItem(lost),
                ReasonItem.UnselectedReasonItem(context.getString(R.string.stolen))
            )

        memberUseCase.refresh(false)

        // mirrors the member request's state into the screen's live data
        memberResult.addSource(memberUseCase.member()) {
            if (it == null) return@addSource

            LiveDataUtils.setValue(isBusy, it.isLoading)
            LiveDataUtils.setValue(memberResult, it.data)
            LiveDataUtils.setValue(canReplace, it.canReplace())
            LiveDataUtils.setValue(notesText, it.notes ?: "")
        }

        // card information is taken from the member result once present
        cardInfo.addSource(memberResultObject) { memberResult ->
            memberResult?.cardInfo?.let {
                LiveDataUtils.setValue(cardInfo, it)
            }
        }

        // hasCard follows whether card information is present
        hasCard.addSource(cardInfoObject) {
            LiveDataUtils.setValue(hasCard, it != null)
        }
    }

    override fun onSubmitReplacement() {
        // Both reads throw IllegalArgumentException when empty, so this must run only after card
        // info has arrived; notes is set in init and never cleared.
        val nonNullCardInfo = requireNotNull(cardInfoObject.value).cardNumber
        val nonNullReason = requireNotNull(notes.value)
        val response =
            disableCustomerCardUseCase.disable(nonNullCardInfo, nonNullReason)

        // Every call attaches a new source, and each attached request writes to the same
        // submitResult and errorMessage.
        submitResult.addSource(response) { result ->
            if (result == null) return@addSource

            // The response source is removed once a non-loading emission arrives, so the success or
            // error value is still delivered after any loading states.
            if (!result.isLoading) {
                submitResult.removeSource(response)
            }
            // Busy is true only for Loading; Success and Error both clear it.
            LiveDataUtils.setValue(isBusy, result is Resource.Loading)

            when (result) {
                is Resource.Success -> submitResult.value = Event(UnitValue.value)
                is Resource.Error -> {
                    val errorMessage = MessageUtils.toUserMessage(result.exception.message)
                    // A null from MessageUtils falls back to the generic error text.
                    this.errorMessage.value = Event(errorMessage ?: genericMessage)
                }
            }
        }
    }

    override fun selectReason(type: String) {
        // Picking the reason that is already selected changes nothing, so observers see no new
        // list.
        if (notes.value == type) return

        notes.value = type
        val allSelections = requireNotNull(reasonItemsObject.value)
            .map {
                // Items are matched by their reason text; choosing the stolen text marks only the
                // third item as selected and turns lost back to unselected.
                if (it.reason == type) ReasonItem.SelectedReasonItem(it.reason) else ReasonItem.UnselectedReasonItem(it.reason)
            }
        reasonItems.value = allSelections
    }

    override fun onSubmit() {
        memberUseCase.refresh(true, true)
    }

    override fun onComplete() {
        completeEvent.value = Event(UnitValue.value)
    }
}

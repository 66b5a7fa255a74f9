/*
 * Backs a dialog that updates one saved card. setCardId stores the id, and confirm starts the
 * update. On success, confirm asks for the member's cards again and dismisses once that card
 * resource finishes. Both requests are attached to the loading mediator, whose callbacks post
 * either an error event or the dismiss event.
 */
package com.selnofen.tpscustomer.ui.payment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.PreferenceStorage
import com.selnofen.tpscustomer.R
import app.event.Event
import nc.DialogViewModel
import ob.CreditCardsUseCase
import ob.UpdateCreditCardUseCase
import app.util.LiveDataUtils

/**
 * ViewModel for the update credit card dialog
 */
class UpdateCreditCardDialogViewModel(
    private val updateCreditCardUseCase: UpdateCreditCardUseCase,
    private val creditCardsUseCase: CreditCardsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val context: Context
) : ViewModel(), DialogViewModel {

    /**
     * Must be set by setCardId before confirm, which passes whatever value is here straight to the
     * update call.
     */
    private var cardId: Int = -1

    private val _loading = MediatorLiveData<Boolean>()
    override val loading: LiveData<Boolean>
        get() = _loading

    private val _dismissEvent = MutableLiveData<Event<Unit>>()
    val dismissEvent: LiveData<Event<Unit>>
        get() = _dismissEvent

    private val _errorEvent = MutableLiveData<Event<String>>()
    val errorEvent: LiveData<Event<String>>
        get() = _errorEvent

    fun setCardId(id: Int) {
        cardId = id
    }

    override fun confirm() {
        LiveDataUtils.updateValue(_loading, true)
        val updateResult = updateCreditCardUseCase.update(cardId, true)
        LiveDataUtils.addSource(_loading, updateResult) { resource ->
            if (resource == null || !resource.isFinished) return@addSource
            if (resource.isError) {
                // Shows the resource message as it is, and falls back to the generic string only
                // when the message is null.
                _errorEvent.value = Event(
                    resource.message ?: context.getString(R.string.error_generic)
                )
            } else {
                creditCardsUseCase.addCard(
                    Pair(preferenceStorage.memberId(), true),
                    true
                )
                // The dialog waits for this card resource to reach a finished state before it
                // closes.
                val cards = creditCardsUseCase.cards()
                LiveDataUtils.addSource(_loading, cards) { cardsResource ->
                    if (cardsResource == null || !cardsResource.isFinished) return@addSource
                    // Removing the source stops later card emissions from posting a second dismiss
                    // event.
                    _loading.removeSource(cards)
                    _dismissEvent.value = Event(Unit)
                }
            }
        }
    }

    override fun dismiss() {
        _dismissEvent.value = Event(Unit)
    }
}

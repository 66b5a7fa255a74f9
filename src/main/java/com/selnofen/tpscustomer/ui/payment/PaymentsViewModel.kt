/*
 * Drives the saved-cards list screen. It requests the member's cards at creation and exposes them
 * sorted with default cards first. It also derives a status and a loading flag from the same card
 * resource. Card clicks and edits become one-shot events for the screen, while the add button
 * calls the card use case directly. A coroutine fetches the member in the background and records
 * whether it has a default; that flag is sent along with each card selection.
 */
package com.selnofen.tpscustomer.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.PreferenceStorage
import app.coupons2.CreditCard
import app.coupons2.Resource
import app.event.Event
import kotlinx.coroutines.launch
import app.member.MemberUseCase
import lc.CardSelectionListener
import ob.CreditCardsUseCase
import tc.PaymentActions
import app.util.LiveDataUtils

/**
 * ViewModel for the Payments list
 */
class PaymentsViewModel(
    private val creditCardsUseCase: CreditCardsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val memberUseCase: MemberUseCase
) : ViewModel(), PaymentActions, CardSelectionListener {

    /**
     * Stays false until the member fetch succeeds, so a card clicked before then is sent with
     * false.
     */
    private var pendingDefault = false

    private val _noticeEvent = MutableLiveData<Event<Unit>>()
    val noticeEvent: LiveData<Event<Unit>>
        get() = _noticeEvent

    private val creditCardsResource: LiveData<Resource<List<CreditCard>>> =
        creditCardsUseCase.cards()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _cardsStatus = MediatorLiveData<Resource<Unit>>()
    val cardsStatus: LiveData<Resource<Unit>>
        get() = _cardsStatus

    val sortedCards: LiveData<List<CreditCard>> =
        LiveDataUtils.map(creditCardsResource) { CardSorter.sort(it) }

    private val _cardSelectionEvent = MutableLiveData<Event<Pair<CreditCard, Boolean>>>()
    val cardSelectionEvent: LiveData<Event<Pair<CreditCard, Boolean>>>
        get() = _cardSelectionEvent

    private val _editCardEvent = MutableLiveData<Event<CreditCard>>()
    val editCardEvent: LiveData<Event<CreditCard>>
        get() = _editCardEvent

    private val _limitEvent = MutableLiveData<Event<Unit>>()
    val limitEvent: LiveData<Event<Unit>>
        get() = _limitEvent

    init {
        creditCardsUseCase.addCard(
            Pair(preferenceStorage.memberId(), true)
        )
        // handleCards runs for each card emission only while cardsStatus has an active observer.
        _cardsStatus.addSource(creditCardsResource) { resource -> handleCards(resource) }
        viewModelScope.launch {
            val resource = memberUseCase.fetch(false)
            if (resource.isSuccess) {
                // A successful result with null data counts as having no default.
                pendingDefault = resource.data?.hasDefault ?: false
            }
        }
    }

    private fun handleCards(resource: Resource<List<CreditCard>>?) {
        if (resource == null) return
        val list = resource.data
        // Any non-empty list is reported as success and clears loading, whatever its status; for
        // example, a loading emission that already carries two cards ends the spinner.
        if (!list.isNullOrEmpty()) {
            LiveDataUtils.updateValue(_cardsStatus, Resource.success(null))
            LiveDataUtils.updateValue(_loading, false)
        } else {
            // status codes: 0 loading, 1 success, 2 error
            LiveDataUtils.updateValue(
                _cardsStatus,
                when (resource.status) {
                    // Statuses outside 0 to 2 fall to the else branch, which throws.
                    0 -> Resource.loading(null)
                    1 -> Resource.success(null)
                    2 -> Resource.error(null, resource.message)
                    else -> throw Exception("Loading Status Not Recognized")
                }
            )
            // For an empty list, loading stays on only while the status is loading; on success
            // or error it is set to false.
            LiveDataUtils.updateValue(_loading, resource.status == 0)
        }
    }

    override fun onCardClicked(card: CreditCard) {
        // A default card cannot be selected while the list holds more than one card; with three
        // cards it emits limitEvent instead. A missing list counts as one card, so the click
        // becomes a selection.
        if (card.isDefault && (sortedCards.value?.size ?: 1) > 1) {
            _limitEvent.value = Event(Unit)
        } else {
            _cardSelectionEvent.value = Event(Pair(card, pendingDefault))
        }
    }

    fun emitNotice() {
        _noticeEvent.value = Event(Unit)
    }

    override fun onAddCardClicked() {
        creditCardsUseCase.addCard(
            Pair(preferenceStorage.memberId(), true),
            true
        )
    }

    override fun onCardEdit(card: CreditCard, edit: Boolean) {
        // A false edit flag produces no event.
        if (edit) {
            _editCardEvent.value = Event(card)
        }
    }

    private object CardSorter {
        fun sort(resource: Resource<out List<CreditCard>>?): List<CreditCard> {
            // A null resource or null data yields an empty list.
            val list = resource?.data ?: emptyList()
            return list.sortedWith(DefaultCardFirstComparator)
        }

        private object DefaultCardFirstComparator : Comparator<CreditCard?> {
            override fun compare(make: CreditCard?, other: CreditCard?): Int {
                // The arguments are swapped so that true sorts before false: a default card
                // compares as smaller and goes first. Because sortedWith is stable, cards that
                // share a flag keep their original order.
                return compareValues(other!!.isDefault, make!!.isDefault)
            }
        }
    }
}

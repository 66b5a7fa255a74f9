/*
 * Backs the credit card list screen. At construction it requests the customer's cards, then turns
 * each raw result into a sorted list, a status resource and a loading flag. Member data is read
 * once to set whether a default card exists. Clicks become one-shot Event values that the screen
 * observes through the getters.
 */
package app.creditcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.airport.ui.ActionDispatcher
import app.coupons2.CreditCard
import app.coupons2.Resource
import app.session.PreferenceStorage
import app.cards.CreditCardsUseCase
import app.event.Event
import kotlinx.coroutines.launch
import androidx.lifecycle.map
import app.util.updateValue
import app.member.MemberUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreditCardListViewModel @Inject constructor(
    private val creditCardsUseCase: CreditCardsUseCase,
    private val preferenceStorage: PreferenceStorage,
    private val memberUseCase: MemberUseCase
) : ViewModel(),
    CardProvider,
    ActionDispatcher {

    /**
     * Set only after the member lookup in init succeeds. It stays false until then, or for good if
     * that lookup fails, and is passed along with each card selection.
     */
    private var hasDefaultCard: Boolean = false
    private val addCardEvent = MutableLiveData<Event<Unit>>()
    private val cardsStatus = MediatorLiveData<Resource<List<CreditCard>>>()
    private val isLoading = MutableLiveData<Boolean>()
    private val cardsSource = creditCardsUseCase.getResult()
    /**
     * Sorting by a Boolean descending puts true first. The sort is stable, so [A(no), B(default),
     * C(no)] becomes [B, A, C]. A null result maps to an empty list.
     */
    private val sortedCards: LiveData<List<CreditCard>> =
        cardsSource.map { it?.data.orEmpty().sortedByDescending { it.isDefault } }
    private val cardSelectedEvent = MutableLiveData<Event<Pair<CreditCard, Boolean>>>()
    private val removeCardEvent = MutableLiveData<Event<CreditCard>>()
    private val cannotDeleteEvent = MutableLiveData<Event<Unit>>()
    private val primaryCardFlag = MutableLiveData(false)
    /**
     * This is the same object as primaryCardFlag, handed out as read-only LiveData.
     */
    private val primaryCardState = primaryCardFlag

    init {
        creditCardsUseCase.dispatch(preferenceStorage.customerId to true)
        // Any non-empty data counts as success with null data and stops loading, whatever its
        // status. Empty data copies the status and loading flag from the result. An unknown status
        // throws.
        cardsStatus.addSource(cardsSource) {
            if (it == null) return@addSource
            if (!it.data.orEmpty().isEmpty()) {
                cardsStatus.updateValue(Resource.success(null))
                isLoading.updateValue(false)
            } else {
                cardsStatus.updateValue(
                    when (it.status) {
                        Resource.SUCCESS -> Resource.success()
                        Resource.LOADING -> Resource.loading(null)
                        Resource.ERROR -> Resource.error(message = it.message)
                        else -> throw Exception("Loading Status Not Recognized")
                    }
                )
                isLoading.updateValue(it.isLoading)
            }
        }

        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared. Only a successful result changes the two flags.
        viewModelScope.launch {
            memberUseCase.awaitValue(false).apply {
                if (isSuccess) {
                    hasDefaultCard = data?.fastExitEnabled == true
                    primaryCardFlag.value = data?.fastExitEnabled == true
                }
            }
        }
    }

    fun getSortedCards(): LiveData<List<CreditCard>> {
        return sortedCards
    }

    fun getAddCardEvent(): LiveData<Event<Unit>> {
        return addCardEvent
    }

    fun getCardSelectedEvent(): LiveData<Event<Pair<CreditCard, Boolean>>> {
        return cardSelectedEvent
    }

    fun getCardsStatus(): LiveData<Resource<List<CreditCard>>> {
        return cardsStatus
    }

    fun getLoadingState(): LiveData<Boolean> {
        return isLoading
    }

    fun getRemoveCardEvent(): LiveData<Event<CreditCard>> {
        return removeCardEvent
    }

    fun getCannotDeleteEvent(): LiveData<Event<Unit>> {
        return cannotDeleteEvent
    }

    fun getPrimaryCardState(): LiveData<Boolean> {
        return primaryCardState
    }

    fun onAddCardClicked() {
        addCardEvent.value = Event(Unit)
    }

    override fun onCardClicked(card: CreditCard) {
        // A default card is blocked while other cards are still listed
        if (card.isDefault && (sortedCards.value?.size ?: 1) > 1) {
            cannotDeleteEvent.value = Event(Unit)
        } else {
            cardSelectedEvent.value = Event(card to hasDefaultCard)
        }
    }

    /**
     * A removal event is emitted only when the user confirmed.
     */
    override fun onRemoveCard(card: CreditCard, confirm: Boolean) {
        if (confirm) {
            removeCardEvent.value = Event(card)
        }
    }

    override fun onRetry() {
        // This repeats the init request with an extra true argument. Nothing is re-subscribed, so
        // results reach the screen only through cardsSource.
        creditCardsUseCase.dispatch(preferenceStorage.customerId to true, true)
    }
}

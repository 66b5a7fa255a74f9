/*
 * Runs the card update behind the panel's two buttons. Left emits a close event. Right sends the
 * stored card id to the update use case and shows loading. On error it clears loading and emits a
 * message. On success it re-requests the card list and closes once that reload finishes. setCardId
 * must run before onRightClicked, or -1 is sent.
 */
package app.creditcard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.R
import app.session.PreferenceStorage
import app.cards.CreditCardsUseCase
import app.cards.UpdateCreditCardUseCase
import app.event.Event
import app.util.observeSource
import app.util.updateValue
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import panel.PanelViewModel

@HiltViewModel
class UpdateCreditCardViewModel @Inject constructor(
	private val updateCreditCardUseCase: UpdateCreditCardUseCase,
	private val creditCardsUseCase: CreditCardsUseCase,
	private val preferenceStorage: PreferenceStorage,
	private val context: Context
) : ViewModel(),
	PanelViewModel {

	private var cardId = -1
	/**
	 * Sources attached to a MediatorLiveData only fire while loading has an active observer.
	 */
	private val loadingState = MediatorLiveData<Boolean>()
	private val _closeEvent = MutableLiveData<Event<Unit>>()
	private val _errorEvent = MutableLiveData<Event<String>>()

	val closeEvent: LiveData<Event<Unit>>
		get() = _closeEvent

	val errorEvent: LiveData<Event<String>>
		get() = _errorEvent

	fun setCardId(id: Int) {
		cardId = id
	}

	override fun onLeftClicked() {
		_closeEvent.value = Event(Unit)
	}

	override val loading: LiveData<Boolean>
		get() = loadingState

	override fun onRightClicked() {
		loadingState.updateValue(true)
		val updateSource = updateCreditCardUseCase.update(cardId, true)
		loadingState.observeSource(updateSource) {
			// Null and in-progress results are ignored until a final one arrives.
			if (it == null || it.isLoading) return@observeSource

			if (it.isError) {
				loadingState.updateValue(false)
				// The fallback text is used when the error carries no message.
				_errorEvent.value = Event(it.message ?: context.getString(R.string.unknown_error))
			} else {
				// Refresh the card list and close once it has been reloaded
				creditCardsUseCase.dispatch(preferenceStorage.customerId to true, true)
				val cardsSource = creditCardsUseCase.getResult()
				loadingState.observeSource(cardsSource) {
					if (it == null || it.isLoading) return@observeSource

					// Detaching after the first finished reload stops later list refreshes from
					// emitting close again.
					loadingState.removeSource(cardsSource)
					_closeEvent.value = Event(Unit)
				}
			}
		}
	}
}

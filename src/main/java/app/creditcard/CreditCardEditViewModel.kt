/*
 * Removes one card when the right button is pressed and reports progress through a
 * MediatorLiveData that observes the use case results. A failed delete clears loading and emits an
 * error message. A successful delete emits a close event, but if the card was the default, fast
 * exit runs first and the close waits until it finishes. The left button closes at once without
 * deleting.
 */
package app.creditcard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.domain.creditcard.DeleteCreditCardUseCase
import app.domain.fastexit.FastExitUseCase
import app.event.Event
import app.util.StringUtils
import app.util.set
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import panel.PanelViewModel

/**
 * Drives the delete flow for one card; initialize must be called before onRightClicked, or the id
 * stays -1 and nothing happens.
 */
@HiltViewModel
class CreditCardEditViewModel @Inject constructor(private val deleteCreditCardUseCase: DeleteCreditCardUseCase,
                              private val fastExitUseCase: FastExitUseCase,
                              context: Context) : ViewModel(),
    PanelViewModel {

    private var defaultCardSelected = false
    /**
     * -1 marks "not initialized"; onRightClicked ignores any id below 1, so 0 is rejected too.
     */
    private var cardId: Int = -1
    private val loadingStateData = MediatorLiveData<Boolean>()
    override val loading: LiveData<Boolean>
        get() = loadingStateData
    private val closeEventData = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>>
        get() = closeEventData
    private val errorEventData = MutableLiveData<Event<String>>()
    val errorEvent: LiveData<Event<String>>
        get() = errorEventData
    /**
     * Read once at construction from a literal resource id, and used as the error text when
     * nullIfBlank of the result message returns null.
     */
    private val defaultNickname = context.getString(2131952241)

    fun initialize(
        cardId: Int,
        defaultCardSelected: Boolean
    ) {
        this.cardId = cardId
        this.defaultCardSelected = defaultCardSelected
    }

    override fun onLeftClicked() {
        closeEventData.value = Event(Unit)
    }

    override fun onRightClicked() {
        if (cardId < 1) {
            return
        }
        loadingStateData.set(true)

        // Captured at click time, so the observers below use the flag as it was when the delete
        // started.
        val defaultSelected = defaultCardSelected

        val deleteLiveData = deleteCreditCardUseCase.load(cardId)
        // This source only delivers results while something is observing loading, as
        // MediatorLiveData works only with active observers.
        loadingStateData.addSource(deleteLiveData) { result ->
            if (result != null && !result.isLoading) {
                if (result.isError) {
                    loadingStateData.set(false)
                    errorEventData.value = Event(StringUtils.nullIfBlank(result.message)
                            ?: defaultNickname)
                } else if (defaultSelected) {
                    // The default card was removed, so fast exit is run before closing
                    val fastExitLiveData = fastExitUseCase.load(false)
                    // Closes on any finished fast-exit result, error included; a null or
                    // still-loading result is skipped.
                    loadingStateData.addSource(fastExitLiveData) {
                        if (it != null && !it.isLoading) {
                            closeEventData.value = Event(Unit)
                        }
                    }
                } else {
                    closeEventData.value = Event(Unit)
                }
            }
        }
    }
}

/*
 * Supplies the title and message text to a progress-style dialog binding and turns accept or
 * decline into one-shot LiveData events. Default text comes from string resources at construction.
 * Afterwards, updateTitle and updateMessage pass the fragment's values on through setTitle and
 * setMessage.
 */
package app.checkout

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.event.Event
import app.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class UpsellViewModel @Inject constructor(@ApplicationContext context: Context) : BaseViewModel() {
    private val _declineEvents = MutableLiveData<Event<Unit>>()
    val declineEvents: LiveData<Event<Unit>>
        get() = _declineEvents

    private val acceptEvents = MutableLiveData<Event<Unit>>()
    private val _acceptEventsLiveData: LiveData<Event<Unit>> = acceptEvents
    val acceptEventsLiveData: LiveData<Event<Unit>>
        get() = _acceptEventsLiveData

    /**
     * This runs at construction, before the fragment calls updateTitle and updateMessage in
     * onViewCreated.
     */
    init {
        setDefaultTitle(context.getString(R.string.upsell_title))
        setDefaultMessage(context.getString(R.string.upsell_message))
    }

    fun updateTitle(title: String) {
        setTitle(title)
    }

    fun updateMessage(message: String) {
        setMessage(message)
    }

    override fun onAccept() {
        // Assigning value must happen on the main thread. Each tap posts a new Event instance.
        acceptEvents.value = Event(Unit)
    }

    override fun onDecline() {
        _declineEvents.value = Event(Unit)
    }
}

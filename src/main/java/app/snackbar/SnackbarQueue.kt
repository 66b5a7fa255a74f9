package app.snackbar

import androidx.lifecycle.MutableLiveData
import app.event.Event
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class SnackbarQueue @Inject constructor() {
    /**
     * Holds handled and unhandled events; the first unhandled one is exposed as the current
     * message.
     */
    private val messages = mutableListOf<Event<SnackbarMessage>>()
    val currentMessage = MutableLiveData<Event<SnackbarMessage>>()

    private fun updateCurrentMessage() {
        // Posts null when every message is handled, which clears the current message.
        currentMessage.postValue(messages.firstOrNull { !it.isHandled })
    }

    fun enqueue(msg: SnackbarMessage) {
        // Remove any previously queued messages related to the same change
        val messagesToRemove =
            messages.filter { it.content.requestChangeId == msg.requestChangeId && !it.isHandled }
        if (messagesToRemove.isNotEmpty()) {
            messages.removeAll(messagesToRemove)
        }

        // Queue the new message
        messages.add(Event(msg))
        updateCurrentMessage()

        // Keep only the ten most recent messages
        if (messages.size > 10) {
            // Keeps the last ten entries; for example at eleven, drop(1) keeps positions 2 through
            // 11.
            messages.retainAll(messages.drop(messages.size - 10))
        }
    }
}

/*
 * Wraps one-off LiveData values so each is acted on only once, and EventObserver unwraps them for
 * a lambda. The handled flag lives on the Event itself, so all observers share it and only the
 * first reader gets the content.
 */
package app.event

import androidx.lifecycle.Observer

/**
 * A value that is handled once, for LiveData that carries one-off happenings (navigation, a
 * message): a view that observes it again after a configuration change does not act twice.
 */
open class Event<out T>(val content: T) {

    /**
     * content stays readable after handling, for code that only peeks.
     */
    var isHandled = false
        private set

    /** Returns the content and marks it handled, or null if it was handled before. */
    fun getContentIfNotHandled(): T? =
        if (isHandled) null else content.also { isHandled = true }
}

/** Calls [onEventUnhandledContent] with the content of each [Event] not handled yet. */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        // Null content is skipped, so a handler of Event<T?> never receives null.
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}

/*
 * Tracks entered text and exposes a flag that is true once the text is longer than four
 * characters. The class also republishes the current text as a one-shot Event and emits done
 * events on request.
 */
package app.airport4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import app.util.LiveDataUtils.setValueIfNew as setValueIfChanged

class TextLengthViewModel : ViewModel(), ShuttleScreenContract {

    private val _input = MutableLiveData<String>()

    /**
     * "abcd" gives false and "abcde" gives true; a null value counts as empty.
     */
    private val _textLengthFlag = MediatorLiveData<Boolean>().apply {
        addSource(_input) { text ->
            setValueIfChanged(this, text.orEmpty().length > 4)
        }
    }
    override fun getIsSelected(): LiveData<Boolean> = _textLengthFlag

    override fun onEmailChanged(text: String?) {
        setValueIfChanged(_input, text.orEmpty())
    }

    private val _view = MutableLiveData<Event<String>>()
    val confirmedText: LiveData<Event<String>> = _view

    override fun onScreenReady() {
        // _input has no initial value, so onEmailChanged must run first; otherwise requireNotNull
        // throws IllegalArgumentException.
        _view.value = Event(requireNotNull(_input.value))
    }

    private val _doneEvents = MutableLiveData<Event<Unit>>()
    val doneEvents: LiveData<Event<Unit>> = _doneEvents

    fun emitDone() {
        _doneEvents.value = Event(Unit)
    }
}

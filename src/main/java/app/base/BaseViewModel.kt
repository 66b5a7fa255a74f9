/*
 * Holds a two-button dialog's texts and loading flag as LiveData that a view observes. Subclasses
 * write them through protected setters and supply what the accept and decline buttons do. The
 * setDefault pair only fill an empty title or message, so defaults set later never overwrite
 * values supplied earlier.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of a dialog with a title, a message, two buttons and a loading indicator. The right button
 * accepts and the left one declines; subclasses decide what each does.
 */
abstract class BaseViewModel : ViewModel() {
    private val _title = MutableLiveData<String>()
    val title: LiveData<String>
        get() = _title

    private val _message = MutableLiveData<String>()
    val message: LiveData<String>
        get() = _message

    private val _leftButtonText = MutableLiveData<String>()
    val leftButtonText: LiveData<String>
        get() = _leftButtonText

    private val _rightButtonText = MutableLiveData<String>()
    val rightButtonText: LiveData<String>
        get() = _rightButtonText

    /**
     * Starts as false, so observers get a value at once, unlike the text fields, which hold
     * nothing until set.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * Sets the title only if none is set yet, so a title given earlier is kept.
     */
    protected fun setDefaultTitle(title: String) {
        if (_title.value == null) _title.value = title
    }

    /**
     * Sets the message only if none is set yet, so a message given earlier is kept.
     */
    protected fun setDefaultMessage(message: String) {
        if (_message.value == null) _message.value = message
    }

    /**
     * Unlike setDefaultTitle, this always overwrites. Like every setter here, it writes value
     * directly, so it must be called on the main thread.
     */
    protected fun setTitle(title: String) {
        _title.value = title
    }

    protected fun setMessage(message: String) {
        _message.value = message
    }

    protected fun setLeftButtonText(text: String) {
        _leftButtonText.value = text
    }

    protected fun setRightButtonText(text: String) {
        _rightButtonText.value = text
    }

    protected fun setLoading(loading: Boolean) {
        _loading.value = loading
    }

    abstract fun onAccept()

    abstract fun onDecline()
}

/*
 * Each method returns a fresh MutableLiveData typed as read-only LiveData, so callers cannot give
 * it a value and observers get nothing.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** LiveData for the cases where there is nothing to load: it holds no value and never changes. */
object LiveDataFactory {
    @JvmStatic
    fun <T> create(): LiveData<T> = MutableLiveData()

    @JvmStatic
    fun <T> empty(): LiveData<T> = create()

    @JvmStatic
    fun <T> absent(): LiveData<T> = create()
}

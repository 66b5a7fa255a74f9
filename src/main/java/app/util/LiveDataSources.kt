/*
 * Top-level LiveData helpers: a combinator that waits for several Resource sources, plus
 * forwarders to the main-thread and replace-source extensions.
 */
package app.util

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.coupons2.Resource

/**
 * Calls [onSettled] once every one of [sources] holds a finished (not loading) [Resource], with
 * whether all succeeded, whether any failed, and each source's result; the sources are then
 * dropped from [mediator].
 */
fun <T> combine(
    mediator: MediatorLiveData<T>,
    sources: List<LiveData<out Resource<*>>>,
    onSettled: (allSucceeded: Boolean, anyFailed: Boolean, results: Map<*, *>) -> Unit
) {
    // Every source starts at null, so the check below waits until each one has delivered; the
    // LinkedHashMap keeps the sources' order in results. The same LiveData listed twice shares one
    // entry, and adding it to the mediator a second time with a new observer throws
    // IllegalArgumentException.
    val results = LinkedHashMap<LiveData<out Resource<*>>, Resource<*>?>()
    sources.forEach { results[it] = null }
    sources.forEach { source ->
        mediator.addSource(source) { value ->
            results[source] = value
            // An empty list adds no source, so onSettled is never called.
            if (results.values.all { it != null && !it.isLoading }) {
                // Every source is removed first, so onSettled runs once and later values of the
                // sources no longer reach this observer.
                sources.forEach { mediator.removeSource(it) }
                onSettled(results.values.all { it!!.isSuccess }, results.values.any { it!!.isError }, results)
            }
        }
    }
}

/** Sets [value] at once on the main thread, else posts it there. */
fun <T> setValueOnMainThread(liveData: MutableLiveData<T>, value: T) {
    // Off the main thread postValue hands the value over later, and several posts made before
    // delivery leave only the last.
    if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
}

/** Sets [value] unless it is the value held already. */
fun <T> set(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

/** [MutableLiveData.updateValue] in its two-argument form. */
fun <T> updateValue(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

/** Adds [source] to [mediator], replacing an earlier registration of it. */
fun <T, S> withSource(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
    mediator.replaceSource(source, onChanged)

/*
 * Most names here lead to one of four operations: updateValue sets a value unless it is equal,
 * replaceSource swaps a mediator's observer of a source, map and switchMap derive LiveData, and
 * awaitValue suspends for a settled value. The object's @JvmStatic forms give Java code static
 * methods, while the extensions below serve Kotlin. Main-thread handling lives in setOrPost.
 * isPending decides what still counts as loading, both for awaitValue and for the mediator form of
 * observeOnce.
 */
package app.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.coupons2.Resource
import com.selnofen.tpscustomer.result.AddVehicleResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Helpers for the LiveData the view models and repositories pass around.
 *
 * Values are set only when they differ from the current one, so observers are not told twice of
 * the same state; off the main thread they are posted. A source added to a mediator replaces the
 * one added before from the same LiveData, so a nested observer may re-add its sources each time
 * the outer one fires.
 */
object LiveDataUtils {

    /**
     * Each of these setters is updateValue under another name. Equality is by equals, so a new but
     * equal list is skipped too, and a null current value differs from any non-null one.
     */
    @JvmStatic
    fun <T> setValue(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

    @JvmStatic
    fun <T> set(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

    @JvmStatic
    fun <T> assign(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

    /** Below the in-place [update] when a lambda is passed, which both forms would take. */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @kotlin.internal.LowPriorityInOverloadResolution
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

    @JvmStatic
    fun <T> updateValue(liveData: MutableLiveData<T>, newValue: T) = liveData.updateValue(newValue)

    @JvmStatic
    fun <T> setValueIfNew(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

    @JvmStatic
    fun <T> setValueSafely(liveData: MutableLiveData<T>, value: T) = liveData.updateValue(value)

    /** Changes the current value in place and hands it on again; nothing happens without one. */
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, change: T.() -> Unit) {
        // A null current value ends the call, so change never sees null.
        val value = liveData.value ?: return
        value.change()
        // setOrPost is used rather than updateValue because the changed object is the one already
        // held: it would compare equal and never be handed on.
        liveData.setOrPost(value)
    }

    /**
     * All of these are replaceSource under other names.
     */
    @JvmStatic
    fun <T, S> addSource(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> replaceSource(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> observe(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> observeSource(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> observeInto(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> observeAndThen(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> bind(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> combine(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    @JvmStatic
    fun <T, S> combineWith(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.replaceSource(source, onChanged)

    /** Like [observe], but the source is dropped after its first settled value. */
    @JvmStatic
    fun <T, S> observeOnce(mediator: MediatorLiveData<T>, source: LiveData<S>, onChanged: (S) -> Unit) =
        mediator.observeOnce(source, onChanged)

    /**
     * map, mapLive, mapLiveData and transform all call the lifecycle map, whose transform runs on
     * the main thread for each new source value while the result is observed.
     */
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    @JvmStatic
    fun <X, Y> mapLive(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    @JvmStatic
    fun <X, Y> mapLiveData(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    @JvmStatic
    fun <X, Y> transform(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    /**
     * Only the LiveData returned for the latest source value is observed; the one before it is
     * dropped.
     */
    @JvmStatic
    fun <X, Y> switchMap(source: LiveData<X>, transform: (X) -> LiveData<Y>): LiveData<Y> =
        source.switchMap(transform)

    /**
     * All three suspend through awaitValue.
     */
    @JvmStatic
    suspend fun <T> awaitValue(liveData: LiveData<T>): T = liveData.awaitValue()

    @JvmStatic
    suspend fun <T> awaitResult(liveData: LiveData<T>): T = liveData.awaitValue()

    @JvmStatic
    suspend fun <T> await(liveData: LiveData<T>): T = liveData.awaitValue()
}

/**
 * A thread without a Looper gets null here, which differs from the main Looper.
 */
private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * On the main thread the value is set at once, so observers see it before the call returns;
 * elsewhere postValue delivers it later on the main thread.
 */
private fun <T> MutableLiveData<T>.setOrPost(value: T) {
    if (isMainThread()) this.value = value else postValue(value)
}

/** Sets [newValue] unless it equals the current value. */
fun <T> MutableLiveData<T>.updateValue(newValue: T) {
    // Compared by equals: setting 3 over 3 is skipped, while 3 over null goes through.
    if (value != newValue) setOrPost(newValue)
}

fun <T> MutableLiveData<T>.setIfChanged(newValue: T) = updateValue(newValue)

fun <T> MutableLiveData<T>.set(newValue: T) = updateValue(newValue)

/** Changes the current value in place and hands it on again; nothing happens without one. */
fun <T> MutableLiveData<T>.update(change: (T) -> Unit) = LiveDataUtils.update(this) { change(this) }

/** Adds [source], replacing an earlier registration of the same source. */
fun <T, S> MediatorLiveData<T>.replaceSource(source: LiveData<S>, onChanged: (S) -> Unit) {
    // MediatorLiveData.addSource throws when the same source is already added with a different
    // observer; removing it first lets the new onChanged take over.
    removeSource(source)
    // Every call wraps onChanged in a new Observer, which is why the removal above is needed.
    addSource(source, Observer { onChanged(it) })
}

/**
 * These extension names all forward to replaceSource.
 */
fun <T, S> MediatorLiveData<T>.observeSource(source: LiveData<S>, onChanged: (S) -> Unit) =
    replaceSource(source, onChanged)

fun <T, S> MediatorLiveData<T>.attachSource(source: LiveData<S>, onChanged: (S) -> Unit) =
    replaceSource(source, onChanged)

fun <T, S> MediatorLiveData<T>.combine(source: LiveData<S>, onChanged: (S) -> Unit) =
    replaceSource(source, onChanged)

fun <T, S> MediatorLiveData<T>.addSourceObserver(source: LiveData<S>, onChanged: (S) -> Unit) =
    replaceSource(source, onChanged)

fun <T, S> MediatorLiveData<T>.observeBoth(source: LiveData<S>, onChanged: (S) -> Unit) =
    replaceSource(source, onChanged)

fun <T> MutableLiveData<T>.setValueSafe(newValue: T) = updateValue(newValue)

fun <X, Y> LiveData<X>.transformLiveData(transform: (X) -> Y): LiveData<Y> = map(transform)

fun <T, S> MediatorLiveData<T>.observeOnce(source: LiveData<S>, onChanged: (S) -> Unit) {
    removeSource(source)
    addSource(source, Observer {
        onChanged(it)
        // Null and loading values still reach onChanged; only the first value that is neither ends
        // the observation.
        if (it != null && !isPending(it)) removeSource(source)
    })
}

/** A value still on its way: a loading [Resource] or [AddVehicleResult]. */
private fun isPending(value: Any?) =
    (value is Resource<*> && value.isLoading) || value is AddVehicleResult.Loading

/**
 * Suspends until the LiveData holds a settled value (not null, not loading) and returns it. The
 * observer is added on the main thread and removed once the value arrived.
 */
suspend fun <T> LiveData<T>.awaitValue(): T = withContext(Dispatchers.Main.immediate) {
    // observeForever must be called on the main thread, which the Main.immediate context ensures;
    // immediate skips the extra dispatch when the caller is already there.
    suspendCancellableCoroutine { continuation ->
        val observer = object : Observer<T> {
            override fun onChanged(value: T) {
                // Null and pending values are ignored, so a source that stays loading keeps the
                // caller suspended.
                if (value == null || isPending(value)) return
                // The observer is removed before resuming, so later values cannot reach the
                // finished continuation.
                removeObserver(this)
                // The isActive check stops a resume after cancellation.
                if (continuation.isActive) continuation.resume(value)
            }
        }
        // A value the LiveData already holds is delivered during this call, so a settled LiveData
        // resumes the caller at once.
        observeForever(observer)
        continuation.invokeOnCancellation {
            // removeObserver is allowed only on the main thread, so the handler removes the
            // observer only when it runs there.
            if (isMainThread()) removeObserver(observer)
        }
    }
}

/**
 * These three are awaitValue under other names.
 */
suspend fun <T> LiveData<T>.awaitResult(): T = awaitValue()

suspend fun <T> LiveData<T>.awaitResource(): T = awaitValue()

suspend fun <T> LiveData<T>.await(): T = awaitValue()

/** Observes [owner]'s view of this LiveData until its first value, which [onChanged] gets. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    // The observer removes itself before calling onChanged, so the first delivered value is the
    // only one, even if it is null or loading. Bound to the owner's lifecycle, delivery waits
    // until the owner is started and never comes once the owner is destroyed.
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            onChanged(value)
        }
    })
}

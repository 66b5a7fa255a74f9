/*
 * Names the StateFlow types used for view state and builds them: a factory for settable values,
 * and an extension that turns a flow into a read-only value.
 */
package state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** A value the bound views read and follow. */
typealias ObservableValue<T> = StateFlow<T>

/** A value the bound views read and follow, which the code and the views may set. */
typealias MutableObservableValue<T> = MutableStateFlow<T>

/**
 * Creates the observable values of forms and screens.
 */
object StateFactory {
    // StateFlow compares values with equals, so setting a value equal to the current one notifies
    // nobody.
    fun <T> create(value: T): MutableObservableValue<T> = MutableStateFlow(value)
}

/** Follows this flow in [scope], holding [initial] until its first value. */
fun <T> Flow<T>.toStateFlow(scope: CoroutineScope, initial: T): ObservableValue<T> =
    stateIn(scope, SharingStarted.Eagerly, initial)

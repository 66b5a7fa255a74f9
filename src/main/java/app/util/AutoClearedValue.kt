/*
 * Holds the value in a nullable field that a chain of observers clears. The fragment's onCreate
 * starts watching its view lifecycle owners, and each view lifecycle gets an onDestroy observer
 * that drops the value.
 */
package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value a fragment holds only while its view exists: it is dropped when the view is destroyed,
 * so the fragment keeps no views (bindings, adapters) past them. Reading it with no view set throws.
 */
class AutoClearedValue<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    /**
     * The observer is added at construction, so the delegate must be created before the fragment
     * reaches onCreate, as a property initializer does.
     */
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Watches with the fragment as owner, so every new view, as after a return from
                // the back stack, gets its own observer; the null that follows a destroyed view is
                // skipped.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    /**
     * Throws before the first set as well as after the view is gone.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read while the fragment has no view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

/** A property of the fragment cleared with its view (see [AutoClearedValue]). */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)

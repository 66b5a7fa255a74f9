/*
 * Wraps a lambda as a LiveData Observer, passing each changed value on.
 */
package app.startup2

import androidx.lifecycle.Observer

class ChangeObserverAdapter<T>(private val function: (newValue: T) -> Unit) : Observer<T> {
	override fun onChanged(value: T) {
		function(value)
	}
}

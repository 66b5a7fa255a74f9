/*
 * Wraps a Kotlin function as a LiveData Observer whose identity is the wrapped function.
 */
package com.selnofen.tpscustomer.ui.account

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T1>(private val function: Function1<T1, Unit>) : Observer<T1>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Any Observer that also adapts an equal function counts as equal, and hashCode uses the same
     * delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T1) {
        function.invoke(value)
    }
}

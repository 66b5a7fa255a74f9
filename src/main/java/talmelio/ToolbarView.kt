package talmelio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every value to [function]; equal to any observer adapter wrapping the same function.
internal class ToolbarView<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(input: T?) = function(input)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality compares wrapped functions, so two adapters around one lambda count as the same
     * observer when removing.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the delegate to stay consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}

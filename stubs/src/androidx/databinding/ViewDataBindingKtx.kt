package androidx.databinding

// Replaces the data-binding runtime's Kotlin part (databinding-ktx, which no registry serves):
// binding a StateFlow so that each new value rebinds.

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object ViewDataBindingKtx {
    /** The flow is collected while the binding's lifecycle owner is started. */
    private val FLOW = ViewDataBinding.Subscriber { binding, localFieldId, target ->
        val owner = binding.lifecycleOwner ?: return@Subscriber null
        // The collector holds the binding strongly, where the runtime's flow listener holds it
        // weakly.
        val job = owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                (target as Flow<*>).collect { binding.handleFieldChange(localFieldId, target, 0) }
            }
        }
        AutoCloseable { job.cancel() }
    }

    @JvmStatic
    fun updateStateFlowRegistration(viewDataBinding: ViewDataBinding, localFieldId: Int, observable: Flow<*>?): Boolean =
        viewDataBinding.updateRegistration(localFieldId, observable, FLOW)
}

/*
 * Turns load requests into the provider list. dispatch stores the force flag in request, and
 * result switches to the repository's LiveData for each new flag. result() and execute are other
 * names for the list screen's calls, and execute(false, true) dispatches true. awaitValue waits
 * for one load in a coroutine without going through request.
 */
package app.expenses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.booking.remote.ExpenseProviderRepository
import app.coupons2.ExpenseProviders
import app.coupons2.Resource
import app.util.awaitValue
import app.util.updateValue
import javax.inject.Inject

/**
 * The member's expense providers and which of them are connected
 * (GET expenseProvider/{customerId}/status): [result] follows the latest [dispatch].
 */
class ExpenseProvidersUseCase @Inject internal constructor(
    private val repository: ExpenseProviderRepository
) {
    /**
     * The last stored flag is kept, so a request made before result is observed still runs once it
     * is observed.
     */
    private val request = MutableLiveData<Boolean>()

    /**
     * switchMap drops the previous load's LiveData when a new flag arrives, and nothing runs until
     * result is observed.
     */
    val result: LiveData<Resource<ExpenseProviders>> = request.switchMap { force -> repository.getExpenseProviders(force) }

    /** Loads them; [force] asks the server even when they were loaded a moment ago. */
    fun dispatch(force: Boolean) {
        request.updateValue(force)
    }

    /** [result], in the form the expense-provider list calls. */
    fun result(): LiveData<Resource<ExpenseProviders>> = result

    /** Loads them again and waits for the answer, which also updates [result]'s stored providers. */
    suspend fun awaitValue(force: Boolean) = repository.getExpenseProviders(force).awaitValue()

    /** [dispatch], in the form the expense-provider list calls; its pull to refresh passes [refresh]. */
    fun execute(force: Boolean, refresh: Boolean = false) = dispatch(force || refresh)
}

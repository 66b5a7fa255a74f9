/*
 * Fetches the connect call as LiveData for one request. The pair's first value is the email and
 * its second is the provider, and both are passed to the repository in that order.
 */
package usecase

import androidx.lifecycle.LiveData
import app.booking.remote.ExpenseProviderRepository
import app.coupons2.ExpenseProvider
import app.coupons2.ExpenseProviders
import app.coupons2.Resource
import app.repository.LiveDataFetcher
import javax.inject.Inject

/**
 * Connects the member's receipts to an expense provider at the given email
 * (POST expenseProvider/connect{provider}); the answer holds the providers' new states.
 */
class ConnectExpenseProviderUseCase @Inject internal constructor(
    private val repository: ExpenseProviderRepository
) : LiveDataFetcher<Pair<String, ExpenseProvider>, Resource<ExpenseProviders>>() {

    override fun load(request: Pair<String, ExpenseProvider>): LiveData<Resource<ExpenseProviders>> =
        repository.connectProvider(request.first, request.second)
}

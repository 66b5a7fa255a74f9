/*
 * Suspends until the repository's disconnect call returns, then hands back its result, which may
 * be null. The provider is the only argument, so the member is never passed in.
 */
package usecase

import app.booking.remote.ExpenseProviderRepository
import app.coupons2.ExpenseProvider
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/** Stops sending the member's receipts to an expense provider (DELETE expenseProvider/{customerId}/disconnect{provider}). */
class DisconnectExpenseProviderUseCase @Inject internal constructor(
    private val repository: ExpenseProviderRepository
) {
    suspend fun awaitValue(provider: ExpenseProvider): AddVehicleResult? = repository.disconnectProvider(provider)
}

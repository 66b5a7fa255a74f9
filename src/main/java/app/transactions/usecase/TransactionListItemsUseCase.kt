/*
 * Builds the parking history's list rows from a ProviderFilter and sets them on the caller's
 * LiveData as a success.
 */
package app.transactions.usecase

import androidx.lifecycle.MutableLiveData
import app.R
import app.common.LoadResult
import app.coupons2.ParkingTransaction
import app.transactions.detail.TransactionListItem
import javax.inject.Inject

/** The history's transactions, and whether the member has an expense provider connected. */
data class ProviderFilter(val providerEnabled: Boolean, val transactions: List<ParkingTransaction>)

/**
 * Lays the parking history out in rows: the expense-provider header first while no provider is
 * connected, then the transactions on alternating backgrounds.
 */
class TransactionListItemsUseCase @Inject constructor() {

    fun loadInto(filter: ProviderFilter, result: MutableLiveData<LoadResult<List<TransactionListItem>>>) {
        // Colours alternate by position among the transactions only, so the header never shifts
        // them. For example, three transactions with no provider give header, white, light gray,
        // white.
        val rows = filter.transactions.mapIndexed { index, transaction ->
            TransactionListItem.Transaction(transaction, if (index % 2 == 0) R.color.white else R.color.light_gray)
        }
        val header = if (filter.providerEnabled) emptyList() else listOf(TransactionListItem.HeaderItem)
        // setValue must run on the main thread. An empty history with a provider connected yields
        // an empty success.
        result.value = LoadResult.Success(header + rows)
    }
}

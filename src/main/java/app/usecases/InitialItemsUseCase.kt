/*
 * Turns the member's four provider states into list rows and hands them to the screen as a Success
 * through the LiveData it is given. Each provider's display name, site and logo come from the
 * private extension properties below.
 */
package app.usecases

import androidx.lifecycle.MutableLiveData
import app.R
import app.coupons2.ExpenseProvider
import app.coupons2.ExpenseProviders
import app.transactions.detail.ExpenseListItem
import com.selnofen.tpscustomer.result.AddVehicleResult
import javax.inject.Inject

/**
 * The expense-provider list's rows for the member's [ExpenseProviders]: the connected provider
 * (status 1) alone, as one may be connected at a time, else each provider to connect, with
 * dividers between them.
 */
class InitialItemsUseCase @Inject constructor() {

    fun loadItems(providers: ExpenseProviders, result: MutableLiveData<AddVehicleResult>) {
        // The order here is the order of the rows: EMBURSE, EXPENSIFY, CONCUR, CHROME_RIVER, each
        // with its own status id and email.
        val states = listOf(
            Triple(ExpenseProvider.EMBURSE, providers.certifyStatusId, providers.certifyEmail),
            Triple(ExpenseProvider.EXPENSIFY, providers.expensifyStatusId, providers.expensifyEmail),
            Triple(ExpenseProvider.CONCUR, providers.concurStatusId, providers.concurEmail),
            Triple(ExpenseProvider.CHROME_RIVER, providers.chromeRiverStatusId, providers.chromeRiverEmail)
        )
        val connected = states.filter { it.second == 1 }
        // Every provider with status 1 gets a row, so two connected providers would give two rows;
        // a null email shows as empty text.
        val items = if (connected.isNotEmpty()) {
            connected.map { (provider, _, email) ->
                ExpenseListItem.DateViewHolder(provider, provider.displayName, provider.logo, email.orEmpty())
            }
        } else {
            // Only the provider is destructured. A divider goes before every entry but the first,
            // so four providers give seven rows: entry, divider, entry, divider, entry, divider,
            // entry.
            states.flatMapIndexed { index, (provider) ->
                val entry = ExpenseListItem.ExpenseEntryItem(provider, provider.displayName, provider.logo, provider.site)
                if (index == 0) listOf(entry) else listOf(ExpenseListItem.ListItemViewHolder, entry)
            }
        }
        // The value is set rather than posted, so loadItems must run on the main thread.
        result.value = AddVehicleResult.Success(items)
    }

    /**
     * Each when lists every ExpenseProvider, so a new provider will not compile until it has a
     * name, a site and a logo here.
     */
    private val ExpenseProvider.displayName
        get() = when (this) {
            ExpenseProvider.EMBURSE -> "Certify"
            ExpenseProvider.CHROME_RIVER -> "Chrome River"
            ExpenseProvider.CONCUR -> "Concur"
            ExpenseProvider.EXPENSIFY -> "Expensify"
        }

    private val ExpenseProvider.site
        get() = when (this) {
            ExpenseProvider.EMBURSE -> "certify.com"
            ExpenseProvider.CHROME_RIVER -> "chromeriver.com"
            ExpenseProvider.CONCUR -> "concur.com"
            ExpenseProvider.EXPENSIFY -> "expensify.com"
        }

    private val ExpenseProvider.logo
        get() = when (this) {
            ExpenseProvider.EMBURSE -> R.drawable.certify_logo
            ExpenseProvider.CHROME_RIVER -> R.drawable.chrome_river_logo
            ExpenseProvider.CONCUR -> R.drawable.concur_logo
            ExpenseProvider.EXPENSIFY -> R.drawable.expensify_logo
        }
}

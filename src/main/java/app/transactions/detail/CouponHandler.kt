/*
 * Row callbacks for the expense-provider list; the two default methods adapt the row layouts'
 * events onto the handler's own calls. onSourceSelected turns the id back into a provider with
 * valueOf, which throws IllegalArgumentException for a name that is not an ExpenseProvider
 * constant. The connected row's id is the provider's enum name, so that round trip holds.
 */
package app.transactions.detail

import androidx.lifecycle.LiveData
import app.coupons2.ExpenseProvider

/** What the expense-provider list's rows call on their screen's view model (ExpenseProvidersViewModel). */
interface CouponHandler {
    fun getLoadingLiveData(): LiveData<Boolean>

    fun getSummaryLiveData(): LiveData<Boolean>

    fun getSummaryTextLiveData(): LiveData<String>

    fun refreshProviders()

    fun setProviderEmail(email: String, provider: ExpenseProvider)

    fun setProviderEnabled(checked: Boolean, provider: ExpenseProvider)

    fun emitProviderSelection(provider: ExpenseProvider)

    fun submitEmailFor(provider: ExpenseProvider)

    fun openUrl(url: String)

    /** A provider row's connect button (CouponFormBinding). */
    fun onExpenseSelected(provider: ExpenseProvider) = submitEmailFor(provider)

    /** The connected provider's disconnect link (ItemDetailBinding6), [id] being the provider's name. */
    fun onSourceSelected(id: String) = emitProviderSelection(ExpenseProvider.valueOf(id))
}

/*
 * Builds a chain of LiveData that turns member data into a search query, then into parking
 * transactions, then into list items for display. The init block dispatches the expense-provider
 * and member use cases, then wires each MediatorLiveData to its upstream source: members feed
 * searchInput, then searchQuery, then transactionsUseCase, whose result feeds expenseProviders,
 * then hasExpenseProvider, then providerState. A separate chain over members, transactions and
 * providerState sets the loading flag, the navigation flag and the provider name text. The
 * BenefitsViewModelContract properties expose those three values. User actions either reload
 * through save or post title and close events.
 */
package app.transactions.detail

import app.event.Event
import app.common.LoadResult
import app.airport.ui.BenefitsViewModelContract
import app.coupons2.ParkingTransaction
import app.coupons2.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.member.MemberUseCase
import app.transactions.usecase.ParkingTransactionsUseCase
import app.transactions.usecase.ProviderFilter
import app.transactions.usecase.SearchQuery
import app.transactions.usecase.TransactionListItemsUseCase
import app.util.nullIfBlank
import app.util.combine
import app.util.observeOnce
import app.util.updateValue
import app.expenses.ExpenseProvidersUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TransactionDetailViewModel @Inject constructor(
    private val transactionsUseCase: ParkingTransactionsUseCase,
    private val memberUseCase: MemberUseCase,
    expenseProvidersUseCase: ExpenseProvidersUseCase,
    private val transactionListItemsUseCase: TransactionListItemsUseCase
) : ViewModel(), TransactionEventListener, BenefitsViewModelContract {

    val membersLoading = MediatorLiveData<Boolean>()
    val navigationEvents = MutableLiveData<Boolean>()
    val providerNameText = MutableLiveData<String>()
    /**
     * These getters return the same objects as membersLoading, navigationEvents and
     * providerNameText, so updates to those fields reach observers of the contract properties.
     */
    override val enabledLiveData get() = membersLoading
    override val visibleLiveData get() = navigationEvents
    override val textLiveData get() = providerNameText
    val transactionTitle = MutableLiveData<Event<String>>()
    /**
     * This is the use case's result stream; it gets new values after transactionsUseCase.dispatch,
     * which expenseProviders calls for each new search query.
     */
    private val transactions: LiveData<Resource<List<ParkingTransaction>?>> = transactionsUseCase.result
    private val members = memberUseCase.result
    private val expenseProviders = MediatorLiveData<List<ParkingTransaction>?>()
    private val hasExpenseProvider = MediatorLiveData<LoadResult<List<TransactionListItem>>>()
    private val searchQuery = MediatorLiveData<SearchQuery?>()
    private val searchInput = MediatorLiveData<String?>()
    private val isProviderSelected = MediatorLiveData<Boolean>()

    val closeEvents = MutableLiveData<Event<Unit>>()

    val providerState = MediatorLiveData<List<TransactionListItem>>()

    init {
        // Initial values are set before any source is attached: loading starts true, no provider
        // is selected, and the lists are empty, so providerState begins with an empty list rather
        // than no value.
        membersLoading.value = true
        isProviderSelected.value = false
        expenseProviders.value = listOf()
        providerState.value = listOf()
        searchInput.value = null

        // Both use cases are dispatched before the wiring below; their results are read only
        // through addSource.
        expenseProvidersUseCase.dispatch(true)
        memberUseCase.dispatch(true)

        // setup provider selected

        val providerSelected = expenseProvidersUseCase.result
        isProviderSelected.run {
            addSource(providerSelected) {
                // Results without data are ignored, so isProviderSelected keeps its earlier value
                // (false at start) until loaded data arrives.
                if (it != null && it.data != null) {
                    updateValue(it.data.isAnyProviderEnabled)
                }
            }
        }

        // setup search query input

        searchInput.run {
            addSource(members) {
                if (it != null) {
                    // A member result with no data gives null here, which the searchQuery source
                    // skips, so no transaction request is made.
                    updateValue(it.data?.getCustomerCardNumber())
                }
            }
        }

        searchQuery.run {
            addSource(searchInput) {
                if (it != null) {
                    // Each non-null input becomes a query with the flag true; for example, input
                    // "123" gives SearchQuery("123", true).
                    updateValue(SearchQuery(it, true))
                }
            }
        }

        expenseProviders.run {
            addSource(searchQuery) {
                if (it != null) {
                    // The dispatch does not set expenseProviders directly; its outcome arrives
                    // through the transactions source added below.
                    transactionsUseCase.dispatch(it)
                }
            }
            addSource(transactions) {
                if (it != null) {
                    // Only a non-null Resource updates the value, but its data may be null, which
                    // the list step below then skips.
                    value = it.data
                }
            }
        }


        // setup data output

        hasExpenseProvider.run {
            // For each enabled value, hasExpenseProvider is combined with expenseProviders, and
            // list items are loaded into hasExpenseProvider only when both values are non-null.
            addSource(isProviderSelected) { enabled ->
                hasExpenseProvider.combine(expenseProviders) { providers ->
                    if (enabled != null && providers != null) {
                        transactionListItemsUseCase.loadInto(ProviderFilter(enabled, providers), this@run)
                    }
                }
            }
        }

        providerState.run {
            // Loading and failed results are ignored, so providerState keeps the last successful
            // list.
            addSource(hasExpenseProvider) { list ->
                if (list is LoadResult.Success) {
                    value = list.value
                }
            }
        }

        membersLoading.run {
            // Each member update reads transactions and providerState through observeOnce before
            // the state is decided.
            addSource(members) { member ->
                observeOnce(transactions) { transactions ->
                    observeOnce(providerState) { providerState ->
                        if (member != null && transactions != null && providerState != null) {
                            // A non-empty list or a transaction load still running ends loading
                            // and hides navigation, and the branches below are skipped.
                            if (providerState.isNotEmpty() || transactions.isLoading) {
                                updateValue(false)
                                navigationEvents.updateValue(false)
                                return@observeOnce
                            }

                            // Errors are checked before success, so a failed member load with
                            // successful transactions still sets loading true and navigation
                            // false.
                            if (member.isError || transactions.isError) {
                                updateValue(true)
                                navigationEvents.updateValue(false)
                            } else if (member.isSuccess || transactions.isSuccess) {
                                // The member message is used unless it is blank; for example, a
                                // member message "" and a transactions message "X" give "X", and
                                // if both yield null the text becomes "".
                                val providerName = member.message.nullIfBlank() ?: transactions.message
                                updateValue(false)
                                navigationEvents.updateValue(true)
                                providerNameText.updateValue(providerName ?: "")
                            }
                        }
                    }

                }
            }
        }
    }


    override fun showTransaction(transaction: ParkingTransaction) {
        // requireNotNull throws IllegalArgumentException when the transaction number is null.
        transactionTitle.value = Event(requireNotNull(transaction.ppaTransactionNumber))
    }

    override fun save() {
        // With a query already built, only the transactions are refreshed; otherwise the member
        // load is dispatched again, and its result feeds searchInput above.
        val query = searchQuery.value
        if (query != null) {
            transactionsUseCase.dispatch(query, refresh=true)
        } else {
            memberUseCase.dispatch(true, true)
        }
    }

    /**
     * The contract action runs the same path as save.
     */
    override fun performAction() = save()

    override fun cancel() {
        closeEvents.value = Event(Unit)
    }
}

/*
 * Drives a transaction list screen through a chain of LiveData sources wired up in init. A member
 * load yields a name, and the name becomes a SearchRequest. That request starts a transactions
 * sync. The loaded transactions and the expense-provider flag are then passed to
 * transactionListItemsUseCase, whose result fills listItems. Progress and error flags come from
 * the member and transaction load states together with the current list, and click handlers post
 * Event values for opening a transaction or closing.
 */
package com.selnofen.tpscustomer.ui.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cb.ExpenseProvidersUseCase
import cd.ExpenseProviderInfo
import app.coupons2.Member
import app.coupons2.Resource
import cd.Transaction
import app.event.Event
import ec.Result
import app.member.MemberUseCase
import lc.FacilityPointsDelegate
import ub.ListItemsRequest
import ub.SearchRequest
import ub.TransactionListItemsUseCase
import ub.TransactionsUseCase
import xb.ErrorMessages
import app.util.LiveDataUtils
import yc.TransactionListItem
import yc.TransactionsViewActions

class TransactionsViewModel(
    private val transactionsUseCase: TransactionsUseCase,
    private val memberUseCase: MemberUseCase,
    expenseProvidersUseCase: ExpenseProvidersUseCase,
    private val transactionListItemsUseCase: TransactionListItemsUseCase
) : ViewModel(), TransactionsViewActions, FacilityPointsDelegate {

    private val showProgress = MediatorLiveData<Boolean>()
    private val showError = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<CharSequence>()

    private val transactions = transactionsUseCase.observeTransactions()
    private val transactionListItems = MediatorLiveData<List<Transaction>>()

    private val searchRequest = MediatorLiveData<SearchRequest>()

    private val member = memberUseCase.observeMember()
    private val memberName = MediatorLiveData<String?>()

    private val openTransactionId = MutableLiveData<Event<String>>()
    private val closeEvent = MutableLiveData<Event<Unit>>()

    private val listItemsResult = MediatorLiveData<Result<List<TransactionListItem>>>()
    private val listItems = MediatorLiveData<List<TransactionListItem>>()

    private val hasExpenseProvider = MediatorLiveData<Boolean>()

    /**
     * Starting values are set before any source is attached, so observers first see progress on,
     * an empty list, no provider and no name. The two sync calls start the expense-provider and
     * member loads.
     */
    init {
        showProgress.value = true
        hasExpenseProvider.value = false
        transactionListItems.value = listOf()
        listItems.value = listOf()
        memberName.value = null

        expenseProvidersUseCase.sync(true)
        memberUseCase.sync(true)

        hasExpenseProvider.addSource(expenseProvidersUseCase.observeExpenseProviders(),
            ::onExpenseProviderLoaded)
        memberName.addSource(member, ::onMemberLoaded)
        // Each addSource links one stage. A member name leads to a search request, the request
        // triggers a transactions sync, and every transactions emission replaces
        // transactionListItems.
        searchRequest.addSource(memberName, ::emitSearchRequest)
        transactionListItems.addSource(searchRequest, ::onSearchRequest)
        transactionListItems.addSource(transactions, ::onTransactionsLoaded)
        listItemsResult.addSource(hasExpenseProvider, ::observeExpenseState)
        listItems.addSource(listItemsResult, ::onListItemsChanged)
        showProgress.addSource(member, ::onMemberStateChanged)
    }

    private fun onExpenseProviderLoaded(
        expenseProviderLoadState: Resource<ExpenseProviderInfo>?
    ) {
        // Null states and states without data are ignored, so hasExpenseProvider keeps its last
        // value, which starts as false.
        if (expenseProviderLoadState?.data != null) {
            val hasProvider = expenseProviderLoadState.data.hasExpenseProvider
            LiveDataUtils.setValue(hasExpenseProvider, hasProvider)
        }
    }

    private fun emitSearchRequest(memberName: String?) {
        // A null name, including one from a member load with no data, produces no request, so no
        // transactions sync starts until a name arrives.
        if (memberName == null) return
        LiveDataUtils.setValue(searchRequest, SearchRequest(memberName, true))
    }

    override fun onRetry() {
        // With no search request yet, no member name has been produced, so retry refetches the
        // member. Otherwise it refetches transactions for the last request.
        if (searchRequest.value == null) {
            memberUseCase.fetch(true, retryFailedRequests = true)
        } else {
            transactionsUseCase.fetch(searchRequest.value!!, retryFailedRequests = true)
        }
    }

    private fun onMemberLoaded(memberLoadState: Resource<Member>?) {
        if (memberLoadState == null) return
        // The name becomes null whenever the load state has no data, for example during loading.
        LiveDataUtils.setValue(memberName, memberLoadState.data?.name)
    }

    private fun onSearchRequest(request: SearchRequest?) {
        request ?: return
        transactionsUseCase.sync(request)
    }

    private fun onTransactionsLoaded(transactions: Resource<List<Transaction>>?) {
        transactions ?: return
        // The list is replaced outright by the resource's data, which may be null. It is not
        // merged with the earlier items.
        transactionListItems.value = transactions.data
    }

    /**
     * Runs on each hasExpenseProvider change. The flag from that emission is paired with the
     * current transactions list in a ListItemsRequest, and the use case posts its result to
     * listItemsResult.
     */
    private fun observeExpenseState(enabled: Boolean?) {
        LiveDataUtils.combine(listItemsResult, transactionListItems) { list ->
            val hasProvider = enabled
            if (hasProvider == null || list == null) {
                return@combine
            } else {
                transactionListItemsUseCase.loadListItems(
                    ListItemsRequest(hasProvider, list),
                    listItemsResult
                )
            }
        }
    }

    private fun onListItemsChanged(result: Result<List<TransactionListItem>>?) {
        // Only a Success replaces listItems. Any other result keeps the previously shown list.
        if (result is Result.Success) {
            listItems.value = (result as Result.Success<List<TransactionListItem>>).value
        }
    }

    /**
     * Progress and error only change with the list empty and transactions not successful. Example:
     * empty list, member loaded, transactions loading gives progress on and error off. Example:
     * empty list, transactions failed with "timeout", and messageFor returning null gives progress
     * off, error on and message "timeout". A non-empty list turns both flags off, even after a
     * failure.
     */
    private fun onMemberStateChanged(memberLoadState: Resource<Member>?) {
        LiveDataUtils.combine(showProgress, transactions) { transactionsState ->
            LiveDataUtils.combine(showProgress, listItems) { list ->
                if (memberLoadState == null || transactionsState == null || list == null) {
                    return@combine
                }
                if (list.isEmpty() && !transactionsState.isSuccess) {
                    if (memberLoadState.isLoading || transactionsState.isLoading) {
                        LiveDataUtils.setValue(showProgress, true)
                        LiveDataUtils.setValue(showError, false)
                    } else if (memberLoadState.isError || transactionsState.isError) {
                        // The mapped member message is preferred, then the transactions message,
                        // then an empty string.
                        val errorMessage = ErrorMessages.messageFor(memberLoadState.message)
                            ?: transactionsState.message
                        LiveDataUtils.setValue(showProgress, false)
                        LiveDataUtils.setValue(showError, true)
                        LiveDataUtils.setValue(this.errorMessage, errorMessage ?: "")
                    }
                } else {
                    LiveDataUtils.setValue(showProgress, false)
                    LiveDataUtils.setValue(showError, false)
                }
            }
        }
    }

    override fun onCloseClicked() {
        closeEvent.value = Event(Unit)
    }

    override fun onTransactionClicked(transaction: Transaction) {
        // requireNotNull throws IllegalArgumentException when the transaction has no id.
        openTransactionId.value = Event(requireNotNull(transaction.id))
    }

    override fun getShowProgress(): LiveData<Boolean> = showProgress

    override fun getErrorMessage(): LiveData<CharSequence> = errorMessage

    override fun getShowError(): LiveData<Boolean> = showError

    fun getCloseEvent(): LiveData<Event<Unit>> = closeEvent

    fun getListItems(): LiveData<List<TransactionListItem>> = listItems

    fun getOpenTransactionId(): LiveData<Event<String>> = openTransactionId
}

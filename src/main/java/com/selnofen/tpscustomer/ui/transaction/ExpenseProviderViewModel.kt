/*
 * Turns the provider resource from ExpenseProvidersUseCase into a list of ExpenseItem rows with
 * loading and error state, and handles the row actions of ProviderActions. Data flows from
 * providerResource into details, from details into itemsState through buildItems, and from
 * successful results into _items. The four per-provider emails and checked flags are shared state:
 * details sets the emails, setEmail and setChecked change them, and each checked change rewrites
 * the provider rows with them. User actions leave as one-shot Event values for the screen to
 * observe.
 */
package com.selnofen.tpscustomer.ui.transaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cb.ExpenseProvidersUseCase
import cb.InitialExpenseProviderItemsUseCase
import cd.ExpenseProvider
import cd.ExpenseProvider.CERTIFY
import cd.ExpenseProvider.CHROME_RIVER
import cd.ExpenseProvider.CONCUR
import cd.ExpenseProvider.EXPENSIFY
import cd.ProviderDetails
import app.event.Event
import ec.Result
import lc.FacilityPointsDelegate
import xb.isValidEmail
import app.util.replaceSource
import app.util.updateValue
import yc.ExpenseItem
import yc.ProviderActions

class ExpenseProviderViewModel(private val expenseProvidersUseCase: ExpenseProvidersUseCase, private val initialExpenseProviderItemsUseCase: InitialExpenseProviderItemsUseCase) :
    ViewModel(), ProviderActions,
    FacilityPointsDelegate {

    /**
     * Per-provider email text, read by sendEmail and copied into provider rows on a checked
     * change; all four are reset each time details emits.
     */
    private var certifyEmail = ""
    private var concurEmail = ""
    private var chromeRiverEmail = ""
    private var expensifyEmail = ""

    /**
     * Checked state of each provider, as set by the user.
     */
    private val certifyChecked = MutableLiveData<Boolean>()
    private val chromeRiverChecked = MutableLiveData<Boolean>()
    private val concurChecked = MutableLiveData<Boolean>()
    private val expensifyChecked = MutableLiveData<Boolean>()

    /**
     * Mediator so it can follow both details and the provider resource; init starts it at true.
     */
    private val _loading = MediatorLiveData<Boolean>()
    override val loading: LiveData<Boolean> get() = _loading
    private val _hasError = MutableLiveData<Boolean>()
    override val hasError: LiveData<Boolean> get() = _hasError
    private val _errorMessage = MutableLiveData<CharSequence>()
    override val errorMessage: LiveData<CharSequence> get() = _errorMessage

    private val providerResource = expenseProvidersUseCase.observe()
    private val _urlEvent = MutableLiveData<Event<String>>()
    val urlEvent: LiveData<Event<String>> get() = _urlEvent
    private val _emailEvent = MutableLiveData<Event<Pair<String, ExpenseProvider>>>()
    val emailEvent: LiveData<Event<Pair<String, ExpenseProvider>>> get() = _emailEvent
    private val _providerEvent = MutableLiveData<Event<ExpenseProvider>>()
    val providerEvent: LiveData<Event<ExpenseProvider>> get() = _providerEvent

    /**
     * Written by buildItems; only its Success results are copied into _items.
     */
    private val itemsState = MediatorLiveData<Result<List<ExpenseItem>>>()
    private val _items = MediatorLiveData<List<ExpenseItem>>()
    val items: LiveData<List<ExpenseItem>> get() = _items
    private val details = MediatorLiveData<ProviderDetails>()

    private val _errorEvent = MutableLiveData<Event<Unit>>()
    val errorEvent: LiveData<Event<Unit>> get() = _errorEvent

    init {
        // The list starts empty so the loading source below leaves loading on until real rows
        // arrive.
        _loading.value = true
        _items.value = listOf()

        certifyChecked.value = false
        chromeRiverChecked.value = false
        concurChecked.value = false
        expensifyChecked.value = false

        expenseProvidersUseCase.execute(true)

        details.addSource(providerResource) {
            it?.data?.let { details.updateValue(it) }
        }

        itemsState.addSource(details) {
            // buildItems is handed itemsState itself to write its Result into.
            it?.let { initialExpenseProviderItemsUseCase.buildItems(it, itemsState) }
        }

        _items.addSource(itemsState) {
            // Loading and Error results are skipped, so _items keeps its last list.
            if (it is Result.Success) {
                _items.value = it.data
            }
        }

        // The loading value is set at a few different points. Here we set the email fields which are used below;
        // a provider state of 14 leaves its email empty
        _loading.addSource(details) {
            it?.let {
                // Each details emission overwrites all four emails, so text stored by setEmail is
                // replaced when details emits again.
                certifyEmail = if (it.certifyState == 14) "" else it.certifyEmail ?: ""
                chromeRiverEmail = if (it.chromeRiverState == 14) "" else it.chromeRiverEmail ?: ""
                concurEmail = if (it.concurState == 14) "" else it.concurEmail ?: ""
                expensifyEmail = if (it.expensifyState == 14) "" else it.expensifyEmail ?: ""
            }
        }
        _loading.addSource(providerResource) {
            _loading.replaceSource(items) { items ->
                if (it != null) {
                    // For example, a loading resource while the list is still empty turns loading
                    // on and copies the resource's enabled flag into hasError, with an empty
                    // message when the resource has none.
                    if (items == null || items.isEmpty()) {
                        if (it.loading) _loading.updateValue(true)
                        _hasError.updateValue(it.enabled)
                        _errorMessage.updateValue(it.message ?: "")
                    } else {
                        // Once rows exist, the resource state no longer shows: loading and
                        // hasError are both cleared.
                        _loading.updateValue(false)
                        _hasError.updateValue(false)
                    }
                }
            }
        }

        // On any checked change, rebuild the provider items with the current emails and checked states
        _items.addSource(certifyChecked) { certifyChecked ->
            _items.replaceSource(concurChecked) { concurChecked ->
                _items.replaceSource(chromeRiverChecked) { chromeRiverChecked ->
                    _items.replaceSource(expensifyChecked) { expensifyChecked ->
                        if (certifyChecked == null || concurChecked == null || chromeRiverChecked == null || expensifyChecked == null) return@replaceSource

                        val items = items.value

                        // An empty list, or one still holding Loading or Error rows, is left as it
                        // is; otherwise only Provider rows change, taking the stored email and
                        // checked flag for their provider, and Divider rows pass through
                        // unchanged.
                        if (!items.isNullOrEmpty() && items.none { it is ExpenseItem.Loading || it is ExpenseItem.Error }) {
                            _items.value = items.map {
                                when (it) {
                                    is ExpenseItem.Provider -> {
                                        when (it.provider) {
                                            CERTIFY -> it.copy(email = certifyEmail, checked = certifyChecked)
                                            CHROME_RIVER -> it.copy(email = chromeRiverEmail, checked = chromeRiverChecked)
                                            CONCUR -> it.copy(email = concurEmail, checked = concurChecked)
                                            EXPENSIFY -> it.copy(email = expensifyEmail, checked = expensifyChecked)
                                        }
                                    }
                                    is ExpenseItem.Divider -> {
                                        it
                                    }
                                    is ExpenseItem.Loading, is ExpenseItem.Error -> {
                                        // The check above excludes Loading and Error rows, so this
                                        // branch is not reached from here.
                                        error("List item type not allowed")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setChecked(checked: Boolean, provider: ExpenseProvider) {
        when (provider) {
            // Each set fires the checked sources registered in init, which rewrites the provider
            // rows.
            CERTIFY -> certifyChecked.value = checked
            CHROME_RIVER -> chromeRiverChecked.value = checked
            CONCUR -> concurChecked.value = checked
            EXPENSIFY -> expensifyChecked.value = checked
        }
    }

    override fun setEmail(email: String, provider: ExpenseProvider) {
        when (provider) {
            // Only stores the text; the rows show it at the next checked change, and a later
            // details emission overwrites it.
            CERTIFY -> certifyEmail = email
            CHROME_RIVER -> chromeRiverEmail = email
            CONCUR -> concurEmail = email
            EXPENSIFY -> expensifyEmail = email
        }
    }

    override fun sendEmail(provider: ExpenseProvider) {
        val email = when (provider) {
            CERTIFY -> certifyEmail
            CHROME_RIVER -> chromeRiverEmail
            CONCUR -> concurEmail
            EXPENSIFY -> expensifyEmail
        }

        // The stored email is checked before anything is sent: an invalid one emits errorEvent, a
        // valid one emits the address paired with its provider, so a valid CONCUR email gives the
        // pair (email, CONCUR).
        if (!email.isValidEmail) {
            _errorEvent.value = Event(Unit)
        } else {
            _emailEvent.value = Event(Pair(email, provider))
        }
    }

    override fun onProviderClicked(provider: ExpenseProvider) {
        // Clicks become one-shot events for the screen to handle; no state here changes.
        _providerEvent.value = Event(provider)
    }

    override fun onUrlClicked(url: String) {
        _urlEvent.value = Event(url)
    }

    override fun reload() {
        // Calls execute with a second true argument, unlike the single-argument call made at
        // construction.
        expenseProvidersUseCase.execute(true, true)
    }

}

/*
 * Builds the expense-provider list and its spinner and summary state from one providers load, and
 * turns user actions into one-shot events. Construction starts the load; the use case's result
 * feeds selectedProviderInfo, which both stores each provider's email and has InitialItemsUseCase
 * build entries into selectedProviderState, whose Success data becomes items. The same result
 * drives loading, summary and summaryText, which the BenefitsViewModelContract members expose. The
 * four enabled flags and four email strings are shared state: changing a flag re-maps the entry
 * items, and the email fields are read at map and submit time.
 */
package app.transactions.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.airport.ui.BenefitsViewModelContract
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import app.coupons2.ExpenseProvider
import app.coupons2.ExpenseProviders
import app.coupons2.Resource
import app.expenses.ExpenseProvidersUseCase
import app.usecases.InitialItemsUseCase
import app.util.StringUtils
import app.util.updateValue
import app.util.withSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ExpenseProvidersViewModel @Inject constructor(
    private val expenseProvidersUseCase: ExpenseProvidersUseCase,
    private val initialExpenseProviderItemsUseCase: InitialItemsUseCase) :
   ViewModel(), CouponHandler, BenefitsViewModelContract {

   /**
    * Per-provider toggles; init sets each to false because the items mapping below returns early
    * while any of the four is null.
    */
   private val emburseEnabled = MutableLiveData<Boolean>()
   private val chromeRiverEnabled = MutableLiveData<Boolean>()
   private val concurEnabled = MutableLiveData<Boolean>()
   private val expensifyEnabled = MutableLiveData<Boolean>()

   /**
    * True from construction until a load yields items, or ends in error with no items.
    */
   private val loading = MediatorLiveData<Boolean>()
   private val summary = MutableLiveData<Boolean>()
   private val summaryText = MutableLiveData<String>()

   private val providersState: LiveData<Resource<ExpenseProviders>> =
      expenseProvidersUseCase.result()
   private val urlEvent = MutableLiveData<Event<String>>()
   private val emailSubmitEvent = MutableLiveData<Event<Pair<String, ExpenseProvider>>>()
   private val providerEvent = MutableLiveData<Event<ExpenseProvider>>()

   private val selectedProviderState = MediatorLiveData<AddVehicleResult>()
   private val items = MediatorLiveData<List<ExpenseListItem>>()
   private val selectedProviderInfo = MediatorLiveData<ExpenseProviders>()
   private val errorEvent = MutableLiveData<Event<Unit>>()

   /**
    * Emails as last stored, either from the loaded providers or from setProviderEmail;
    * submitEmailFor validates these and the toggle mapping copies them into entries.
    */
   private var emburseEmail: String = ""
   private var concurEmail: String = ""
   private var chromeRiverEmail: String = ""
   private var expensifyEmail: String = ""

   init {
      loading.value = true
      items.value = emptyList()
      emburseEnabled.value = false
      chromeRiverEnabled.value = false
      concurEnabled.value = false
      expensifyEnabled.value = false

      // Starts the first load; its results reach the observers below through providersState.
      expenseProvidersUseCase.execute(true)

      // Only results carrying data are passed on, so a result without data keeps the last
      // providers here.
      selectedProviderInfo.addSource(providersState, Observer { result ->
         result?.data
            ?.let {
               updateValue(selectedProviderInfo, it)
            }
      })

      selectedProviderState.addSource(selectedProviderInfo, Observer {
         it ?: return@Observer
         // loadItems writes its result into selectedProviderState rather than returning it, which
         // is why this mediator is passed in.
         initialExpenseProviderItemsUseCase.loadItems(it, selectedProviderState)
      })

      // Any result other than Success leaves the current list in place.
      items.addSource(selectedProviderState, Observer {
         when (it) {
            is AddVehicleResult.Success -> items.value = it.data as List<ExpenseListItem>
            else -> {}
         }
      })

      loading.addSource(selectedProviderInfo, Observer { providers ->
         providers ?: return@Observer
         // A status id of 14 leaves the stored email empty.
         run {
            // Example: certifyStatusId 14 gives emburseEmail "", any other status copies
            // certifyEmail, and a null certifyEmail also gives "".
            emburseEmail =
               if (providers.certifyStatusId == 14) "" else providers.certifyEmail
                  ?: ""
            chromeRiverEmail =
               if (providers.chromeRiverStatusId == 14) "" else providers.chromeRiverEmail
                  ?: ""
            concurEmail =
               if (providers.concurStatusId == 14) "" else providers.concurEmail
                  ?: ""
            expensifyEmail =
               if (providers.expensifyStatusId == 14) "" else providers.expensifyEmail
                  ?: ""
         }
      })

      // Example: a successful result with a non-empty list sets loading and summary to false; a
      // successful result with an empty list leaves loading as it was, shows the summary and sets
      // its text to the result message or "".
      loading.addSource(providersState, Observer { result ->
         withSource(loading, getItemsLiveData()) {
            result ?: return@withSource
            // An empty or missing list turns the spinner off only on error and shows the summary
            // only when the result succeeded, with its message or an empty text.
            if (it.isNullOrEmpty()) {
               // An error with no items sets loading to false.
               if (result.isError) {
                  updateValue(loading, false)
               }
               updateValue(
                  summary,
                  result.isSuccess
               )
               updateValue(
                  summaryText,
                  result.message ?: ""
               )
            } else {
               updateValue(loading, false)
               updateValue(summary, false)
            }
         }
      })

      // Apply the stored emails and toggle states to the expense entries.
      items.addSource(emburseEnabled, Observer { emburseEnabledFlag ->
         withSource(items, concurEnabled) { concurEnabledFlag ->
            withSource(items, chromeRiverEnabled) { chromeRiverEnabledFlag ->
               withSource(items, expensifyEnabled) { expensifyEnabledFlag ->
                  if (emburseEnabledFlag == null ||
                     concurEnabledFlag == null ||
                     chromeRiverEnabledFlag == null ||
                     expensifyEnabledFlag == null
                  ) {
                     return@withSource
                  }

                  // null when the list is unset or empty and true when it holds a date or error
                  // row; both skip the mapping, so only lists of entry and static items are
                  // rewritten.
                  val notAllowedType = items.value
                     ?.takeIf { it.isNotEmpty() }
                     ?.any {
                        it is ExpenseListItem.DateViewHolder || it is ExpenseListItem.ErrorListItem
                     }

                  if (notAllowedType == null || notAllowedType) {
                     return@withSource
                  }

                  // Example: items [StaticItem, EMBURSE entry] with emburseEnabled set to true
                  // gives [the same StaticItem, the entry copied with emburseEmail and enabled =
                  // true]; other entries take their own provider's email and flag the same way.
                  items.value
                     ?.map {
                        when (it) {
                           is ExpenseListItem.ExpenseEntryItem -> {
                              when (it.provider) {
                                 ExpenseProvider.EMBURSE -> it.copy(
                                    email = emburseEmail,
                                    enabled = emburseEnabledFlag
                                 )
                                 ExpenseProvider.CHROME_RIVER -> it.copy(
                                    email = chromeRiverEmail,
                                    enabled = chromeRiverEnabledFlag
                                 )
                                 ExpenseProvider.CONCUR -> it.copy(
                                    email = concurEmail,
                                    enabled = concurEnabledFlag
                                 )
                                 ExpenseProvider.EXPENSIFY -> it.copy(
                                    email = expensifyEmail,
                                    enabled = expensifyEnabledFlag
                                 )
                              }
                           }
                           is ExpenseListItem.StaticItem -> it
                           else -> throw IllegalStateException("List item type not allowed")
                        }
                     }
                     ?.let {
                        items.value = it
                     }
               }
            }
         }
      })
   }

   override val enabledLiveData get() = loading
   override val visibleLiveData get() = summary
   override val textLiveData get() = summaryText
   /**
    * The contract's action reloads the providers.
    */
   override fun performAction() = refreshProviders()

   fun getEmailSubmitEvent(): LiveData<Event<Pair<String, ExpenseProvider>>> {
      return emailSubmitEvent
   }

   fun getProviderEvent(): LiveData<Event<ExpenseProvider>> {
      return providerEvent
   }

   fun getItemsLiveData(): LiveData<List<ExpenseListItem>> {
      return items
   }

   fun getUrlEvent(): LiveData<Event<String>> {
      return urlEvent
   }

   fun getErrorEvent(): LiveData<Event<Unit>> {
      return errorEvent
   }

   override fun getSummaryTextLiveData(): LiveData<String> {
      return summaryText
   }

   override fun getLoadingLiveData(): LiveData<Boolean> {
      return loading
   }

   override fun refreshProviders() {
      // Runs the load again with a second true argument; its results reach the same observers as
      // the first load.
      expenseProvidersUseCase.execute(true, true)
   }

   /**
    * Only stores the string; the items list shows it once a toggle change re-runs the mapping.
    */
   override fun setProviderEmail(email: String, provider: ExpenseProvider) {
      when (provider) {
         ExpenseProvider.EMBURSE -> emburseEmail = email
         ExpenseProvider.CHROME_RIVER -> chromeRiverEmail = email
         ExpenseProvider.CONCUR -> concurEmail = email
         ExpenseProvider.EXPENSIFY -> expensifyEmail = email
      }
   }

   override fun setProviderEnabled(
      checked: Boolean,
      provider: ExpenseProvider
   ) {
      // Each assignment triggers the items observer, which re-maps the entries with all four
      // flags.
      when (provider) {
         ExpenseProvider.EMBURSE -> emburseEnabled.value = checked
         ExpenseProvider.CHROME_RIVER -> chromeRiverEnabled.value = checked
         ExpenseProvider.CONCUR -> concurEnabled.value = checked
         ExpenseProvider.EXPENSIFY -> expensifyEnabled.value = checked
      }
   }

   override fun emitProviderSelection(
      provider: ExpenseProvider
   ) {
      providerEvent.value = Event(provider)
   }

   override fun submitEmailFor(provider: ExpenseProvider) {
      val email = when (provider) {
         ExpenseProvider.EMBURSE -> emburseEmail
         ExpenseProvider.CHROME_RIVER -> chromeRiverEmail
         ExpenseProvider.CONCUR -> concurEmail
         ExpenseProvider.EXPENSIFY -> expensifyEmail
      }

      // Exactly one of errorEvent or emailSubmitEvent is set per call, depending on whether the
      // stored email passes isValidEmail.
      if (!StringUtils.isValidEmail(email)) {
         errorEvent.value = Event(Unit)
      } else {
         emailSubmitEvent.value = Event(email to provider)
      }
   }

   override fun getSummaryLiveData(): LiveData<Boolean> = summary

   override fun openUrl(url: String) {
      urlEvent.value = Event(url)
   }
}

/*
 * Holds the state of a customer screen: a QR bitmap of the stored customer code, trigger LiveData
 * fields that each switchMap into a repository or use-case call, the default card picked from
 * loaded cards, two mediators derived from the active transaction, and an opt-in list loaded once
 * at start. A result field stays empty until its setter runs and the UI observes it, and each new
 * value replaces the previous request.
 */
package talmelio

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import app.domain.fastexit.FastExitUseCase
import com.google.zxing.BarcodeFormat
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import app.util.awaitValue
import androidx.lifecycle.map
import app.util.updateValue
import app.coupons2.CreditCard
import app.coupons2.Resource
import app.coupons2.Transaction
import optin.AddOptInUseCase
import optin.DeleteOptInUseCase
import optin.OptInsUseCase
import app.booking.remote.CreditCardManager
import app.booking.remote.LoginActions
import transactions.TransactionsUseCase as TransactionRepo
import app.session.PreferenceStorage
import app.util.LiveDataFactory
import app.helpers.QrCodeEncoder
import com.selnofen.tpscustomer.api.responses.CustomerToOptInResponseModel
import javax.inject.Inject

@HiltViewModel
class TalmeLioViewModel @ViewModelInject @Inject constructor(
    private val memberRepo: LoginActions,
    private val paymentRepo: CreditCardManager,
    private val preferenceStorage: PreferenceStorage,
    private val addOptInUseCase: AddOptInUseCase,
    private val deleteOptInUseCase: DeleteOptInUseCase,
    private val optInsUseCase: OptInsUseCase,
    private val updateFastExitUseCase: FastExitUseCase,
    transactionRepo: TransactionRepo,
    @ApplicationContext context: Context
) : ViewModel() {

    /**
     * Trigger inputs; each non-null value written here starts the request in the matching
     * switchMap below.
     */
    private val fastExitFlag = MutableLiveData<Boolean>()
    private val autoRenewFlag = MutableLiveData<Boolean>()
    private val optInFlag = MutableLiveData<Boolean>()
    private val discountIdSource = MutableLiveData<Int>()
    private val countSource = MutableLiveData<Int>()
    /**
     * QR side in pixels is 120 dp scaled by screen density and truncated, so density 2.625 gives
     * 315 px.
     */
    private val bitmapSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        120F, context.resources.displayMetrics
    ).toInt()

    /**
     * Encoded once at construction, so later changes to the stored code are not shown.
     */
    val qrCodeBitmap: LiveData<Bitmap> = MutableLiveData(createQrBitmap(preferenceStorage.customerQrCode))

    /**
     * True or false alike reloads the stored customer's credit cards; the flag itself is not
     * passed on.
     */
    val fastExitResult = fastExitFlag.switchMap {
        if (it == null) {
            LiveDataFactory.empty()
        } else {
            paymentRepo.loadCreditCards(preferenceStorage.customerId)
        }
    }

    /**
     * The flag itself is the argument to getMember, so false still makes a call.
     */
    val autoRenewResult = autoRenewFlag.switchMap {
        if (it == null) {
            LiveDataFactory.empty()
        } else {
            memberRepo.getMember(it)
        }
    }

    private val selectedDiscount = MutableLiveData<List<CustomerToOptInResponseModel>>()
    val discountLiveData: LiveData<List<CustomerToOptInResponseModel>> = selectedDiscount

    val optInResult = optInFlag.switchMap {
        if (it == null) {
            LiveDataFactory.empty()
        } else {
            updateFastExitUseCase.load(it)
        }
    }

    /**
     * Ids below 1, such as 0 or -1, yield an empty LiveData and delete nothing.
     */
    val discountResult = discountIdSource.switchMap {
        if (it == null || it < 1) {
            LiveDataFactory.empty()
        } else {
            deleteOptInUseCase.deleteOptIn(it)
        }
    }

    val discountCountResult = countSource.switchMap {
        if (it == null) {
            LiveDataFactory.empty()
        } else {
            addOptInUseCase.addOptIn(it, preferenceStorage.customerId)
        }
    }

    /**
     * Null until cards load; then the first card marked default, or null if none is.
     */
    val optInSelection = fastExitResult.map(DefaultCardFinder)

    private val _discountMediator = MediatorLiveData<Boolean>()
    val discountMediator: LiveData<Boolean>
        get() = _discountMediator

    /**
     * Active transaction, or null when there is none or the resource has no data; both mediators
     * below share it.
     */
    private val optInSelectionLiveData = transactionRepo.observeTransactions()
        .map(ActiveTransactionFinder)
    private val _optInMediator = MediatorLiveData<Transaction.PaymentState?>()
    val optInMediator: LiveData<Transaction.PaymentState?>
        get() = _optInMediator

    init {
        // True when there is no active transaction, false otherwise.
        _discountMediator.addSource(
            optInSelectionLiveData,
            Observer { input -> _discountMediator.updateValue(input == null) }
        )
        // Keeps its last value when there is no active transaction or no valetCreditCard; null is
        // never forwarded.
        _optInMediator.addSource(
            optInSelectionLiveData,
            Observer { input ->
                if (input == null) {
                    return@Observer
                }
                val state = input.valetCreditCard
                if (state == null) {
                    return@Observer
                }
                _optInMediator.updateValue(state)
            }
        )
        // Reads opt-ins once in viewModelScope, ending with the ViewModel; null data leaves
        // discountLiveData without a value.
        viewModelScope.launch {
            val data = optInsUseCase.loadOptIns().awaitValue().data
            if (data == null) {
                return@launch
            }
            selectedDiscount.value = data
        }
    }

    private fun createQrBitmap(string: String): Bitmap {
        return QrCodeEncoder.encode(bitmapSize, bitmapSize, string, BarcodeFormat.QR_CODE)
    }

    /**
     * Writes countSource, which drives discountCountResult and the addOptIn call with the stored
     * customer id.
     */
    fun setDiscountId(id: Int) {
        countSource.value = id
    }

    /**
     * Writes discountIdSource, which drives discountResult and the deleteOptIn call.
     */
    fun setCount(count: Int) {
        discountIdSource.value = count
    }

    fun setOptIn(isDiscountSelected: Boolean) {
        optInFlag.value = isDiscountSelected
    }

    /**
     * Sets both flags on every call, so with defaults it still loads cards and calls
     * getMember(false) while observed.
     */
    fun setFastExitFlags(fastExit: Boolean = false, autoRenew: Boolean = false) {
        fastExitFlag.value = fastExit
        autoRenewFlag.value = autoRenew
    }

    /**
     * Returns the first active transaction in list order; a null resource or null data gives null.
     */
    private object ActiveTransactionFinder : (Resource<List<Transaction>>?) -> Transaction? {
        override fun invoke(response: Resource<List<Transaction>>?): Transaction? {
            val data = response?.data ?: return null
            for (t in data) {
                if (t.isActive) {
                    return t
                }
            }
            return null
        }

    }

    /**
     * Same scan, returning the first default card.
     */
    private object DefaultCardFinder : (Resource<List<CreditCard>>?) -> CreditCard? {
        override fun invoke(response: Resource<List<CreditCard>>?): CreditCard? {
            val data = response?.data ?: return null
            for (c in data) {
                if (c.isDefault) {
                    return c
                }
            }
            return null
        }
    }
}

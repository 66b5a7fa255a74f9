/*
 * Declares the card form's inputs and the observable state the form view binds to. The setters
 * take each field's text as typed, and selectModel takes a picked list entry. The LiveData getters
 * expose the errors, length limits, hints and card icon the view shows. reportInputError lets the
 * view say which field failed a check.
 */
package app.creditcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.airport.ui.ItemSelectionListener
import app.coupons2.CarMake

/**
 * The card form: what is typed and picked, and the errors, limits and hints shown beside it.
 */
interface FormViewModel : ItemSelectionListener {
    /**
     * The setters accept null, so the implementation must handle an empty or cleared field.
     */
    fun setFullName(value: String?)
    fun setCardNumber(value: String?)
    fun setExpiryDate(value: String?)
    fun setZipCode(value: String?)
    fun setCvv(value: String?)
    fun setAddressLine(value: String?)
    /** A country or card type picked. */
    fun selectModel(carMake: CarMake)

    /**
     * List picks arrive here and go on to selectModel, so a country or card-type choice is handled
     * in one place.
     */
    override fun onItemSelected(item: CarMake) = selectModel(item)
    fun reportInputError(isValid: Boolean, inputField: InputField)
    fun clearState()

    /**
     * Only the default country can be changed from outside. All getters are star-typed, so the
     * view must know each value's type.
     */
    fun defaultCountryLive(): MutableLiveData<*>
    fun availabilityLive(): LiveData<*>
    fun getCardType(): LiveData<*>
    fun cardIconResLive(): LiveData<*>
    fun cardNumberHintLive(): LiveData<*>
    fun cardNumberMaxLengthLive(): LiveData<*>
    fun cvvMaxLengthLive(): LiveData<*>
    fun statusMessageLive(): LiveData<*>
    fun fullNameErrorLive(): LiveData<*>
    fun cardNumberErrorLive(): LiveData<*>
    fun expiryErrorLive(): LiveData<*>
    fun cvvErrorLive(): LiveData<*>
    fun zipErrorLive(): LiveData<*>
}

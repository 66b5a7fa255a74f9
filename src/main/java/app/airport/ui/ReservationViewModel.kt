package app.airport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.ParkingSearchHost
import app.util.updateValue

open class ReservationViewModel : LoginModel {

    val mode = MutableLiveData<String>()
    val name = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val email = MutableLiveData<String>()

    /**
     * Each source sets its own field flag and then recomputes the whole form from the current
     * values of all three fields.
     */
    private val formValid = MediatorLiveData<Boolean>()
            .also { m -> m.addSource(name) { name ->
                nameValid.o(!name.isNullOrBlank())
                // Passes the new name, because the observer parameter shadows the name property.
                updateFormValid(name, phone.value, email.value)
            } }
            .also { m -> m.addSource(phone) { phone ->
                phoneValid.o(ParkingSearchHost.isValid(phone))
                updateFormValid(name.value, phone, email.value)
            } }
            .also { m -> m.addSource(email) { email ->
                emailValid.o(email == phone.value)
                updateFormValid(name.value, phone.value, email)
            } }

    private fun updateFormValid(name: String?, phone: String?, email: String?) {
        // The form is valid only if the name is not blank, phone and email both pass isValid, and
        // the two values are equal.
        updateValue(formValid, !name.isNullOrBlank() &&
                ParkingSearchHost.isValid(phone) &&
                ParkingSearchHost.isValid(email) && phone == email)
    }

    private val submitEnabled = MutableLiveData<Boolean>()

    private val nameValid = MediatorLiveData<Boolean>()
    private val phoneValid = MediatorLiveData<Boolean>()
    private val emailValid = MediatorLiveData<Boolean>()

    private val termsAccepted = MutableLiveData<Boolean>()
    private val marketingOptIn = MutableLiveData<Boolean>()

    /**
     * The field flags start true, so no error shows before any input; terms and marketing start
     * unaccepted.
     */
    init {
        name.o("")
        phone.o("")
        email.o("")
        nameValid.o(true)
        phoneValid.o(true)
        emailValid.o(true)
        termsAccepted.o(false)
        marketingOptIn.o(false)
    }

    override fun reset() {}

    override fun setMarketingOptIn(boolean: Boolean) {
        marketingOptIn.o(boolean)
    }

    override fun isMarketingOptIn(): LiveData<Boolean> = marketingOptIn

    override fun setTermsAccepted(boolean: Boolean) {
        termsAccepted.o(boolean)
    }

    override fun isTermsAccepted(): LiveData<Boolean> = termsAccepted

    /**
     * Code 0 is name and 1 is phone; any other code goes to email.
     */
    override fun onFieldChanged(entry: String, code: Int) {
        when (code) {
            0 -> updateValue(name, entry)
            1 -> updateValue(phone, entry)
            else -> updateValue(email, entry)
        }

    }

    override fun submitEnabled(): LiveData<Boolean> = submitEnabled

    override fun isFormValid(): LiveData<Boolean> = formValid

    override fun isNameValid(): LiveData<Boolean> = nameValid

    override fun isEmailValid(): LiveData<Boolean> = emailValid

    override fun isPhoneValid(): LiveData<Boolean> = phoneValid
}

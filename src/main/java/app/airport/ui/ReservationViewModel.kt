/*
 * Backs a three-field form addressed by tag codes: onTaggedTextChanged sends code 0 to name, code
 * 1 to phone and any other code to email. Each field change sets that field's own valid flag and
 * recomputes the overall submit-enabled flag from all three current values. The second and third
 * toggle flags are plain stored booleans read back through their getters, and submit does nothing.
 */
package app.airport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.ParkingSearchHost
import app.util.updateValue
import javax.inject.Inject

open class ReservationViewModel @Inject constructor() : LoginModel {

    val mode = MutableLiveData<String>()
    val name = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val email = MutableLiveData<String>()

    private val formValid = MediatorLiveData<Boolean>()
            .also { m -> m.addSource(name) { name ->
                nameValid.value = !name.isNullOrBlank()
                updateFormValid(name, phone.value, email.value)
            } }
            .also { m -> m.addSource(phone) { phone ->
                phoneValid.value = ParkingSearchHost.isValid(phone)
                updateFormValid(name.value, phone, email.value)
            } }
            .also { m -> m.addSource(email) { email ->
                emailValid.value = email == phone.value
                updateFormValid(name.value, phone.value, email)
            } }

    /**
     * Submit is enabled only when the name is non-blank, phone and email both pass
     * ParkingSearchHost.isValid, and the two are equal. For example, a name of "A" with two valid
     * but different entries gives false.
     */
    private fun updateFormValid(name: String?, phone: String?, email: String?) {
        formValid.updateValue(!name.isNullOrBlank() &&
                ParkingSearchHost.isValid(phone) &&
                ParkingSearchHost.isValid(email) && phone == email)
    }

    private val submitEnabled = MutableLiveData<Boolean>()

    /**
     * These flags have no sources of their own and are written only from formValid's source
     * callbacks, which run only while formValid is observed.
     */
    private val nameValid = MediatorLiveData<Boolean>()
    private val phoneValid = MediatorLiveData<Boolean>()
    private val emailValid = MediatorLiveData<Boolean>()

    private val termsAccepted = MutableLiveData<Boolean>()
    private val marketingOptIn = MutableLiveData<Boolean>()

    /**
     * Starts the text fields empty and the per-field flags true, so no field shows as invalid
     * before the user types, and both toggles start false.
     */
    init {
        name.value = ""
        phone.value = ""
        email.value = ""
        nameValid.value = true
        phoneValid.value = true
        emailValid.value = true
        termsAccepted.value = false
        marketingOptIn.value = false
    }

    override fun submit() {}

    override fun setSecondFieldTextShown(boolean: Boolean) {
        marketingOptIn.value = boolean
    }

    override fun getSecondFieldTextShown(): LiveData<Boolean> = marketingOptIn

    override fun setThirdFieldTextShown(boolean: Boolean) {
        termsAccepted.value = boolean
    }

    override fun getThirdFieldTextShown(): LiveData<Boolean> = termsAccepted

    override fun onTaggedTextChanged(entry: String, code: Int) {
        when (code) {
            0 -> name.updateValue(entry)
            1 -> phone.updateValue(entry)
            else -> email.updateValue(entry)
        }

    }

    override fun getLoading(): LiveData<Boolean> = submitEnabled

    override fun getSubmitEnabled(): LiveData<Boolean> = formValid

    override fun getFirstFieldValid(): LiveData<Boolean> = nameValid

    override fun getThirdFieldValid(): LiveData<Boolean> = emailValid

    override fun getSecondFieldValid(): LiveData<Boolean> = phoneValid
}

/*
 * Drives a two-field email form: the email and its confirmation arrive through
 * onEmailInputChanged, and an enabled flag is recomputed whenever either field or checkIn changes.
 * The flag is true only when both entries are equal, form a valid email, and differ from checkIn.
 */
package app.airport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.util.StringUtils
import app.util.updateValue
import javax.inject.Inject

open class DateRangeViewModel @Inject constructor() : EmailEditContract {
    val checkIn = MutableLiveData<String>()
    val checkOut = MutableLiveData<String>()
    val checkOutInput = MutableLiveData<String>()

    private val validity = MediatorLiveData<Boolean>()
            .also { m -> m.addSource(checkOut) { r ->
                validateRange(checkIn.let { checkIn -> checkIn.value }, r, checkOutInput.let { r -> r.value }) }
            }.also { m -> m.addSource(checkOutInput) { r ->
                validateRange(checkIn.let { checkIn -> checkIn.value }, checkOut.let { r -> r.value }, r)  }
            }.also { m -> m.addSource(checkIn) { r ->
                validateRange(r, checkOut.let { r -> r.value }, checkOutInput.let { r -> r.value })
            } }

    private val otherValidity = MutableLiveData<Boolean>()

    init {
        // Seeds both fields, so that once the enabled flag is observed the first check compares
        // strings rather than nulls.
        checkOut.value = ""
        checkOutInput.value = ""
    }


    private fun validateRange(s: String?, e: String?, i: String?) {
        validity.updateValue(e == i && StringUtils.isValidEmail(e) && e != s)
    }

    override fun onSubmitClick() {}

    override fun getEnabled(): LiveData<Boolean> = validity

    /**
     * A true input flag routes the entry to the confirmation field, and false routes it to the
     * primary field.
     */
    override fun onEmailInputChanged(entry: String, input: Boolean) {
        (if (input) checkOutInput else checkOut).updateValue(entry)
    }

    override fun getLoading(): LiveData<Boolean> = otherValidity

}

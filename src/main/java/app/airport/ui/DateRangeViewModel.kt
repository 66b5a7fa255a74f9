package app.airport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import util.isValidEntry
import app.util.updateValue

open class DateRangeViewModel : EmailEditContract {
    val checkIn = MutableLiveData<String>()
    val checkOut = MutableLiveData<String>()
    val checkOutInput = MutableLiveData<String>()

    /**
     * Each source revalidates with its own new value plus the current values of the other two, so
     * any field change recomputes validity.
     */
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
        // Starting both at the same empty string means checkOut and checkOutInput match until
        // either one changes.
        checkOut.o("")
        checkOutInput.o("")
    }


    private fun validateRange(s: String?, e: String?, i: String?) {
        // Valid only when the two check-out entries are equal, the entry passes isValidEntry, and
        // check-out differs from check-in.
        updateValue(validity, e == i && e.isValidEntry() && e != s)
    }

    override fun reset() {}

    override fun isFormValid(): LiveData<Boolean> = validity

    override fun onEntryChanged(entry: String, input: Boolean) {
        // input true writes the confirmation field, otherwise the main check-out field.
        updateValue( if (input) checkOutInput else checkOut, entry)
    }

    override fun submitEnabled(): LiveData<Boolean> = otherValidity

}

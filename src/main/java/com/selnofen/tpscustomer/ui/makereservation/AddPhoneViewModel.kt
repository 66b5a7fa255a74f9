/*
 * Turns raw phone text into observable validation state for an add-phone screen. Each onPhoneInput
 * call writes phoneNumber, and MediatorLiveData fields derive validity, an input-type code and a
 * length flag from it. validationShown then combines the length flag, the validity and the text.
 * requestFocus switches the length flag on, so validation can appear before ten characters are
 * typed.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import app.event.Event
import delegate.PhoneFieldDelegate
import app.member.MemberUseCase
import app.session.PreferenceStorage
import util.ErrorMessages
import app.util.LiveDataUtils

class AddPhoneViewModel(
        private val memberUseCase: MemberUseCase,
        private val preferenceStorage: PreferenceStorage,
        context: Context) : ViewModel(), PhoneFieldDelegate {

    private val genericErrorMessage = context.getString(R.string.error_generic)

    private val phoneNumber = MutableLiveData<String>()
    private var lastInputState = -1
    private val phoneNumberFieldEvent = MediatorLiveData<Event<String>>()
    private val focusRequested = MutableLiveData<Boolean>()
    private val phoneValid = MediatorLiveData<Boolean>()
    private val validationShown = MediatorLiveData<Boolean>()
    private val phoneInputType = MediatorLiveData<Int>()
    private val phoneLengthReached = MediatorLiveData<Boolean>()

    init {
        // A null phone counts as invalid. Any other value is judged by ErrorMessages.isValid.
        phoneValid.addSource(phoneNumber) { phone: String? ->
            LiveDataUtils.set(phoneValid, phone != null && ErrorMessages.isValid(phone))
        }
        // Validation is shown only once the field had focus, the number is invalid and not blank
        validationShown.addSource(phoneLengthReached) { hadFocus: Boolean? ->
            LiveDataUtils.combine(validationShown, getPhoneValid()) { isValid: Boolean? ->
                LiveDataUtils.combine(validationShown, phoneNumber) { phone: String? ->
                    if (hadFocus != null && isValid != null && phone != null) {
                        LiveDataUtils.set(validationShown, hadFocus && !isValid && phone.isNotBlank())
                    }
                }
            }
        }
        // Picks a code from the first character. For example, "1415" gives 11, "415" gives 10, and
        // "+44" or a blank string gives 12. A null value returns early and keeps the previous
        // code.
        phoneInputType.addSource(phoneNumber) { phone: String? ->
            if (phone == null) {
                return@addSource
            }
            val inputType = when {
                phone.isNotBlank() && phone.first() == '1' -> 11
                phone.isNotBlank() && phone.first().isDigit() -> 10
                else -> 12
            }
            LiveDataUtils.set(phoneInputType, inputType)
        }
        // This flag is only ever set to true. Ten or more characters (length > 9) turn it on, and
        // shortening the text afterwards leaves it true.
        phoneLengthReached.addSource(phoneNumber) { phone ->
            if (phone != null && phone.length > 9) {
                LiveDataUtils.set(phoneLengthReached, true)
            }
        }
    }

    /**
     * Sets both the focus request and the length flag. validationShown can then turn true for any
     * invalid, non-blank number, whatever its length.
     */
    fun requestFocus() {
        LiveDataUtils.set(focusRequested, true)
        LiveDataUtils.set(phoneLengthReached, true)
    }

    override fun onPhoneInput(phone: String) {
        LiveDataUtils.set(phoneNumber, phone)
    }

    fun getFocusRequested(): LiveData<Boolean> {
        return focusRequested
    }

    fun getPhoneInputType(): LiveData<Int> {
        return phoneInputType
    }

    fun getValidationShown(): LiveData<Boolean> {
        return validationShown
    }

    fun getPhoneValid(): LiveData<Boolean> {
        return phoneValid
    }
}

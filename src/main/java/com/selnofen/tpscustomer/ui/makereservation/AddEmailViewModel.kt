/*
 * Keeps the email address typed through onEmailChanged and a validity flag derived from it, and
 * submitEmail sends that address for the stored facility id. The request is exposed through
 * separate loading, error and result streams. Callers must call setFacilityId and setOptIn before
 * submitEmail, because it reads both once at the start. On success it triggers a member reload
 * and, if opt-in was chosen, an opt-in request. It publishes the facility only when the combined
 * sources report back.
 */
package com.selnofen.tpscustomer.ui.makereservation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import listener.EmailInputListener
import member.AddEmailUseCase
import app.member.MemberUseCase
import app.coupons2.Facility
import optin.AddOptInUseCase
import app.event.Event
import app.coupons2.Resource
import app.session.PreferenceStorage
import util.combineAndCompute
import util.errorText
import util.isValidEmail
import util.setValue

class AddEmailViewModel(private val addEmailUseCase: AddEmailUseCase,
                        private val addOptInUseCase: AddOptInUseCase,
                        private val memberUseCase: MemberUseCase,
                        private val preferenceStorage: PreferenceStorage,
                        context: Context) :
    ViewModel(), EmailInputListener {

    private val loading = MutableLiveData<Boolean>()
    private val result = MediatorLiveData<Event<Facility>>()
    private val error = MutableLiveData<Event<String>>()
    private val submitEnabled = MediatorLiveData<Boolean>()
    private val emailValid = MediatorLiveData<Boolean>()
    /**
     * Stays -1 until setFacilityId is called; submitEmail passes whatever value is here without
     * checking it.
     */
    private var facilityId: Int = -1
    private var optIn: Boolean = false
    private val email = MutableLiveData<String>()
    /**
     * Read once at construction, so error handling later needs no Context; it is the fallback when
     * errorText yields null.
     */
    private val errorMessage: String = context.getString(R.string.error_generic)

    init {
        emailValid.value = false
        submitEnabled.value = false
        // Starting with an empty string means requireNotNull in submitEmail cannot throw, since
        // onEmailChanged only ever stores non-null strings.
        email.value = ""

        emailValid.addSource(email) { t ->
            setValue(emailValid, isValidEmail(t))
        }
    }

    fun submitEmail() {
        setValue(loading, true)

        // These are copied locally so that a change to the facility id or opt-in made while the
        // request runs does not affect this submission.
        val currentFacilityId = this.facilityId
        val optInChecked = this.optIn

        val source = addEmailUseCase.addEmail(
            email = requireNotNull(email.value),
            facilityId = currentFacilityId
        )
        // Every submitEmail call attaches a fresh source to result.
        result.addSource(source) { e ->
            e ?: return@addSource
            // Once the resource reports completion, the source is detached so a finished request
            // stops driving result; the same emission is still handled by the when below.
            if (e.isComplete()) {
                result.removeSource(source)
            }
            when (e) {
                is Resource.Loading -> { setValue(loading, true) }
                is Resource.Error -> {
                    setValue(loading, false)
                    // A message that errorText can map takes priority; otherwise the generic
                    // string resolved in the constructor is shown.
                    error.value = Event(errorText(e.throwable.message) ?: errorMessage)
                }
                is Resource.Success -> {
                    val list = ArrayList<LiveData<out Any?>>()

                    // The member stream is always part of the combined list. The opt-in request
                    // joins it only when opt-in was set at submit time.
                    memberUseCase.load(true, true)
                    list.add(memberUseCase.getMember())

                    if (optInChecked) {
                        list.add(addOptInUseCase.addOptIn(1, preferenceStorage.getToken()))
                    }

                    // The lambda ignores the combined values. It only clears loading and publishes
                    // the facility from the original success.
                    result.combineAndCompute(list) { _, _, _ ->
                        loading.value = false
                        result.value = Event(e.data)
                    }
                }
            }
        }
    }

    override fun onEmailChanged(email: String) {
        setValue(this.email, email)
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getResult(): LiveData<Event<Facility>> {
        return result
    }

    fun getError(): LiveData<Event<String>> {
        return error
    }

    fun getSubmitEnabled(): LiveData<Boolean> {
        return submitEnabled
    }

    fun getEmailValid(): LiveData<Boolean> {
        return emailValid
    }

    fun setOptIn(optIn: Boolean) {
        this.optIn = optIn
    }

    fun setFacilityId(facilityId: Int) {
        this.facilityId = facilityId
    }
}

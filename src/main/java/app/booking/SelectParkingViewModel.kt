/*
 * Derives validation LiveData from a search query that arrives through onSearchQueryChanged: a
 * name-validity flag, a phone-type code, a length flag and a combined focus error. The init block
 * links each MediatorLiveData to searchQuery, and observers read the results through the getters.
 * triggerSubmit sets the submit trigger and also forces the length flag to true, so the focus
 * error can appear without a long query.
 */
package app.booking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.airport.ui.SearchQueryListener
import app.session.PreferenceStorage
import app.member.MemberUseCase
import app.util.LiveDataUtils
import app.util.StringUtils

class SelectParkingViewModel(
    private val memberUseCase: MemberUseCase,
    private val preferenceStorage: PreferenceStorage,
    context: Context
) : ViewModel(), SearchQueryListener {

    /**
     * Holds one of three codes, 11, 10 or 12, chosen from the first character of the query.
     */
    private val phoneType = MediatorLiveData<Int>()
    private val nameValid = MediatorLiveData<Boolean>()
    private val searchQuery = MutableLiveData<String>()
    private var selectedIndex = -1

    private val emailValid = MediatorLiveData<Boolean>()
    private val submitTrigger = MutableLiveData<Boolean?>()
    private val longValueValid = MediatorLiveData<Boolean>()
    private val focusError = MediatorLiveData<Boolean>()

    private val placeholder = context.getString(R.string.enter_airport_name)

    init {
        // True only when the query is non-null and passes StringUtils.isValid.
        nameValid.addSource(searchQuery) { searchQuery ->
            LiveDataUtils.setValue(nameValid, searchQuery != null && StringUtils.isValid(searchQuery))
        }
        // Re-evaluated whenever the focus flag, the name validity or the query changes
        focusError.addSource(longValueValid) { hadFocus ->
            LiveDataUtils.addSource(focusError, getNameValid()) { nameValid ->
                LiveDataUtils.addSource(focusError, searchQuery) { searchQuery ->
                    if (hadFocus != null && nameValid != null && searchQuery != null) {
                        // Example: flag true, name invalid and query "ab" gives true; a blank
                        // query or a valid name gives false.
                        LiveDataUtils.setValue(focusError, hadFocus && !nameValid && !searchQuery.isBlank())
                    }
                }
            }
        }
        // Example: "1800" gives 11, "555" gives 10, "abc", blank or leading-space text gives 12; a
        // null query leaves the last code in place.
        phoneType.addSource(searchQuery) {
                text ->
            if (text == null)
                return@addSource

            if (!text.isBlank() && text.first() == '1')
                LiveDataUtils.setValue(phoneType,11)
            else if (!text.isBlank() && text.first().isDigit())
                LiveDataUtils.setValue(phoneType,10)
            else
                LiveDataUtils.setValue(phoneType,12)}

        // Only ever set to true here: "123456789" (9 chars) leaves it as it was, "1234567890" sets
        // it, and it never goes back to false.
        this.longValueValid.addSource(searchQuery) {
                text ->
            if (text == null)
                return@addSource

            if (text.length > 9 ) {
                LiveDataUtils.setValue(longValueValid,true)
            }
        }
    }

    fun getFocusError(): LiveData<Boolean> {
        return focusError
    }


    fun getNameValid(): LiveData<Boolean> {
        return nameValid
    }

    /**
     * Forcing the length flag on lets focusError report an invalid name even for a short query.
     */
    fun triggerSubmit() {
        LiveDataUtils.setValue(submitTrigger,true)
        LiveDataUtils.setValue(longValueValid,true)
    }

    fun getPhoneType(): LiveData<Int> = phoneType

    fun getSubmitTrigger(): LiveData<Boolean?> {
        return submitTrigger
    }

    /**
     * Every query change feeds all four derived values through their sources.
     */
    override fun onSearchQueryChanged(s: String) {
        LiveDataUtils.setValue(searchQuery,s)
    }
}

/*
 * Validity of each field, the two show-text toggles, loading and submit-enabled all go out as
 * LiveData; edits come in through onTaggedTextChanged, whose number picks the field, so caller and
 * implementation must agree on which of 0, 1 and 2 is which.
 */
package app.airport.ui

import androidx.lifecycle.LiveData

/**
 * A form of three text fields (the second and third can show or hide their text, as passwords do)
 * and a submit button; each field reports its edits with its number (0, 1 or 2).
 */
interface LoginModel {
    fun getFirstFieldValid(): LiveData<Boolean>

    fun getSecondFieldValid(): LiveData<Boolean>

    fun getThirdFieldValid(): LiveData<Boolean>

    fun getSecondFieldTextShown(): LiveData<Boolean>

    fun setSecondFieldTextShown(shown: Boolean)

    fun getThirdFieldTextShown(): LiveData<Boolean>

    fun setThirdFieldTextShown(shown: Boolean)

    fun getLoading(): LiveData<Boolean>

    fun getSubmitEnabled(): LiveData<Boolean>

    fun onTaggedTextChanged(entry: String, field: Int)

    fun submit()
}

/*
 * Holds the form state for a dialog that collects an email address and a store-as-default
 * checkbox, and emits add or cancel events to the dialog. updateEmail rebuilds the whole state
 * with buildState, while checkbox toggles replace only the checkbox part. Adding validates the
 * email field first and emits AddEmail only when validation passes. Events travel through a shared
 * flow with no replay, so only collectors active at emit time receive them.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import android.content.Context
import android.text.InputType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnofen.tpscustomer.R
import addemail.ConfirmationAddEmailEvent
import addemail.ConfirmationAddEmailState
import form.CheckboxFieldState
import form.EmailFieldState
import form.EmailValidator
import form.RequiredValidator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConfirmationAddEmailDialogFragmentViewModel(private val appContext: Context) : ViewModel() {
    private val _state = MutableStateFlow(buildState())
    val state: StateFlow<ConfirmationAddEmailState> = _state

    private val _events = MutableSharedFlow<ConfirmationAddEmailEvent>()
    val events: Flow<ConfirmationAddEmailEvent> = _events

    /**
     * The label comes from app resources. The email field is checked by EmailValidator and
     * RequiredValidator. The checkbox keeps its flag as a string such as "true".
     */
    private fun buildState(email: String = "", isChecked: Boolean = false): ConfirmationAddEmailState =
        ConfirmationAddEmailState(
            email = EmailFieldState(
                label = appContext.getString(R.string.contact_section_email),
                text = email,
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                validations = listOf(
                    EmailValidator,
                    RequiredValidator
                ),
                fieldEnabled = MutableStateFlow(true)
            ),
            checkbox = CheckboxFieldState(
                fieldEnabled = MutableStateFlow(true),
                isChecked = isChecked.toString()
            )
        )


    fun updateEmail(email: String?, isChecked: Boolean?) {
        // Ignores the previous state entirely; null inputs reset to an empty email and an
        // unchecked box.
        _state.update { previousState ->
            buildState(
                email = email ?: "",
                isChecked = isChecked ?: false
            )
        }
    }

    fun onAddEmailClicked() {
        _state.value.email.validate()
        // The validation state is read only after validate() has run on the current text.
        if (_state.value.email.validationState().value) {
            viewModelScope.launch {
                _events.emit(
                    ConfirmationAddEmailEvent.AddEmail(
                        email = _state.value.email.text(),
                        shouldStoreAsDefault = _state.value.checkbox.isChecked()
                    )
                )
            }
        }
    }

    fun updateCheckedState(isChecked: Boolean) {
        // Keeps the email field, including its typed text, and swaps in a fresh, enabled checkbox.
        _state.update { previousState ->
            previousState.copy(checkbox = CheckboxFieldState(fieldEnabled = MutableStateFlow(true), isChecked = isChecked.toString()))

        }
    }

    fun onCancelClicked() {
        viewModelScope.launch {
            _events.emit(
                ConfirmationAddEmailEvent.Cancel
            )
        }
    }
}

/*
 * Drives the change-password screen by forwarding validity, visibility and entry changes to an
 * EditPasswordDelegate and reacting to status updates from UpdatePasswordUseCase. onSubmit only
 * starts the use case with the delegate's values. Every status, including the loading state that
 * sets submitting, comes back through the observable wired up in init. Each final outcome clears
 * submitting and is emitted once on results as an Event of EditPasswordState, with a success
 * snackbar queued before Success.
 */
package com.selnofen.tpscustomer.ui.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.responses.StatusResponse
import app.event.Event
import delegate.EditPasswordDelegate
import delegate.EditPasswordViewModelDelegate
import app.coupons2.Resource
import app.snackbar.SnackbarMessage
import snackbar.SnackbarMessageManager
import app.member.MemberUseCase
import usecase.UpdatePasswordUseCase
import util.ErrorMessages
import app.util.LiveDataUtils

class EditPasswordViewModel(
    private val updatePasswordUseCase: UpdatePasswordUseCase,
    private val memberUseCase: MemberUseCase,
    private val snackbarMessageManager: SnackbarMessageManager,
    private val viewModelDelegate: EditPasswordDelegate,
    context: Context
) : ViewModel(), EditPasswordViewModelDelegate {

    /**
     * Written only by onPasswordUpdateResult, so it stays unset until the use case reports its
     * first status.
     */
    private val _submitting = MutableLiveData<Boolean>()

    private val _results = MediatorLiveData<Event<EditPasswordState>>()
    val results: LiveData<Event<EditPasswordState>> = _results

    private val genericErrorMessage: String = context.getString(
        R.string.error_generic
    )

    init {
        // MediatorLiveData only observes its sources while it has an active observer. Status
        // updates, and with them submitting and the snackbar, are therefore handled only while
        // something observes results.
        _results.addSource(updatePasswordUseCase.observe()) { resource -> onPasswordUpdateResult(resource) }
    }

    // Status codes: 0 = loading, 1 = success, 2 = error
    private fun onPasswordUpdateResult(resource: Resource<StatusResponse>?) {
        // A null resource, or any code other than 0, 1 or 2, falls through and changes nothing.
        when (resource?.code) {
            0 ->
                _submitting.value = true

            2 -> {
                _submitting.value = false
                val error = ErrorMessages.readable(resource?.message) ?: genericErrorMessage
                _results.value = Event(EditPasswordState.Error(error))
            }

            1 -> {
                _submitting.value = false
                // Code 1 only means the request completed; the response's isSuccess decides the
                // outcome. Example: code 1 with isSuccess false and an errorMessage that readable
                // cannot map gives an Error with the generic text, as does code 1 with null data.
                val statusResponse = resource?.data
                if (statusResponse != null && statusResponse.isSuccess) {
                    snackbarMessageManager.addMessage(
                        SnackbarMessage(
                            messageResId = R.string.edit_password_snackbar_success
                        )
                    )
                    _results.value = Event(EditPasswordState.Success)
                } else {
                    val error = ErrorMessages.readable(statusResponse?.errorMessage) ?: genericErrorMessage
                    _results.value = Event(EditPasswordState.Error(error))
                }
            }
        }
    }

    fun setUsername(username: String) {
        // Stored in the delegate's username, which usernameValid is exposed from and which
        // onSubmit reads.
        LiveDataUtils.setValueIfNew(viewModelDelegate.username, username)
    }

    override val submitting: LiveData<Boolean>
        get() = _submitting

    override val passwordValid: LiveData<Boolean>
        get() = viewModelDelegate.passwordValid

    override val newPasswordValid: LiveData<Boolean>
        get() = viewModelDelegate.newPasswordValid

    override val usernameValid: LiveData<Boolean>
        get() = viewModelDelegate.usernameValid

    override val submitEnabled: LiveData<Boolean>
        get() = viewModelDelegate.submitEnabled

    override val passwordVisible: LiveData<Boolean>
        get() = viewModelDelegate.passwordVisible

    override val newPasswordVisible: LiveData<Boolean>
        get() = viewModelDelegate.newPasswordVisible

    override fun setPasswordVisible(visible: Boolean) {
        viewModelDelegate.setPasswordVisible(visible)
    }

    override fun setNewPasswordVisible(visible: Boolean) {
        viewModelDelegate.setNewPasswordVisible(visible)
    }

    override fun onEntryChanged(entry: String, position: Int) {
        viewModelDelegate.onEntryChanged(entry, position)
    }

    /**
     * Preconditions: the delegate's current password, new password and username must all be
     * non-null, or !! throws before the use case runs. The Triple holds them in the order current
     * password, new password, username.
     */
    override fun onSubmit() {
        val currentPassword = viewModelDelegate.currentPassword.value!!
        val newPassword = viewModelDelegate.newPassword.value!!
        val username = viewModelDelegate.username.value!!
        updatePasswordUseCase.execute(Triple(currentPassword, newPassword, username))
    }
}

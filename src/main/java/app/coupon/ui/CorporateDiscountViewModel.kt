/*
 * Holds the corporate discount form as one immutable UiState in a StateFlow, and every method
 * swaps in a modified copy. submitDiscountCode marks the state as loading, sends the current code
 * to the use case and records either the returned item or an error message. The fragment reads the
 * one-shot fields and clears each one through its matching on…Dismissed call.
 */
package app.coupon.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupons2.CorporateDiscountItem
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import usecase.AddCorporateAccountUseCase

@HiltViewModel
class CorporateDiscountViewModel @Inject constructor(
    private val addCorporateAccountUseCase: AddCorporateAccountUseCase,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * This flow is private and mutable, and it is exposed below only as a read-only StateFlow.
     */
    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = uiStateFlow

    fun submitDiscountCode() {
        // This is set before launching, so the UI shows loading and hides the keyboard without
        // waiting for the request.
        uiStateFlow.getAndUpdate { it.copy(isLoading = true, dismissKeyboard = true) }
        viewModelScope.launch {
            // The code is read when the coroutine runs, and a field that was never edited (null)
            // is sent as "".
            addCorporateAccountUseCase.awaitValue(uiState.value.discountCode ?: "").let { resource ->
                if (resource.isSuccess) {
                    uiStateFlow.getAndUpdate {
                        it.copy(
                            isLoading = false,
                            showSuccessDialog = resource.data,
                        )
                    }
                } else {
                    uiStateFlow.getAndUpdate {
                        it.copy(
                            isLoading = false,
                            showErrorDialog =
                                UiState.ErrorDialogInfo(
                                    resource.message ?: context.getString(R.string.Generic_ServerError),
                                ),
                        )
                    }
                }
            }
        }
    }

    fun setChecked(isRadioButtonChecked: Boolean) {
        uiStateFlow.getAndUpdate { it.copy(isChecked = isRadioButtonChecked) }
    }

    fun onDiscountCodeChanged(sequence: CharSequence?) {
        // Null input becomes "", so after the first edit discountCode is never null.
        uiStateFlow.getAndUpdate { it.copy(discountCode = sequence?.toString() ?: "") }
    }

    fun onErrorDialogDismissed() {
        uiStateFlow.getAndUpdate { it.copy(showErrorDialog = null) }
    }

    fun onKeyboardDismissed() {
        uiStateFlow.getAndUpdate { it.copy(dismissKeyboard = false) }
    }

    fun onSuccessDialogDismissed() {
        uiStateFlow.getAndUpdate { it.copy(showSuccessDialog = null) }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val showErrorDialog: ErrorDialogInfo? = null,
        val showSuccessDialog: CorporateDiscountItem? = null,
        val dismissKeyboard: Boolean = false,
        val discountCode: String? = null,
        val isChecked: Boolean = false,
    ) {
        /**
         * For example, with isChecked true the value is false for a code of "  " and true for
         * "ABC".
         */
        val isApplyEnabled get() = isChecked && !discountCode.isNullOrBlank()

        data class ErrorDialogInfo(val message: String)
    }
}

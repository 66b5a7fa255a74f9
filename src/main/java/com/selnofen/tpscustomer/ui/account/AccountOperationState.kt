/*
 * Gives an account operation an idle state and an error state that carries a message.
 */
package com.selnofen.tpscustomer.ui.account

sealed class AccountOperationState {
    object Idle : AccountOperationState()
    data class Error(val message: String) : AccountOperationState()
}

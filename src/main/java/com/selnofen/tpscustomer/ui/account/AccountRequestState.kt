/*
 * Gives an account request an idle state and an error state that carries a message.
 */
package com.selnofen.tpscustomer.ui.account

sealed class AccountRequestState {
    object Idle : AccountRequestState()
    data class Error(val message: String) : AccountRequestState()
}

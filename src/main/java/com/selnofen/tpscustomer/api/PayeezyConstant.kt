/*
 * Reads taToken from Helper on every access; nothing is cached here.
 */
package com.selnofen.tpscustomer.api

/** The Payeezy values a token request carries, from the app's [Helper]. */
object PayeezyConstant {
    val taToken: String get() = Helper.INSTANCE.taToken()
}

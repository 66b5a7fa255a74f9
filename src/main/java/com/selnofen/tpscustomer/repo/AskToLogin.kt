/*
 * Declares AskToLogin, an exception built only from a message given by the caller.
 */
package com.selnofen.tpscustomer.repo

class AskToLogin(message: String) : Exception(message)

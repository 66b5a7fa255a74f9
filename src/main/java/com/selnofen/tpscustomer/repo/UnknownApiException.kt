/*
 * Declares UnknownApiException, a plain exception that carries only the message passed in.
 */
package com.selnofen.tpscustomer.repo

class UnknownApiException(message:String) : Exception(message)

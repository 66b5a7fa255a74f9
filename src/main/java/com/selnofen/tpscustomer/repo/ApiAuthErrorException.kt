/*
 * Declares an exception that pairs a message with an integer error code.
 */
package com.selnofen.tpscustomer.repo

class ApiAuthErrorException(
        private val errorCode: Int,
        message: String
) : Exception(message)

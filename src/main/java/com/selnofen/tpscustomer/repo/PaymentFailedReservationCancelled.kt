/*
 * Declares PaymentFailedReservationCancelled, an exception that holds only the message it is
 * given.
 */
package com.selnofen.tpscustomer.repo

class PaymentFailedReservationCancelled(message: String) : Exception(message)

package com.selnofen.tpscustomer.data.payment

/**
 * The card a booking is paid with, handed along with a chosen vehicle; the vehicle screens pass it
 * on untouched.
 */
interface CardDetails

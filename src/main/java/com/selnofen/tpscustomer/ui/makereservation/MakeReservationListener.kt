package com.selnofen.tpscustomer.ui.makereservation

/**
 * The booking flow a vehicle was chosen for; the vehicle screens hand it back untouched.
 */
interface MakeReservationListener

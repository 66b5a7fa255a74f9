package com.selnofen.tpscustomer.ui.makereservation

import base.BaseFragment

/**
 * A screen of the reservation flow, reporting to its host through [MakeReservationNavigator]; the
 * non-generic base that the flow's Hilt screens name as theirs.
 */
abstract class MakeReservationScreen : BaseFragment<MakeReservationNavigator>()

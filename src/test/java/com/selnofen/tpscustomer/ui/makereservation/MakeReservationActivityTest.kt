package com.selnofen.tpscustomer.ui.makereservation

import android.view.View
import android.view.ViewGroup
import app.airport3.SearchParkingFragment
import app.reservations.MemberSession
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.TpsServer

@RunWith(RobolectricTestRunner::class)
class MakeReservationActivityTest {
    @Test
    fun homesReserveOpensTheParkingSearch() {
        TpsServer.startForApp()
        MemberSession.signIn(RuntimeEnvironment.getApplication())
        val home = AppRunner.next(AppRunner.launch(newServer = false)) as HomeScreenActivity
        home.requireViewById<ViewGroup>(R.id.main_content).requireViewById<View>(R.id.action_button).performClick()
        val booking = AppRunner.next(home) as MakeReservationActivity
        AppRunner.waitFor { booking.supportFragmentManager.fragments.any { it is SearchParkingFragment } }
        assertTrue(booking.supportFragmentManager.fragments.any { it is SearchParkingFragment && it.view != null })
    }
}

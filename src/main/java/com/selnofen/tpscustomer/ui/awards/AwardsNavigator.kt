/*
 * The awards screen's host implements both methods, which take no arguments.
 */
package com.selnofen.tpscustomer.ui.awards

/** The awards screen's host: it opens the rewards overview page and the contact screen. */
interface AwardsNavigator {
    fun openContactUs()

    fun openSpotClubOverview()
}

/*
 * Models the home screen's entries as a closed set of variants, each tied to one HomeSection by
 * its constructor. Each variant carries the data it shows and the callbacks the screen invokes on
 * taps, so consumers can branch exhaustively on the type or on section.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.MonthlySubscription
import app.coupons2.Promotion
import app.coupons2.Reservation

/**
 * Data-class equality also compares the callback fields.
 */
sealed class HomeItem(val section: HomeSection) {

    enum class HomeSection {
        ParkingPerfect,
        Promotions,
        MyReservations,
        DoNotHaveAReservation,
        MySubscriptions,
        BdlFindShuttle,
        RecentSearch
    }

    data object ParkingPerfect : HomeItem(HomeSection.ParkingPerfect)

    data class MyReservations(
        val reservations: List<Reservation>,
        val closestReservation: Reservation,
        val onReservationClicked: (reservation: Reservation) -> Unit,
        val onSeeAllClicked: () -> Unit
    ) : HomeItem(HomeSection.MyReservations)

    data class DoNotHaveAReservation(
        val onClick: () -> Unit
    ) : HomeItem(HomeSection.DoNotHaveAReservation)

    data class MySubscriptions(
        val subscriptions: List<MonthlySubscription>,
        val onSubscriptionClicked: (MonthlySubscription) -> Unit,
        val onSeeAllClicked: () -> Unit
    ) : HomeItem(HomeSection.MySubscriptions)


    data class Promotions
    constructor(
        val promotion: Promotion,
        val onClick: (action: Promotion.PromotionAction) -> Unit
    ) : HomeItem(HomeSection.Promotions)


    /**
     * Its class name differs from its section name.
     */
    data class BdlFindShuttleButton(
        val onClick: () -> Unit
    ) : HomeItem(HomeSection.BdlFindShuttle)

    /**
     * The field names the outer RecentSearch in full, because the simple name resolves to this
     * nested class.
     */
    data class RecentSearch(
        val searchData: app.coupons2.RecentSearch,
        val onClick: () -> Unit
    ) : HomeItem(HomeSection.RecentSearch)
}

/*
 * Builds the ordered list of home-screen cards from optional user data. A card is skipped when its
 * source is null or empty. The order is: reservations, recent search, subscriptions, the
 * member-only no-reservation card, the shuttle button, the promotion, and finally ParkingPerfect,
 * which is always added. Each card's clicks are routed to the given HomeActionListener. The
 * shuttle button depends on AirportSelector.select, which buildShuttleResult calls only when
 * transactions, member and facilities are all present.
 */
package app.home.cards

import javax.inject.Inject
import android.location.Location
import app.airport2.AirportSelector
import app.coupons2.Facility
import app.coupons2.Member
import app.coupons2.MonthlySubscription
import app.coupons2.Promotion
import app.coupons2.RecentSearch
import app.coupons2.Reservation
import app.coupons2.Transaction
import com.selnofen.tpscustomer.ui.home.HomeActions
import com.selnofen.tpscustomer.ui.home.HomeItem

class HomeCardsBuilder @Inject constructor(
    private val shouldShowBdlShuttleButtonUseCase: AirportSelector,
) {
    /**
     * The list order returned here is the display order. The result is never empty, because
     * ParkingPerfect is appended unconditionally.
     */
    fun buildHomeCards(
        member: Member?,
        scoredAirports: List<Transaction>?,
        reservations: List<Reservation>?,
        historicSubscriptions: List<MonthlySubscription>?,
        promotion: Promotion?,
        userLocation: Location?,
        shuttleAirports: List<Facility>?,
        recentSearchParams: RecentSearch?,
        listener: HomeActions.HomeActionListener
    ): List<HomeItem> {
        val cards = mutableListOf<HomeItem>()

        // The first element is taken as the closest reservation, so this relies on the caller's
        // list ordering. A null or empty list adds no card.
        val closestFutureReservation = reservations?.firstOrNull()
        closestFutureReservation?.let {
            cards.add(
                HomeItem.MyReservations(
                    reservations = reservations,
                    closestReservation = closestFutureReservation,
                    onReservationClicked = listener::onReservationClick,
                    onSeeAllClicked = listener::onMyTripsClick
                )
            )
        }
        // The click resubmits the same stored search through onSearchSubmit.
        recentSearchParams?.let {
            cards.add(
                HomeItem.RecentSearch(
                    searchData = recentSearchParams,
                    onClick = { listener.onSearchSubmit(recentSearchParams) }
                )
            )
        }

        // isNullOrEmpty smart-casts the list to non-null for the card below.
        if (!historicSubscriptions.isNullOrEmpty()) {
            cards.add(
                HomeItem.MySubscriptions(
                    subscriptions = historicSubscriptions,
                    onSeeAllClicked = listener::onMySubscriptionsClick,
                    onSubscriptionClicked = listener::onSubscriptionClick,
                )
            )
        }

        // This card is shown only to a signed-in member.
        if(member != null) {
            cards.add(
                HomeItem.DoNotHaveAReservation(
                    onClick = {listener.onMobileCheckoutClick()}
                )
            )
        }

        // The result is null when any of the three lists or the member is missing. A missing
        // userLocation alone does not prevent the call.
        val shuttleData = buildShuttleResult(
            scoredAirports = scoredAirports,
            member = member,
            shuttleScoredAirports = shuttleAirports,
            userLocation = userLocation
        )

        // Comparing to true treats both a null result and success = false as "no button". The
        // gpsId is read at click time from the captured result.
        if (shuttleData?.success == true) {
            cards += HomeItem.BdlFindShuttleButton(
                onClick = {
                    val gpsId = shuttleData.gpsId
                    listener.onShuttleFinderClick(gpsId)
                },
            )
        }
        // The promotion is shown only when its audience matches the signed-in state.
        if (promotion != null && promotion.forMember == (member != null)) {
            cards.add(
                HomeItem.Promotions(
                    promotion = promotion,
                    onClick = listener::onPromotionAction
                )
            )
        }
        // Appended last, so it always closes the list.
        cards.add(
            HomeItem.ParkingPerfect
        )
        return cards
    }

    private fun buildShuttleResult(
        scoredAirports: List<Transaction>?,
        member: Member?,
        shuttleScoredAirports: List<Facility>?,
        userLocation: Location?
    ): AirportSelector.SelectionResult? {
        // userLocation is passed through even when null, so the selector must cope without a
        // location.
        if (scoredAirports != null && member != null && shuttleScoredAirports != null) {
            return shouldShowBdlShuttleButtonUseCase.select(
                transactions = scoredAirports,
                member = member,
                location = userLocation,
                facilities = shuttleScoredAirports
            )
        }
        return null
    }
}

package app.home.cards

import android.location.Location
import app.airport2.AirportSelector
import app.coupons2.Member
import app.coupons2.MonthlySubscription
import app.coupons2.Promotion
import app.coupons2.RecentSearch
import app.coupons2.Reservation
import com.selnofen.tpscustomer.ui.home.HomeActions
import com.selnofen.tpscustomer.ui.home.HomeItem

class HomeCardsBuilder(
    private val shouldShowBdlShuttleButtonUseCase: AirportSelector,
) {
    /**
     * Card order is fixed: reservations, recent search, subscriptions, the no-reservation prompt,
     * shuttle, promotion, and last of all ParkingPerfect, which is always present, so the list is
     * never empty.
     */
    fun buildHomeCards(
        member: Member?,
        scoredAirports: List<ScoredAirport>?,
        reservations: List<Reservation>?,
        historicSubscriptions: List<MonthlySubscription>?,
        promotion: Promotion?,
        userLocation: Location?,
        shuttleAirports: List<ScoredAirport>?,
        recentSearchParams: RecentSearch?,
        listener: HomeActions.HomeActionListener
    ): List<HomeItem> {
        val cards = mutableListOf<HomeItem>()

        // Only the first reservation is featured, so callers must supply the list already sorted
        // with the closest upcoming one first. An empty or null list adds no card.
        val closestFutureReservation = reservations?.firstOrNull()
        closestFutureReservation?.let {
            cards.add(
                HomeItem.MyReservations(
                    reservations = reservations,
                    closestReservation = closestFutureReservation,
                    onReservationClicked = listener::onReservationClicked,
                    onMyTripsClicked = listener::onMyTripsClicked
                )
            )
        }
        recentSearchParams?.let {
            cards.add(
                HomeItem.RecentSearch(
                    last = recentSearchParams,
                    onClick = { listener.onRecentSearchClicked(recentSearchParams) }
                )
            )
        }

        if (!historicSubscriptions.isNullOrEmpty()) {
            cards.add(
                HomeItem.MySubscriptions(
                    historicSubscriptions = historicSubscriptions,
                    onMySubsClicked = listener::onMySubsClicked,
                    onSubscriptionClicked = listener::onSubscriptionClicked,
                )
            )
        }

        // Only signed-in members get this prompt; guests never see it.
        if(member != null) {
            cards.add(
                HomeItem.DoNotHaveAReservation(
                    onDoNotHaveAReservationClicked = {listener.onDoNotHaveReservationClicked()}
                )
            )
        }

        val shuttleData = buildShuttleResult(
            scoredAirports = scoredAirports,
            member = member,
            shuttleScoredAirports = shuttleAirports,
            userLocation = userLocation
        )

        // The shuttle button needs a successful selection. A null result, caused by any missing
        // airport list or no member, hides it.
        if (shuttleData?.isSuccess == true) {
            cards += HomeItem.BdlFindShuttleButton(
                onShuttleClick = {
                    val gpsId = shuttleData.gpsId
                    listener.onShuttleClicked(gpsId)
                },
            )
        }
        // The promotion is shown only when its audience matches the signed-in state.
        if (promotion != null && promotion.isForMember == (member != null)) {
            cards.add(
                HomeItem.Promotions(
                    promotion = promotion,
                    onPromotionClicked = listener::onPromotionClicked
                )
            )
        }
        cards.add(
            HomeItem.ParkingPerfect
        )
        return cards
    }

    /**
     * Returns null without asking the selector unless both airport lists and the member are
     * present. The user location alone may be null.
     */
    private fun buildShuttleResult(
        scoredAirports: List<ScoredAirport>?,
        member: Member?,
        shuttleScoredAirports: List<ScoredAirport>?,
        userLocation: Location?
    ): AirportSelector.SelectionResult? {
        if (scoredAirports != null && member != null && shuttleScoredAirports != null) {
            return shouldShowBdlShuttleButtonUseCase.select(
                airports = scoredAirports,
                member = member,
                userLocation = userLocation,
                shuttleAirports = shuttleScoredAirports
            )
        }
        return null
    }
}

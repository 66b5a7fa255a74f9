/*
 * Adapts the home screen's list of HomeItem cards to a RecyclerView. Each item's section picks a
 * view type, the view type picks the HomeViewHolder subtype, and binding casts the holder back to
 * that subtype. DiffUtil treats each section as a single card. HomeActionListener is the callback
 * set that the cards report to, and HomeFragmentViewModel implements it.
 */
package com.selnofen.tpscustomer.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.coupons2.MonthlySubscription
import app.coupons2.Promotion
import app.coupons2.RecentSearch
import app.coupons2.Reservation

/**
 * The home cards, each section on its own holder (HomeViewHolder).
 */
class HomeActions : ListAdapter<HomeItem, HomeViewHolder>(HomeItemDiff) {

    /**
     * What the cards report; HomeCardsBuilder hands these on to the cards it builds.
     */
    interface HomeActionListener {
        fun onReservationClick(reservation: Reservation)

        fun onMyTripsClick()

        fun onSearchSubmit(search: RecentSearch)

        fun onMySubscriptionsClick()

        fun onSubscriptionClick(subscription: MonthlySubscription)

        fun onMobileCheckoutClick()

        fun onShuttleFinderClick(gpsId: Int)

        fun onPromotionAction(action: Promotion.PromotionAction)
    }

    /**
     * The section's ordinal is the view type, and onCreateViewHolder turns it back with
     * entries[viewType]; for example, an item of the third declared section gives type 2, and
     * entries[2] is that section again.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).section.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when covers every HomeSection, so a new section does not compile until it gets a
        // holder here.
        return when (HomeItem.HomeSection.entries[viewType]) {
            HomeItem.HomeSection.ParkingPerfect -> HomeViewHolder.ParkingPerfect.create(inflater, parent)
            HomeItem.HomeSection.Promotions -> HomeViewHolder.Promotions.create(inflater, parent)
            HomeItem.HomeSection.MyReservations -> HomeViewHolder.MyReservations.create(inflater, parent)
            HomeItem.HomeSection.DoNotHaveAReservation -> HomeViewHolder.DoNotHaveAReservation.create(inflater, parent)
            HomeItem.HomeSection.MySubscriptions -> HomeViewHolder.MySubscriptions.create(inflater, parent)
            HomeItem.HomeSection.BdlFindShuttle -> HomeViewHolder.BdlFindShuttle.create(inflater, parent)
            HomeItem.HomeSection.RecentSearch -> HomeViewHolder.RecentSearch.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        // The view type is the item's section, so the holder always matches the item.
        when (val item = getItem(position)) {
            // ParkingPerfect is a single object matched by equality; it carries no data, so its
            // holder only sets up its list.
            HomeItem.ParkingPerfect -> (holder as HomeViewHolder.ParkingPerfect).setUpList()
            is HomeItem.Promotions -> (holder as HomeViewHolder.Promotions).bind(item)
            is HomeItem.MyReservations -> (holder as HomeViewHolder.MyReservations).bind(item)
            is HomeItem.DoNotHaveAReservation -> (holder as HomeViewHolder.DoNotHaveAReservation).bind(item)
            is HomeItem.MySubscriptions -> (holder as HomeViewHolder.MySubscriptions).bind(item)
            is HomeItem.BdlFindShuttleButton -> (holder as HomeViewHolder.BdlFindShuttle).bind(item)
            is HomeItem.RecentSearch -> (holder as HomeViewHolder.RecentSearch).bind(item)
        }
    }

    /**
     * One card per section: a card of the same section is the same card, redrawn when it is not
     * equal (its click lambdas count too).
     */
    private object HomeItemDiff : DiffUtil.ItemCallback<HomeItem>() {
        /**
         * Comparing only sections means two items of one section would count as the same card, so
         * the list is meant to hold at most one card per section.
         */
        override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem) = oldItem.section == newItem.section

        override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem) = oldItem == newItem
    }
}

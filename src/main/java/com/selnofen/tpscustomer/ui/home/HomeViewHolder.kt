/*
 * Supplies the RecyclerView view holders for the home screen rows as one sealed hierarchy, with
 * one nested holder per row kind. Each holder's companion create inflates its view binding without
 * attaching it to the parent. Its bind then fills the views from the matching HomeItem subtype and
 * wires clicks to the callbacks that item carries, so the holder keeps no state beyond its
 * binding. The adapter is expected to call create once per holder and then bind again for every
 * position it is reused for. ParkingPerfect differs: it has setUpList instead of bind and gets its
 * item spacing at creation.
 */
package com.selnofen.tpscustomer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selnofen.tpscustomer.R
import app.ui.binding.CardItemBinding2
import app.ui.binding.CardItemBinding3
import app.ui.binding.HeaderRowBinding
import app.ui.binding.ItemCardBinding3
import app.ui.binding.ProductCardBinding
import app.ui.binding.RecentSearchBinding
import app.ui.binding.RecyclerLayoutBinding
import app.airport.FacilityInfoAdapter
import app.airport.SpacingItemDecoration
import app.helpers.DateFormatter

/**
 * Being sealed lets a when over HomeViewHolder cover every row kind exhaustively.
 */
sealed class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    data class MyReservations(private val binding: CardItemBinding2) : HomeViewHolder(binding.root) {

        /**
         * Every label here describes closestReservation, while the list size only controls the
         * "see all" label.
         */
        fun bind(item: HomeItem.MyReservations) {
            binding.apply {
                cardView.setOnClickListener {
                    item.onReservationClicked(item.closestReservation)
                }
                detailView.apply {
                    // The count label only shows when there is more than one reservation: 3
                    // reservations make it visible with text built from 3, while 1 hides it even
                    // though its click listener is still set.
                    visibility = if (item.reservations.size > 1) View.VISIBLE else View.GONE
                    setOnClickListener { item.onSeeAllClicked() }
                    text = root.context.getString(R.string.reservations_count_format, item.reservations.size)
                }
                // Glide loads the facility pin into the icon and shows the error drawable if
                // loading fails.
                Glide.with(iconView)
                    .load(item.closestReservation.facilityPinUrl)
                    .error(R.drawable.error_image)
                    .into(iconView)

                titleView.text = item.closestReservation.facilityName
                subtitleView.text = item.closestReservation.facilityParkingName

                // Reformats the check-in string from the ISO-style input pattern to the "MMM d,
                // yyyy" display pattern.
                val dateFormatted = DateFormatter.format(
                    item.closestReservation.checkin,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "MMM d, yyyy"
                )
                // The subtext combines airport code, status name and the formatted check-in date
                // through a format string resource.
                priceView.text = root.context.getString(
                    R.string.recycler_view_item_subtext,
                    item.closestReservation.airportCode,
                    item.closestReservation.statusName,
                    dateFormatted
                )
            }
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup) = MyReservations(
                CardItemBinding2.inflate(inflater, parent, false)
            )
        }
    }

    data class MySubscriptions(private val binding: CardItemBinding3) : HomeViewHolder(binding.root) {

        fun bind(item: HomeItem.MySubscriptions) {
            // With no subscriptions, bind returns before touching any view, so a recycled holder
            // keeps whatever an earlier bind put there.
            val subscription = item.subscriptions.firstOrNull() ?: return
            binding.apply {
                cardView.setOnClickListener {
                    item.onSubscriptionClicked(subscription)
                }
                priceView.apply {
                    // Uses the same count format string as reservations, filled with the
                    // subscription count and shown only for more than one.
                    visibility = if (item.subscriptions.size > 1) View.VISIBLE else View.GONE
                    setOnClickListener { item.onSeeAllClicked() }
                    text = root.context.getString(R.string.reservations_count_format, item.subscriptions.size)
                }
                Glide.with(thumbnailView)
                    .load(subscription.facilityPinUrl)
                    .error(R.drawable.error_image)
                    .into(thumbnailView)

                titleView.text = subscription.facilityName

                subtitleView.text = subscription.facilityParking.parkingType.name
            }
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup) = MySubscriptions(
                CardItemBinding3.inflate(inflater, parent, false)
            )
        }
    }

    data class DoNotHaveAReservation(private val binding: ProductCardBinding) : HomeViewHolder(binding.root) {

        fun bind(item: HomeItem.DoNotHaveAReservation) {
            // The whole card is the click target.
            binding.root.setOnClickListener { item.onClick() }
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup) = DoNotHaveAReservation(
                ProductCardBinding.inflate(inflater, parent, false)
            )
        }
    }

    data class BdlFindShuttle(private val binding: HeaderRowBinding) : HomeViewHolder(binding.root) {

        fun bind(item: HomeItem.BdlFindShuttleButton) {
            // Only the title text reacts to clicks, not the rest of the row.
            binding.titleText.setOnClickListener { item.onClick() }
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup) = BdlFindShuttle(
                HeaderRowBinding.inflate(inflater, parent, false)
            )
        }
    }

    data class RecentSearch(private val binding: RecentSearchBinding) : HomeViewHolder(binding.root) {

        fun bind(item: HomeItem.RecentSearch) {
            bindDates(item)
            bindTimes(item)
            bindAirport(item)
            binding.facility.text = item.searchData.facilityName
            // The facility and parking lines are hidden when their value is null or blank, so the
            // card shrinks to the fields it has.
            binding.facility.visibility = if (item.searchData.facilityName.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.parking.text = item.searchData.facilityParkingName
            binding.parking.visibility = if (item.searchData.facilityParkingName.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.searchButton.setOnClickListener { item.onClick() }
        }

        private fun bindAirport(item: HomeItem.RecentSearch) {
            // Only a null airport name hides the line, and the "name, code" text is set either
            // way.
            binding.airport.visibility = if (item.searchData.airportName == null) View.GONE else View.VISIBLE
            binding.airport.text = "${item.searchData.airportName}, ${item.searchData.airportCode}"
        }

        /**
         * Both dates are formatted as "MMM d" and split on the space into a month token and a day
         * token.
         */
        private fun bindDates(item: HomeItem.RecentSearch) {
            val startDate = DateFormatter.format(
                item.searchData.checkInDate ?: "",
                "yyyy-MM-dd'T'HH:mm:ss",
                "MMM d"
            ).split(" ")
            val endDate = DateFormatter.format(
                item.searchData.checkOutDate ?: "",
                "yyyy-MM-dd'T'HH:mm:ss",
                "MMM d"
            ).split(" ")

            // The month of the end date is left out when both dates share it
            binding.datesText.text = if (startDate[0] == endDate[0]) {
                "${startDate[0]} ${startDate[1]} - ${endDate[1]}"
            } else {
                "${startDate[0]} ${startDate[1]} - ${endDate[0]} ${endDate[1]}"
            }
        }

        private fun bindTimes(item: HomeItem.RecentSearch) {
            // A null date skips formatting and stays null, and string templates then render it as
            // the text "null".
            val checkInDate = item.searchData.checkInDate
                ?.let { date ->
                    DateFormatter.format(date, "yyyy-MM-dd'T'HH:mm:ss", "MMM d, hh:mm a")
                }
            val checkOutDate = item
                .searchData.checkOutDate
                ?.let { date ->
                    DateFormatter.format(date, "yyyy-MM-dd'T'HH:mm:ss", "MMM d, hh:mm a")
                }
            binding.timesText.text = "$checkInDate - $checkOutDate"
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup) = RecentSearch(
                RecentSearchBinding.inflate(inflater, parent, false)
            )
        }
    }

    data class Promotions(private val binding: ItemCardBinding3) : HomeViewHolder(binding.root) {

        fun bind(item: HomeItem.Promotions) {
            // Inside with, imageUrl, headLine and action are read from the promotion.
            with(item.promotion) {
                binding.apply {
                    // The click forwards only when the promotion has an action; without one,
                    // tapping the card does nothing.
                    card.setOnClickListener { action?.let { item.onClick(it) } }
                    // Unlike the other cards, the badge load sets no error drawable.
                    Glide.with(badge)
                        .load(imageUrl)
                        .into(badge)
                    subtitle.text = headLine
                    title.text = text
                }
            }
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup) = Promotions(
                ItemCardBinding3.inflate(inflater, parent, false)
            )
        }
    }

    data class ParkingPerfect(private val binding: RecyclerLayoutBinding) : HomeViewHolder(binding.root) {

        /**
         * Each call builds a new FacilityInfoAdapter and horizontal layout manager, replacing
         * whatever the list had before; no items are passed in here.
         */
        fun setUpList() {
            val adapter = FacilityInfoAdapter(itemView.context)
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            binding.recyclerView.adapter = adapter
        }

        companion object {
            /**
             * The spacing decoration is added once at creation rather than in setUpList, so
             * calling setUpList again does not stack extra spacing.
             */
            fun create(inflater: LayoutInflater, parent: ViewGroup) = ParkingPerfect(
                RecyclerLayoutBinding.inflate(inflater, parent, false)
                    .let { binding ->
                        binding.recyclerView.addItemDecoration(SpacingItemDecoration(13, 0))
                        binding
                    }
            )
        }
    }
}

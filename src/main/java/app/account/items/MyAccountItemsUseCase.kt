/*
 * Assembles the ordered sections of the account screen from member, tier, QR, subscription,
 * reservation and transaction data. fetch appends a header, an optional QR code, optional
 * subscriptions, reservations, optional awards, a fixed menu block, transactions and a fixed
 * footer menu, in that order. Reservations and transactions share one rule: none gives an Empty
 * marker, one gives a single item, and two or more give the first two items followed by More.
 */
package app.account.items

import app.di.AccountMenuItem
import app.di.MyAccountItem
import app.di.ReservationItems
import app.di.SubscriptionItems
import app.di.TransactionItems
import app.executors.AppExecutors
import app.repository.ExecutorResultSource
import javax.inject.Inject

class MyAccountItemsUseCase @Inject constructor(appExecutors: AppExecutors) :
    ExecutorResultSource<MyAccountItemsParams, List<MyAccountListItem>>(appExecutors) {

    override fun fetch(parameters: MyAccountItemsParams): List<MyAccountListItem> {
        val (member, tierStatus, reservations, transactions, qrVisible, qrBitmap, subscriptions) = parameters
        val res = mutableListOf<MyAccountListItem>()

        // member - the membership name is followed by the tier level name, if any
        val membershipName = if (tierStatus != null) {
            "${member.getMembershipName()} - ${tierStatus.currentMembershipLevelName}"
        } else {
            member.getMembershipName()
        }

        // header and qr code
        res += MyAccountItem.Header(member.getFullName(), membershipName, member.isChaseMember)
        // Without a bitmap there is no QR section, and qrVisible only travels inside the item.
        qrBitmap?.let { res += MyAccountItem.QrCode(it, qrVisible, member) }

        // subscriptions board, it's only added when there's something to show
        if (!subscriptions.isNullOrEmpty()) {
            val items = subscriptions.map { SubscriptionItems.Item(it) }
            res += MyAccountItem.Subscriptions(items)
        }

        // note that we cannot show more than 2 items
        val reservationsItems = mutableListOf<Any>()
        when (reservations.size) {
            0 -> reservationsItems.add(ReservationItems.Empty)
            1 -> reservationsItems.add(ReservationItems.Item(reservations.first()))
            else -> {
                val items = reservations.take(2).map { ReservationItems.Item(it) }
                reservationsItems.addAll(items)
                reservationsItems.add(ReservationItems.More)
            }
        }
        res += MyAccountItem.Reservations(reservationsItems)

        // awards are only added for tiered members
        if (tierStatus != null) {
            res += MyAccountItem.Awards(tierStatus, member)
        }

        // the middle menu segment
        res += MyAccountItem.InfoItems(
            listOf(
                AccountMenuItem.SETTINGS,
                AccountMenuItem.DISCOUNTS,
                AccountMenuItem.VEHICLES,
                AccountMenuItem.PAYMENT_METHODS,
                AccountMenuItem.EXPENSE_PROVIDERS,
                AccountMenuItem.REQUEST_MISSING_CREDITS
            )
        )

        // note that we cannot show more than 2 items
        val transactionsItems = mutableListOf<Any>()
        when (transactions.size) {
            0 -> transactionsItems.add(TransactionItems.Empty)
            1 -> transactionsItems.add(TransactionItems.Item(transactions.first()))
            else -> {
                // subList(0, 2) stays in range because this branch needs at least two
                // transactions.
                val items = transactions.subList(0, 2).map { TransactionItems.Item(it) }
                transactionsItems.addAll(items)
                transactionsItems.add(TransactionItems.More)
            }
        }
        res += MyAccountItem.Transactions(transactionsItems)

        // the footer items segment
        res += MyAccountItem.FooterItems(
            listOf(
                AccountMenuItem.CONTACT_US,
                AccountMenuItem.CCPA,
                AccountMenuItem.LOG_OUT,
                AccountMenuItem.TERMS_OF_SERVICE,
                AccountMenuItem.PRIVACY_POLICY
            )
        )

        return res
    }
}

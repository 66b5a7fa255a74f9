/*
 * Row models for the expense-provider list. Each kind passes a fixed view-type number to the base
 * class, and the two data rows also implement the CouponStates shapes their layouts read.
 */
package app.transactions.detail

import app.coupons2.ExpenseProvider

/**
 * The rows of the expense-provider list (ExpenseProvidersViewModel, TransactionListAdapter):
 * [itemType] tells the kinds apart.
 */
sealed class ExpenseListItem(val itemType: Int) {

    /** A provider that can be connected: its opt-in box, email field and connect button. */
    data class ExpenseEntryItem(
        override val provider: ExpenseProvider,
        override val name: String,
        override val count: Int,
        override val note: String,
        val email: String = "",
        val enabled: Boolean = false
    ) : ExpenseListItem(0), CouponStates.Item {
        /**
         * value and amount both read the email, and isChecked, isVisible and isExpanded all read
         * enabled, so ticking a row changes all three at once.
         */
        override val value get() = email
        override val isChecked get() = enabled
        override val isVisible get() = enabled
        val isExpanded get() = enabled
        val amount get() = email
        val key get() = provider.name
    }

    /** The connected provider, the address its receipts go to, and its disconnect link. */
    data class DateViewHolder(
        val provider: ExpenseProvider,
        override val name: String,
        override val image: Int,
        override val detail: String
    ) : ExpenseListItem(1), CouponStates.Source {
        /**
         * id is the provider's enum name, which CouponHandler.onSourceSelected turns back into the
         * provider with valueOf.
         */
        override val id get() = provider.name
        val key get() = provider.name
    }

    object ErrorListItem : ExpenseListItem(2)

    /** The rows that hold no data. */
    sealed class StaticItem : ExpenseListItem(3)

    /** The divider between two providers. */
    object ListItemViewHolder : StaticItem()
}

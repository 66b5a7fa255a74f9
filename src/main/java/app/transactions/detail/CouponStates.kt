/*
 * Read-only views of a provider row that the row layouts bind to: one shape for a provider still
 * to connect and one for the connected provider.
 */
package app.transactions.detail

import app.coupons2.ExpenseProvider

/** What the expense-provider rows' bindings read from their item (CouponFormBinding, ItemDetailBinding6). */
interface CouponStates {

    /** A provider to connect: [count] is its logo, [note] its web site, [value] the email typed. */
    interface Item {
        val provider: ExpenseProvider
        val name: String
        val count: Int
        val note: String
        val value: String
        /**
         * isChecked and isVisible are separate properties, though ExpenseEntryItem derives both
         * from one flag.
         */
        val isChecked: Boolean
        val isVisible: Boolean
    }

    /** The connected provider: [image] is its logo, [detail] the email, [id] the provider. */
    interface Source {
        val id: String
        val name: String
        val image: Int
        val detail: String
    }
}

/*
 * Describes the rows of the account screen as a sealed hierarchy, one subclass per row kind, which
 * MyAccountAdapter maps to view types and diffs. Every subclass except QrCode overrides equals,
 * hashCode and toString over all of its constructor properties, so two instances holding equal
 * data compare equal. QrCode keeps reference equality and a mutable checked flag; the adapter
 * compares its fields directly when diffing.
 */
package app.di

import android.graphics.Bitmap
import app.coupons2.Member
import app.coupons2.TierStatusDetails

sealed class MyAccountItem {
    class Header(
        val title: String,
        val subtitle: String,
        val isChase: Boolean,
    ) : MyAccountItem() {
        /**
         * Equality covers isChase as well, although the adapter's content check compares only
         * title and subtitle.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false

            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (isChase != other.isChase) return false

            return true
        }

        /**
         * Combines the field hashes with the usual multiplier of 31, matching the fields used in
         * equals, so equal headers hash the same.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + if (isChase) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Header(title=$title, subtitle=$subtitle, isChase=$isChase)"
        }
    }

    /**
     * Without an equals override, two QrCode instances are equal only when they are the same
     * object. checked is a var, so it can be changed on an instance that is already in a list.
     */
    class QrCode(
        val bitmap: Bitmap,
        var checked: Boolean,
        val member: Member,
    ) : MyAccountItem()

    /**
     * The items are typed as Any, so equality depends on the equals of whatever element objects
     * the list holds.
     */
    class Reservations(
        val items: List<Any>,
    ) : MyAccountItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Reservations) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "Reservations(items=$items)"
        }
    }

    class InfoItems(
        val items: List<AccountMenuItem>,
    ) : MyAccountItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InfoItems) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "InfoItems(items=$items)"
        }
    }

    class Awards(
        val tierStatus: TierStatusDetails,
        val member: Member,
    ) : MyAccountItem() {
        /**
         * Both tier status and member must match, the same pair the adapter compares as content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Awards) return false

            if (tierStatus != other.tierStatus) return false
            if (member != other.member) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tierStatus.hashCode()
            result = 31 * result + member.hashCode()
            return result
        }

        override fun toString(): String {
            return "Awards(tierStatus=$tierStatus, member=$member)"
        }
    }

    class Transactions(
        val items: List<Any>,
    ) : MyAccountItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Transactions) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "Transactions(items=$items)"
        }
    }

    class FooterItems(
        val items: List<AccountMenuItem>,
    ) : MyAccountItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FooterItems) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "FooterItems(items=$items)"
        }
    }

    class Subscriptions(
        val items: List<Any>,
    ) : MyAccountItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Subscriptions) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun toString(): String {
            return "Subscriptions(items=$items)"
        }
    }
}

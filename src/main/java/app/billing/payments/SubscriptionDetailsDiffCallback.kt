/*
 * Tells DiffUtil how to compare old and new DetailRow lists. Two rows count as the same item when
 * they are the same subtype. Their contents match when the fields chosen for that subtype are
 * equal. isSameItemKind's when has no else, so it must list every subtype.
 */
package app.billing.payments

import androidx.recyclerview.widget.DiffUtil

class SubscriptionDetailsDiffCallback : DiffUtil.ItemCallback<DetailRow>() {
    override fun areItemsTheSame(oldItem: DetailRow, newItem: DetailRow): Boolean {
        // Identity is by subtype alone, e.g. an old IdRow with id 1 and a new IdRow with id 2 are
        // the same item and then differ in contents, so the row is rebound in place.
        return oldItem.isSameItemKind(newItem)
    }

    override fun areContentsTheSame(oldItem: DetailRow, newItem: DetailRow): Boolean {
        return oldItem.contentsMatch(newItem)
    }

    /**
     * Only the listed fields are compared. For a FacilityRow, a change only to facilityId,
     * formattedCityStateZip or facilityPinUrl counts as unchanged, so the row is not rebound.
     */
    private fun DetailRow.contentsMatch(newItem: DetailRow): Boolean {
        when (this) {
            is DetailRow.IdRow -> {
                if (newItem !is DetailRow.IdRow || id != newItem.id) {
                    return false
                }
            }
            is DetailRow.QrRow -> {
                if (newItem !is DetailRow.QrRow || code != newItem.code) {
                    return false
                }
            }
            is DetailRow.ListItemRow -> {
                // ListItemRow equality is delegated entirely to the list item's isSameContent.
                if (newItem !is DetailRow.ListItemRow || !listItem.isSameContent(newItem.listItem)) {
                    return false
                }
            }
            is DetailRow.DateRow -> {
                if (newItem !is DetailRow.DateRow || purchaseDate != newItem.purchaseDate || validTill != newItem.validTill) {
                    return false
                }
            }
            is DetailRow.FacilityRow -> {
                if (newItem !is DetailRow.FacilityRow || facilityName != newItem.facilityName || address1 != newItem.address1) {
                    return false
                }
            }
            is DetailRow.ReceiptRow -> {
                if (newItem !is DetailRow.ReceiptRow || receiptTextHtml != newItem.receiptTextHtml) {
                    return false
                }
            }
        }
        // This is reached only when the new row has the same subtype and every compared field is
        // equal.
        return true
    }

    private fun DetailRow.isSameItemKind(newItem: DetailRow): Boolean = when (this) {
        is DetailRow.FacilityRow -> newItem is DetailRow.FacilityRow
        is DetailRow.IdRow -> newItem is DetailRow.IdRow
        is DetailRow.QrRow -> newItem is DetailRow.QrRow
        is DetailRow.ReceiptRow -> newItem is DetailRow.ReceiptRow
        is DetailRow.ListItemRow -> newItem is DetailRow.ListItemRow
        is DetailRow.DateRow -> newItem is DetailRow.DateRow
    }
}

/*
 * Models detail list rows as data, with each subtype passing the layout resource it renders with
 * as layoutRes.
 */
package app.billing.payments

import android.graphics.Bitmap

sealed class DetailRow(val layoutRes: Int) {
    /**
     * Only this row takes its layout from the wrapped item; each of the others uses one fixed
     * layout.
     */
    data class ListItemRow(val listItem: app.airport.ui.ListItem) : DetailRow(app.airport.ui.ListItem.layoutRes(listItem))
    data class DateRow(val purchaseDate: String, val validTill: String?) : DetailRow(R.layout.panel)
    data class FacilityRow(val facilityId: Int?, val facilityName: String?, val address1: String?, val formattedCityStateZip: String?, val facilityPinUrl: String?) : DetailRow(R.layout.title_subtitle)
    data class IdRow(val title: String, val id: String) : DetailRow(R.layout.simple_title)
    data class QrRow(val code: String, val bitmap: Bitmap, val text: String?) : DetailRow(R.layout.layout_panel3)
    data class ReceiptRow(val receiptTextHtml: String) : DetailRow(R.layout.web_view2)
}

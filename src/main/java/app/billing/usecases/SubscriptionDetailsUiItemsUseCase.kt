/*
 * Builds the ordered detail rows for one subscription from its fields and an optional QR bitmap,
 * and emits them at once as a successful Resource. Rows whose source field is null are left out.
 */
package app.billing.usecases

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.payments.DetailRow
import app.coupons2.MonthlySubscription
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The rows of a subscription's details: its QR code (when there is one and it was drawn), the
 * facility, the subscription's number, dates and card, and its receipt.
 */
class SubscriptionDetailsUiItemsUseCase @Inject constructor(@ApplicationContext private val context: Context) {

    data class Input(val subscription: MonthlySubscription, val qrBitmap: Bitmap?)

    /**
     * The rows are built synchronously on the caller's thread, so observers get success straight
     * away and never see a loading state.
     */
    fun execute(input: Input): LiveData<Resource<List<DetailRow>>> = MutableLiveData(Resource.success(rows(input)))

    private fun rows(input: Input): List<DetailRow> = with(input.subscription) {
        val rows = mutableListOf<DetailRow>()
        if (qrCode != null && input.qrBitmap != null) rows += DetailRow.QrRow(qrCode, input.qrBitmap, spotClubNumber)
        /**
         * Example of the third argument: city Denver, state CO and zip 80202 give "Denver, CO
         * 80202".
         */
        rows += DetailRow.FacilityRow(facilityParking.facilityID.toInt(), facilityName, address, "$city, $stateAbbrevation $zip", facilityPinUrl)
        rows += DetailRow.IdRow(context.getString(R.string.subscription_number_title), id.toString())
        rows += DetailRow.IdRow(context.getString(R.string.subscription_purchased_title), purchaseDateUs)
        /**
         * From here on every row is optional: with no valid-until date, renewal date or card, the
         * list is QR, facility, number, purchased and receipt.
         */
        additionalInfo.validUntilDateDisplay?.let { rows += DetailRow.IdRow(context.getString(R.string.subscription_valid_until_title), it) }
        autoRenewDateDisplay?.let { rows += DetailRow.IdRow(context.getString(R.string.subscription_renews_title), it) }
        creditCard?.let { rows += DetailRow.IdRow(context.getString(R.string.subscription_card_title), it.cardName) }
        confirmationPrintHtml?.let { rows += DetailRow.ReceiptRow(it) }
        rows
    }
}

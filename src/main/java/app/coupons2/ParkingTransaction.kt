/*
 * Records one parking transaction for a customer card. The transaction is built from an API
 * response plus a card number that the caller supplies, and its date and price are formatted for
 * display.
 */
package app.coupons2

import app.util.getCurrencyForLocale
import app.helpers.DateFormatter
import com.selnofen.tpscustomer.api.responses.ParkingTransactionResponseModel

data class ParkingTransaction(
		val id: Int = 0,
        val date: Long,
        val customerCardNumber: String,
        val facilityName: String,
        val ppaTransactionNumber: String?,
        val pricePaid: Double,
        val points: Int,
        val message: String?) {

	/**
	 * Formats with the pattern "MMM d, yyyy": an abbreviated month, an unpadded day and a
	 * four-digit year. The text is recomputed on every read.
	 */
	val formattedDate: String
		get() = DateFormatter.formatAsString(date, "MMM d, yyyy")

	/**
	 * Uses the locale-based currency formatting from getCurrencyForLocale each time it is read.
	 */
	val formattedPrice: CharSequence
		get() = pricePaid.getCurrencyForLocale()

    companion object {
        // Leaves id at its default of 0. The response date must match "yyyy-MM-dd'T'HH:mm:ss",
        // with no fractional seconds or zone.
        public fun fromResponse(customerCardNumber: String, response: ParkingTransactionResponseModel) = ParkingTransaction(
                date = DateFormatter.parseDate(response.date, "yyyy-MM-dd'T'HH:mm:ss"),
                customerCardNumber = customerCardNumber,
                facilityName = response.facilityName,
                ppaTransactionNumber = response.strPPAPaymentTransactionNumber,
                pricePaid = response.pricePaid,
                points = response.points,
				message = response.message
        )
    }




}

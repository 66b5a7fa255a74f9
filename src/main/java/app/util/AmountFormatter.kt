/*
 * Builds display strings for quantities and money from string resources. Amounts are always
 * formatted as absolute values, and formatAdjustment supplies the sign as a separate string.
 */
package app.util

import android.content.Context
import app.util.StringUtils
import com.selnofen.tpscustomer.R
import kotlin.math.abs

object AmountFormatter {

    /**
     * A nonzero amount takes priority over everything else. Otherwise the adjustment is shown,
     * prefixed by the quantity when that is positive. Example: amount 0.0, quantity 2 and
     * adjustment -3.5 give number_amount filled with 2 and the formatted 3.5.
     */
    fun formatCombined(context: Context, quantity: Int, amount: Double, adjustment: Double): String =
        if (amount == 0.0) {
            if (quantity > 0) {
                if (adjustment == 0.0) {
                    context.getString(R.string.number_only, quantity)
                } else {
                    context.getString(R.string.number_amount, quantity, StringUtils.formatAmount(abs(adjustment)).toString())
                }
            } else {
                StringUtils.formatAmount(abs(adjustment)).toString()
            }
        } else {
            StringUtils.formatAmount(abs(amount)).toString()
        }

    fun formatQuantity(context: Context, quantity: Int, amount: Double) =
        if (quantity > 0) {
            context.getString(R.string.number_amount, quantity, StringUtils.formatAmount(abs(amount)).toString())
        } else {
            StringUtils.formatAmount(abs(amount)).toString()
        }

    /**
     * The sign is inverted: a positive adjustment gets minus_sign and a negative one gets
     * plus_sign. Zero gets the space resource.
     */
    fun formatAdjustment(context: Context, adjustment: Double) = when {
        adjustment > 0 -> context.getString(R.string.minus_sign)
        adjustment < 0 -> context.getString(R.string.plus_sign)
        else -> context.getString(R.string.space)
    }
}

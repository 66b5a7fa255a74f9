/*
 * Shows a confirm dialog for a large tip. Only when the member confirms does it hand control back
 * to the caller's payment launcher, with the route the tip was to take.
 */
package app.tip

import androidx.fragment.app.FragmentActivity
import app.airport.ui.TwoButtonDialogFragment
import app.util.StringUtils

/**
 * Asks before a large tip is paid (the view models warn from $20): on yes, [onLaunchPaymentSheet]
 * pays it, through Google Pay's sheet when the tip was to go that way.
 */
class WalletHelper(private val onLaunchPaymentSheet: (Boolean) -> Unit) {

    fun showWarning(activity: FragmentActivity, largeAmount: Double, googlePay: Boolean) {
        // The amount is formatted into the message. Cancel only closes the dialog, while Yes
        // dismisses it first and then calls the launcher with the same googlePay flag given here.
        TwoButtonDialogFragment.show(
            activity.supportFragmentManager,
            title = activity.getString(R.string.tip_large_amount_title),
            message = activity.getString(R.string.tip_large_amount_message, StringUtils.formatAmount(largeAmount)),
            leftButtonText = activity.getString(R.string.button_cancel),
            rightButtonText = activity.getString(R.string.yes),
            onRightButtonClick = { dialog ->
                dialog.dismiss()
                onLaunchPaymentSheet(googlePay)
            }
        )
    }
}

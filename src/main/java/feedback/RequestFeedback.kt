/*
 * Shows the rate-app bottom sheet over an activity.
 */
package feedback

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.selnofen.tpscustomer.ui.home.RateAppBottomSheet

/** After a request the member was served well by, asks them to rate the app (the app's rate sheet). */
object RequestFeedback {
    fun show(activity: Activity?) {
        // A null activity, or one that isn't a FragmentActivity, shows nothing, since the sheet
        // needs a support FragmentManager.
        val host = activity as? FragmentActivity ?: return
        RateAppBottomSheet.createInstance().show(host.supportFragmentManager, "RateAppBottomSheetFragment")
    }
}

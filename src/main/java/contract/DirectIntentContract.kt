package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Launches the given [Intent] as it is and returns the result code together with the returned data.
 */
class DirectIntentContract(): ActivityContract() {

    override fun createIntent(context: Context, input: Any): Intent {
        // A non-Intent input throws ClassCastException here.
        return passThrough(context, input as Intent)
    }

    fun passThrough(context: Context, input: Intent): Intent = input

    /**
     * Any result code is kept and passed on, including a cancel, together with the possibly null
     * data.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object

}

/*
 * Builds the Bundle of a checkout-progress event; step 2 of 4 goes in as the longs 2 and 4, with
 * the step's title.
 */
package app.helpers

import android.os.Bundle

/**
 * The parameters of a checkout-progress analytics event: the step reached, out of how many, and
 * the step's name.
 */
object ProgressHelper {

    fun progressBundle(step: Int, totalSteps: Int, title: String): Bundle = Bundle().apply {
        putLong("checkout_step", step.toLong())
        putLong("total_steps", totalSteps.toLong())
        putString("checkout_option", title)
    }
}
